// Stand-in for RxHttp's entry (rxhttp.wrapper.param.RxHttp): form POST requests over OkHttp.
package rxhttp.wrapper.param;

import okhttp3.OkHttpClient;

public class RxHttp {

    static final OkHttpClient client = new OkHttpClient();
    static String defaultDomain;

    /** Relative request URLs are resolved against this one. */
    public static void setDefaultDomain(String url) {
        defaultDomain = url;
    }

    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(url);
    }
}
