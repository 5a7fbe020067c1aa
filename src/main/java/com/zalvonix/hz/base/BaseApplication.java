/*
 * Keeps a static reference to the running Application and gives ToastUtils the app context at
 * startup.
 */
package com.zalvonix.hz.base;

import android.app.Application;

import com.zalvonix.hz.utils.ToastUtils;

/**
 * 应用入口：把应用的 context 交给 ToastUtils 和各个 presenter
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Null until this line runs, so getInstance() callers must come after Application startup.
        instance = this;
        ToastUtils.setContext(this);
    }

    public static BaseApplication getInstance() {
        return instance;
    }
}
