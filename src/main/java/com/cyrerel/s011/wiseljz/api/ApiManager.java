/*
 * Builds two Retrofit clients when the class loads and hands out cached service proxies for them.
 * Base addresses come from system properties with fixed defaults, read once when the class
 * initializes. Both clients run NullOnEmptyConverterFactory before Gson, so an empty body yields
 * null and any other body is parsed by Gson into the declared type.
 */
package com.cyrerel.s011.wiseljz.api;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager {
    // The system properties wiseljz.server, wiseljz.video and wiseljz.mtw point the app at another server.
    public static String SERVER_IP=System.getProperty("wiseljz.server", "http://203.0.113.30");

    public static String BASE_VIDEO = System.getProperty("wiseljz.video", "http://203.0.113.29:8090/vod/");
    public static String SERVER_IP_MTW = System.getProperty("wiseljz.mtw", "http://203.0.113.165:89");

    /**
     * Computed once from SERVER_IP, so assigning SERVER_IP later changes neither this value nor
     * the base URL of retrofit.
     */
    public static String RES_HOST = SERVER_IP + "/Uploads";

    public static final String SUCCESS = "1";
    public static final boolean SUCCESSMTW = true;
    private static ApiService service;
    private static  ApiServiceMTW servicemtw;
    public static final String SHIPIN = System.getProperty("wiseljz.video", "http://203.0.113.29:8090/vod/");


    /**
     * Static fields initialize in textual order, so SERVER_IP is already set here. Retrofit
     * rejects a base URL whose path lacks a trailing slash, which is why one is appended.
     */
    private static Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(SERVER_IP + "/")
            .addConverterFactory(new NullOnEmptyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    private static Retrofit retrofitMTW = new Retrofit.Builder()
            .baseUrl(SERVER_IP_MTW + "/")
            .addConverterFactory(new NullOnEmptyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    /**
     * Creates the proxy on the first call and returns the same instance on every later call.
     */
    public static ApiService getApiService() {
        if (service == null) {
            service = retrofit.create(ApiService.class);
        }
        return service;
    }

    public static ApiServiceMTW getApiServiceMTW() {
        if (servicemtw == null) {
            servicemtw = retrofitMTW.create(ApiServiceMTW.class);
        }
        return servicemtw;
    }

    // Returns null instead of parsing when the response body is empty
    public static class NullOnEmptyConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Skips this factory and returns the next matching converter, which is Gson's because
            // that factory was added second.
            final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody body) throws IOException {
                    // contentLength() is -1 when the length is unknown, so only a declared length
                    // of 0 returns null. An empty body with unknown length still goes to Gson.
                    if (body.contentLength() == 0) return null;
                    return delegate.convert(body);
                }
            };
        }

    }
}
