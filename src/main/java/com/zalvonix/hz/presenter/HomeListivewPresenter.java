/*
 * Loads a paged article list and a banner list for a ListViewView and keeps both in memory for the
 * view to read. attachView must run first, since it creates the data source both fetches use.
 * Refresh and loadMore set the page counter and then call getClassListData, whose callback clears
 * ArticleList on page 1 and appends otherwise, then reports noData or loadfinish. getList and
 * getBannerList return the same lists the callbacks fill.
 */
package com.zalvonix.hz.presenter;

import com.google.gson.reflect.TypeToken;
import com.zalvonix.hz.base.BasePresenter;
import com.zalvonix.hz.bean.ArticleBean;
import com.zalvonix.hz.bean.BannerBean;
import com.zalvonix.hz.iview.ListViewView;
import com.zalvonix.hz.model.impl.UniversalImpl;
import com.zalvonix.hz.model.interf.IUniversalSource;
import com.zalvonix.hz.utils.JsonUtil;
import com.zalvonix.hz.utils.L;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;

public class HomeListivewPresenter extends BasePresenter<ListViewView> {
    /**
     * Null until attachView runs; calling either fetch earlier throws NullPointerException.
     */
    IUniversalSource iUniversalSource;
    /**
     * Gson needs a TypeToken subclass to keep the generic element type, so the array parses into
     * ArticleBean items.
     */
    private final Type ArticleBeantype = new TypeToken<List<ArticleBean>>() {
    }.getType();
    private final Type bannerbeantype = new TypeToken<List<BannerBean>>() {
    }.getType();
    /**
     * Holds every page fetched since the last page-1 response.
     */
    private List<ArticleBean> ArticleList = new ArrayList<>();
    private List<BannerBean> BannerList = new ArrayList<>();
    /**
     * Page sent to the server, starting at 1; loadMore raises it and Refresh resets it.
     */
    private int page = 1;
    /**
     * Sent as the pid field of each article list request and included in log lines.
     */
    String pid;

    public HomeListivewPresenter(String pid) {
        this.pid = pid;
    }

    @Override
    public void attachView(ListViewView mvpView) {
        super.attachView(mvpView);
        iUniversalSource = new UniversalImpl();

    }

    public void getClassListData() {
        // 获取列表
        try {
            // The request body carries c, m, pid and the page as a string; put returns the same
            // JSONObject so the chain builds it, and its checked JSONException is why the call
            // sits in this try.
            iUniversalSource.getWebSite(new Observer<ResponseBody>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                e.printStackTrace();
                                                L.e("ListivewPr", pid + "获取列表失败");
                                                // The response can arrive after the view detaches,
                                                // so the view is checked before use.
                                                if (getMvpView() == null) return;
                                                getMvpView().hideLoading();
                                                getMvpView().noData();
                                            }

                                            @Override
                                            public void onNext(ResponseBody responseBody) {
                                                L.e("ListivewPr", pid + "获取列表成功");
                                                if (getMvpView() == null) return;
                                                getMvpView().hideLoading();
                                                try {
                                                    String response = responseBody.string();
                                                    JSONObject jo = new JSONObject(response);
                                                    // A false result code ends here with only the loader
                                                    // hidden.
                                                    if (getMvpView().getResultCode(response)) {
                                                        // Page 1 means a fresh load, so older items are
                                                        // dropped; for later pages, e.g. 10 items plus a
                                                        // 10-item page 2, the list grows to 20.
                                                        if (page == 1) {
                                                            ArticleList.clear();
                                                        }
                                                        ArticleList.addAll(JsonUtil.jsonToList(jo.getJSONArray("ArticleList").toString(), ArticleBeantype));
                                                        // Emptiness is judged on the whole list, so an empty
                                                        // later page still calls loadfinish if earlier pages
                                                        // had items.
                                                        if (ArticleList.size() < 1) {
                                                            getMvpView().noData();
                                                        }else {
                                                            getMvpView().loadfinish();
                                                        }

                                                    }
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    // A body that is not JSON or lacks an ArticleList
                                                    // array is treated as no data.
                                                    getMvpView().noData();
                                                }
                                            }
                                        },
                    iUniversalSource.getJSONObject()
                            .put("c", "website")
                            .put("m", "articleslist")
                            .put("pid", pid)
                            .put("page", page + ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void getBannerBeanData() {
        // 获取Banner
        try {
            // Asks for the banner with a fixed pid of 5, not this presenter's pid.
            iUniversalSource.getWebSite(new Observer<ResponseBody>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // Banner failure only logs and leaves the view
                                                // untouched.
                                                e.printStackTrace();
                                                L.e("ListivewPr", "获取banner失败");
                                            }

                                            @Override
                                            public void onNext(ResponseBody responseBody) {
                                                L.e("ListivewPr", "获取banner成功");
                                                if (getMvpView() == null) return;
                                                getMvpView().hideLoading();
                                                try {
                                                    String response = responseBody.string();
                                                    JSONObject jo = new JSONObject(response);
                                                    if (getMvpView().getResultCode(response)) {
                                                        // Appends without clearing and calls loadfinish only
                                                        // when at least one banner is held; an empty result
                                                        // makes no view call.
                                                        BannerList.addAll(JsonUtil.jsonToList(jo.getJSONArray("threads").toString(), bannerbeantype));
                                                        if (BannerList.size() > 0) {
                                                            getMvpView().loadfinish();
                                                        }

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
                            .put("m", "banner")
                            .put("pid", 5));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the live list, which the callbacks keep modifying.
     */
    public List<ArticleBean> getList() {
        return ArticleList;
    }
    public List<BannerBean> getBannerList() {
        return BannerList;
    }

    /**
     * Increments before the request, so from page 1 the request asks for page 2.
     */
    public void loadMore() {
        page++;
        getClassListData();
    }

    /**
     * Resetting to 1 makes the success callback clear ArticleList before adding the new items.
     */
    public void Refresh() {
        page = 1;
        getClassListData();
    }
}
