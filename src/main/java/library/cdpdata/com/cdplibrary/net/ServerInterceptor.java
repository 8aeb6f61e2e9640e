package library.cdpdata.com.cdplibrary.net;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 服务器地址: when the system property app.server is set (e.g. http://127.0.0.1:8080/), each
 * request keeps its path and goes to that address, read at the time of the request as the app's
 * own requests do; unset, the request goes where the service's base address says.
 */
public class ServerInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String setting = System.getProperty("app.server");
        HttpUrl server = setting == null ? null : HttpUrl.parse(setting);
        if (server == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(server.scheme())
                .host(server.host())
                .port(server.port())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
