/*
 * Builds a Retrofit client for the REST API from one shared OkHttp client builder. The with*
 * methods configure that builder in place and return this, so calls can be chained before build().
 * The base URL comes from the datahub.host system property when it is set, else a built-in
 * default, and withCustomUrl replaces it. build() adds a pass-through interceptor, creates the
 * OkHttp client and wires it to a Gson converter from UtilTools.
 */
package id.datahub.restApi;

import id.datahub.util.UtilTools;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClientBuilder {

    /**
     * Read once when the builder is created, so withCustomUrl must run before build() to take
     * effect. Retrofit rejects a base URL that does not end in a slash.
     */
    private String host = System.getProperty("datahub.host", "https://api.fieldwork.example/api/v2/");
    /**
     * Interceptors accumulate here in the order added. If withToken is called twice, the later
     * interceptor's header() replaces the earlier Authorization value.
     */
    private OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

    /**
     * @return retrofit object which can be used to call any api route
     */
    public Retrofit build() {
        clientBuilder
                .addInterceptor(chain -> {
                    // Rebuilds the request with the same method and body, so in effect the request
                    // passes through unchanged.
                    Request original = chain.request();
                    Request.Builder requestBuilder = original.newBuilder().method(original.method(), original.body());
                    Request request = requestBuilder.build();
                    return chain.proceed(request);
                });


        OkHttpClient client = clientBuilder.build();
        return new Retrofit.Builder()
                .baseUrl(host)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(UtilTools.createGson()))
                .build();
    }

    /**
     * @param token authorization token, sent with the Basic scheme
     * @return this builder
     */
    public ApiClientBuilder withToken(String token) {
        clientBuilder.addInterceptor(chain ->
                chain.proceed(chain.request().newBuilder().header("Authorization", "Basic " + token).build()));
        return this;
    }

    public ApiClientBuilder withProgressListener(Progress.ProgressListener progressListener) {
        // Registered as a network interceptor, so it sees each response as it comes off the
        // network, redirect hops included. It swaps the body for a Progress.ProgressResponseBody
        // bound to the listener.
        clientBuilder.addNetworkInterceptor(chain -> {
            Response originalResponse = chain.proceed(chain.request());
            return originalResponse.newBuilder()
                    .body(new Progress.ProgressResponseBody(originalResponse.body(), progressListener))
                    .build();
        });
        return this;
    }

    /**
     * @param timeout read and connect timeout in seconds
     * @return this builder
     */
    public ApiClientBuilder withTimeOut(Integer timeout) {
        // Both timeouts get the same value. The Integer is unboxed here, so a null timeout throws
        // NullPointerException.
        clientBuilder.readTimeout(timeout, TimeUnit.SECONDS);
        clientBuilder.connectTimeout(timeout, TimeUnit.SECONDS);
        return this;
    }

    public ApiClientBuilder withCustomUrl(String url) {
        host = url;
        return this;
    }
}
