/*
 * Sends every request through one API call: the caller's JSON object becomes the request body, the
 * call runs on an IO thread and results reach the observer on the Android main thread. Presenters
 * get a fresh empty object from getJSONObject, fill it with put calls, then pass it back with an
 * observer.
 */
package com.zalvonix.hz.model.impl;

import com.zalvonix.hz.api.ApiManager;
import com.zalvonix.hz.api.MFApi;
import com.zalvonix.hz.model.interf.IUniversalSource;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UniversalImpl implements IUniversalSource {
    @Override
    public JSONObject getJSONObject() {
        return new JSONObject();
    }

    @Override
    public void getWebSite(Observer<ResponseBody> observer, JSONObject object) {
        // The body is the JSON object's text, sent with a JSON UTF-8 media type.
        RequestBody requestBody =
                RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"),
                        object.toString());
        ApiManager.createApi(MFApi.class).GetWebSite(requestBody)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中更新UI
                .subscribe(observer);
    }
}
