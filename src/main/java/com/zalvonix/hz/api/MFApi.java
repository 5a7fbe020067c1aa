/*
 * One POST endpoint at path api, relative to the base URL. The raw response body comes back
 * through an RxJava Observable.
 */
package com.zalvonix.hz.api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface MFApi {
    @POST("api")
    Observable<ResponseBody> GetWebSite(@Body RequestBody body);
}
