/*
 * View contract that receives the loaded article category list.
 */
package com.zalvonix.hz.iview;

import com.zalvonix.hz.bean.ArticleclassBean;

import java.util.ArrayList;

public interface HomeView extends MvpView {
    public void ShowArticleclass(ArrayList<ArticleclassBean> list);
}
