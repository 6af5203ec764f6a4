/*
 * Builds an OkHttp client with a file-backed cookie jar in the RxHttpCookie folder under the
 * external cache directory, and 10-second connect, read and write timeouts. It then passes that
 * client, and a cache folder named RxHttpCache, to p and e_2 when App starts up.
 */
package com.welnovia.video.network;

import android.app.Application;

import i.e_2;
import i.f.i.p;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class NetworkConfig {
    static {
        new OkHttpClient.Builder().build();
    }

    public static void init(Application application) {
        File cookieDir = new File(application.getExternalCacheDir(), "RxHttpCookie");
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cookieJar(new i.f.e.a(cookieDir))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();

        p.m(okHttpClient);

        p.p(true, true);

        // 全局缓存设置
         e_2.h(new File(application.getExternalCacheDir(), "RxHttpCache"), 100000,
                 i.f.b.b.REQUEST_NETWORK_FAILED_READ_CACHE);

            e_2.j("time");
    }
}
