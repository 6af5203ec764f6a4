// Replacement for the RxHttp/RxLife libraries, which are not served: only what the app calls.
package i.f.i;

import com.google.gson.Gson;
import com.rxjava.rxlife.f_2;
import com.rxjava.rxlife.h_2;
import com.welnovia.video.entity.ApiConfig;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/** A form POST whose JSON answer is read into a class. */
public class r extends p {

    r(String url) {
        super(url);
    }

    public <T> Parsed<T> b(Class<T> type) {
        return new Parsed<>(this, type);
    }

    String fullUrl() {
        return url.startsWith("http") ? url : ApiConfig.baseUrl + url;
    }

    /** Sends the form; when the network fails, the cached answer stands in if there is one. */
    String execute() throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            form.add(param.getKey(), String.valueOf(param.getValue()));
        }
        Request request = new Request.Builder().url(fullUrl()).post(form.build()).build();
        String key = i.e_2.cacheKey(fullUrl(), params);
        log("POST " + fullUrl() + " " + params);
        try (Response response = client().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            String body = response.body().string();
            log(body);
            i.e_2.write(key, body);
            return body;
        } catch (IOException e) {
            String cached = i.e_2.readsCacheOnFailure() ? i.e_2.read(key) : null;
            if (cached == null) {
                throw e;
            }
            return cached;
        }
    }

    public static class Parsed<T> {
        private final r request;
        private final Class<T> type;

        Parsed(r request, Class<T> type) {
            this.request = request;
            this.type = type;
        }

        public f_2<T> g(h_2 scope) {
            return new f_2<>(() -> new Gson().fromJson(request.execute(), type), scope);
        }
    }
}
