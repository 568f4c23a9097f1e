// Stand-in for RxHttp's parser (rxhttp.wrapper.parse.SimpleParser): subclassed anonymously, parses the body with Gson into its type argument.
package rxhttp.wrapper.parse;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class SimpleParser<T> {

    private final Type type;

    protected SimpleParser() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public T onParse(String body) {
        return new Gson().fromJson(body, type);
    }
}
