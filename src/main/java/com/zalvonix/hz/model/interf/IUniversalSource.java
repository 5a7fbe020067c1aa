/*
 * Lets presenters build a JSON request and send it with a response observer.
 */
package com.zalvonix.hz.model.interf;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Observer;

public interface IUniversalSource {
    JSONObject getJSONObject();

    void getWebSite(Observer<ResponseBody> observer, JSONObject jsonObject);
}
