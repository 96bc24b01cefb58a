/*
 * Small replacement for RxHttp (rxhttp.wrapper.param.RxHttp), which the registry does not serve: a
 * form POST against the base URL given to init(), sent by OkHttp, its JSON body parsed by Gson into
 * an Observable on the io scheduler.
 */
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RxHttp {

    private static OkHttpClient sClient = new OkHttpClient();
    private static String sBaseUrl = "";

    private final String url;
    private final FormBody.Builder form = new FormBody.Builder();

    private RxHttp(String url) {
        this.url = url;
    }

    public static void init(OkHttpClient client, String baseUrl) {
        sClient = client;
        sBaseUrl = baseUrl;
    }

    public static RxHttp postForm(String url) {
        return new RxHttp(url.startsWith("http") ? url : sBaseUrl + url);
    }

    public RxHttp add(String key, Object value) {
        form.add(key, String.valueOf(value));
        return this;
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.fromCallable(() -> {
            Request request = new Request.Builder().url(url).post(form.build()).build();
            try (Response response = sClient.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new java.io.IOException("HTTP " + response.code() + " " + url);
                }
                return new Gson().fromJson(response.body().charStream(), type);
            }
        }).subscribeOn(Schedulers.io());
    }
}
