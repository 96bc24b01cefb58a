package com.valberex.one.dongman.util;

import android.app.Application;

import com.valberex.one.dongman.entity.ApiConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import rxhttp.wrapper.param.RxHttp;

/**
 * Sets up the HTTP client behind RxHttp. Requests go to ApiConfig.baseUrl unless the system
 * property dongman.baseUrl points them elsewhere (runs and tests use a local config server).
 */
public class RxHttpManager {

    public static final String BASE_URL_PROPERTY = "dongman.baseUrl";

    public static void init(Application app) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        RxHttp.init(client, System.getProperty(BASE_URL_PROPERTY, ApiConfig.baseUrl));
    }
}
