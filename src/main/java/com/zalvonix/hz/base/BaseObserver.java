/*
 * Lets request callbacks implement only onNext for a raw ResponseBody.
 */
package com.zalvonix.hz.base;

import okhttp3.ResponseBody;

import rx.Observer;

/**
 * 请求回调：完成时不做事，出错时打印，结果交给 onNext
 */
public abstract class BaseObserver implements Observer<ResponseBody> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // A failed request is only printed here, and nothing reaches the screen unless a subclass
        // overrides this.
        e.printStackTrace();
    }
}
