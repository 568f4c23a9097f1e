// Stand-in for RxHttp's form request (rxhttp.wrapper.param.RxHttpFormParam): fields, headers, and the parsed answer as an RxJava Observable.
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import java.io.IOException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.wrapper.parse.SimpleParser;

public class RxHttpFormParam {

    private final String url;
    private final FormBody.Builder form = new FormBody.Builder();
    private final Headers.Builder headers = new Headers.Builder();

    RxHttpFormParam(String url) {
        this.url = url;
    }

    public RxHttpFormParam add(String key, Object value) {
        form.add(key, String.valueOf(value));
        return this;
    }

    public RxHttpFormParam addHeader(String key, String value) {
        headers.add(key, value);
        return this;
    }

    /** The body parsed by Gson into type; the request runs on the io scheduler. */
    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.fromCallable(() -> new Gson().fromJson(execute(), type)).subscribeOn(Schedulers.io());
    }

    public <T> Observable<T> asParser(SimpleParser<T> parser) {
        return Observable.fromCallable(() -> parser.onParse(execute())).subscribeOn(Schedulers.io());
    }

    /**
     * Posts the form and returns the body. A relative URL goes against the default domain; with the
     * System property stub.server set, the request goes to that host with its path kept.
     */
    private String execute() throws IOException {
        HttpUrl target = HttpUrl.parse(url);
        if (target == null) {
            target = HttpUrl.get(RxHttp.defaultDomain).resolve(url);
        }
        String stub = System.getProperty("stub.server");
        if (stub != null && !stub.isEmpty()) {
            HttpUrl server = HttpUrl.get(stub);
            target = target.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
        }
        Request request = new Request.Builder().url(target).headers(headers.build()).post(form.build()).build();
        try (Response response = RxHttp.client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + target);
            }
            return response.body().string();
        }
    }
}
