#!/usr/bin/env python3
"""Build step (run by exec-maven-plugin in generate-sources): unpacks the AARs that
maven-dependency-plugin copied to <build>/aars, puts their classes where the compilers and
Robolectric see them (androidx.test monitor's on the test class path, the rest in <build>/classes),
patches their resources for Debian's aapt (v1), and links app and library resources into
<build>/resources.ap_ with R classes for the app and every library package."""
import glob, os, re, subprocess, sys, zipfile

base, build = sys.argv[1], sys.argv[2]
framework = "/usr/share/android-framework-res/framework-res.apk"


def extract_jar(data_path, dest):
    with zipfile.ZipFile(data_path) as jar:
        for name in jar.namelist():
            if not name.endswith("/") and not name.startswith("META-INF/"):
                jar.extract(name, dest)


def patch_res(res):
    for path in glob.glob(os.path.join(res, "**", "*.xml"), recursive=True):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        new = text
        if os.path.basename(os.path.dirname(path)).startswith("values"):
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
        if os.path.basename(os.path.dirname(path)).startswith("layout"):
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(new)


res_dirs, packages = [], []
for aar in sorted(glob.glob(os.path.join(build, "aars", "*.aar"))):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(build, "aar", name)
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        classes = os.path.join(build, "test-classes" if name.startswith("monitor-") else "classes")
        for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
            if os.path.exists(jar):
                extract_jar(jar, classes)
        if os.path.isdir(os.path.join(out, "res")):
            patch_res(os.path.join(out, "res"))
    if name.startswith("monitor-"):
        continue
    if os.path.isdir(os.path.join(out, "res")):
        res_dirs.append(os.path.join(out, "res"))
    with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as f:
        packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))

r_out = os.path.join(build, "generated-sources", "r")
os.makedirs(r_out, exist_ok=True)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
       "-M", os.path.join(base, "src/main/AndroidManifest.xml"),
       "-S", os.path.join(base, "src/main/res")]
for res in res_dirs:
    cmd += ["-S", res]
cmd += ["-A", os.path.join(base, "src/main/assets"), "-I", framework,
        "--extra-packages", ":".join(sorted(set(packages))),
        "-J", r_out, "-F", os.path.join(build, "resources.ap_")]
sys.exit(subprocess.call(cmd))
