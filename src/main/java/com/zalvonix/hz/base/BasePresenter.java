/*
 * Holds the view a presenter reports to, plus the application context. getMvpView returns null
 * before attachView and after detachView.
 */
package com.zalvonix.hz.base;

import android.content.Context;

import com.zalvonix.hz.iview.MvpView;

public class BasePresenter<V extends MvpView> {
    protected Context context = BaseApplication.getInstance();
    private V mvpView;

    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }

    public void detachView() {
        mvpView = null;
    }

    public V getMvpView() {
        return mvpView;
    }
}
