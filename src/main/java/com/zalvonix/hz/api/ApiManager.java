/*
 * Builds one Retrofit instance on the first request and hands out typed service proxies from it.
 * All proxies share one OkHttpClient whose in-memory CookieManager keeps cookies for the whole
 * process.
 */
package com.zalvonix.hz.api;

import com.zalvonix.hz.R;
import com.zalvonix.hz.base.BaseApplication;

import java.net.CookieManager;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 服务器地址取自 R.string.server_url；登录的 cookie 保存在同一个 client 里，后面的请求都带着它
 */
public class ApiManager {
    private static Retrofit retrofit;

    public static <T> T createApi(Class<T> service) {
        // Built only once. BaseApplication.getInstance() must already be set, so this works only
        // after the Application's onCreate has run.
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .cookieJar(new JavaNetCookieJar(new CookieManager()))
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(BaseApplication.getInstance().getString(R.string.server_url))
                    .client(client)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        // Each call makes a new proxy, but every proxy uses the same client and cookie store.
        return retrofit.create(service);
    }
}
