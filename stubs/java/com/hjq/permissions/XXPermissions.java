// Stand-in for the permission helper (com.hjq.permissions.XXPermissions): checks and asks permissions; all-files access through its settings page.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {

    private static int requestCount;

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String permission) {
        permissions.add(permission);
        return this;
    }

    public static boolean isGranted(Context context, String permission) {
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            return Environment.isExternalStorageManager();
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens the settings page where the user grants permission to this app. */
    public static void startPermissionActivity(Activity activity, String permission) {
        activity.startActivity(settingsIntent(activity, permission));
    }

    /**
     * Answers at once when all are granted; else asks (all-files access through its settings page,
     * the others through the system dialog) and answers when the user is back.
     */
    public void request(OnPermissionCallback callback) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(activity, permission)) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            report(callback);
        } else if (denied.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ask(new ActivityResultContracts.StartActivityForResult(),
                    settingsIntent(activity, Manifest.permission.MANAGE_EXTERNAL_STORAGE), callback);
        } else {
            ask(new ActivityResultContracts.RequestMultiplePermissions(), denied.toArray(new String[0]), callback);
        }
    }

    @SuppressWarnings("unchecked")
    private <I, O> void ask(ActivityResultContract<I, O> contract, I input, OnPermissionCallback callback) {
        ActivityResultLauncher<I>[] launcher = new ActivityResultLauncher[1];
        // The cast requires a ComponentActivity, whereas the library works from any Activity
        // through its own fragment.
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry()
                .register("XXPermissions#" + requestCount++, contract, result -> {
                    launcher[0].unregister();
                    report(callback);
                });
        launcher[0].launch(input);
    }

    private void report(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : permissions) {
            if (isGranted(activity, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                never |= !Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onDenied(denied, never);
        }
    }

    private static Intent settingsIntent(Context context, String permission) {
        return new Intent(Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)
                ? Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION : Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
    }
}
