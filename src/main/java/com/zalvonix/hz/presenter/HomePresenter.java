/*
 * Fetches article categories as soon as a HomeView attaches and passes the parsed list to the
 * view. attachView both creates the data source and sends the request, so every attach issues one
 * request. The view gets the result through ShowArticleclass only when getResultCode accepts the
 * response; failures in the request, reading or parsing are printed and give the view no call.
 */
package com.zalvonix.hz.presenter;

import com.google.gson.reflect.TypeToken;
import com.zalvonix.hz.base.BaseObserver;
import com.zalvonix.hz.base.BasePresenter;
import com.zalvonix.hz.bean.ArticleclassBean;
import com.zalvonix.hz.iview.HomeView;
import com.zalvonix.hz.model.impl.UniversalImpl;
import com.zalvonix.hz.model.interf.IUniversalSource;
import com.zalvonix.hz.utils.JsonUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePresenter extends BasePresenter<HomeView> {
    IUniversalSource iUniversalSource;
    /**
     * Replaced, not appended, by each successful response; it holds the last list handed to the
     * view.
     */
    private ArrayList<ArticleclassBean> articleclassBeans = new ArrayList<>();
    private final Type ArticleclassBeantype = new TypeToken<List<ArticleclassBean>>() {
    }.getType();


    @Override
    public void attachView(HomeView mvpView) {
        super.attachView(mvpView);
        iUniversalSource = new UniversalImpl();
        // The request body asks for c website and m articleclass; put can throw JSONException,
        // which is why this try is needed.
        try {
            iUniversalSource.getWebSite(new BaseObserver() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                e.printStackTrace();
                                            }

                                            @Override
                                            public void onNext(ResponseBody responseBody) {
                                                try {
                                                    String response = responseBody.string();
                                                    JSONObject jo = new JSONObject(response);
                                                    // A false result code ends here without any view
                                                    // call.
                                                    if (getMvpView().getResultCode(response)) {
                                                        // Categories are read from the threads array; the
                                                        // cast lets the result be stored in the ArrayList
                                                        // field that ShowArticleclass takes.
                                                        articleclassBeans = (ArrayList) JsonUtil.jsonToList(jo.getJSONArray("threads").toString(), ArticleclassBeantype);
                                                        getMvpView().ShowArticleclass(articleclassBeans);


                                                    }
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        },
                    iUniversalSource.getJSONObject()
                            .put("c", "website")
                            .put("m", "articleclass"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
