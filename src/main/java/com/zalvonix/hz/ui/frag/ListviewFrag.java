/*
 * Shows one pull-to-refresh list for the category given by the "pid" argument. setListener creates
 * a HomeListivewPresenter for that pid and attaches this fragment. It then builds two adapters
 * over the presenter's item and banner lists and installs one of them. Results come back through
 * loadfinish or noData, and pull gestures are forwarded to Refresh or loadMore. setPullLoadEnable
 * lets the presenter decide whether pull-up loading is allowed.
 */
package com.zalvonix.hz.ui.frag;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;
import cn.appsdream.nestrefresh.base.OnPullListener;
import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout;

import com.zalvonix.hz.R;
import com.zalvonix.hz.base.BaseFragment;
import com.zalvonix.hz.iview.ListViewView;
import com.zalvonix.hz.presenter.HomeListivewPresenter;
import com.zalvonix.hz.ui.adap.HomeAdapter;
import com.zalvonix.hz.ui.adap.HomeNoHeaderAdapter;

public class ListviewFrag extends BaseFragment implements ListViewView, OnPullListener {
    private HomeListivewPresenter homeListivewPresenter;
    private HomeAdapter homeAdapter;
    private HomeNoHeaderAdapter homeNoHeaderAdapter;
    private String pid;

    @Bind(R.id.homelayout_refreshLayout)
    NestRefreshLayout homelayout_refreshLayout;
    @Bind(R.id.homelayout_recyclerView)
    RecyclerView homelayout_recyclerView;
    @Bind(R.id.image_empty)
    ImageView nodataview;

    private View view;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.listviewlayout, container, false);
        return view;
    }

    @Override
    protected void setListener() {
        // Requires the "pid" argument that HomeFrag sets. A page created without arguments cannot
        // get past this line.
        pid = getArguments().getString("pid");
        homeListivewPresenter = new HomeListivewPresenter(pid);
        homeListivewPresenter.attachView(this);
        // Both adapters wrap the same presenter lists, so whichever one is installed sees new data
        // as soon as it is notified.
        homeAdapter = new HomeAdapter(homeListivewPresenter.getList(), homeListivewPresenter.getBannerList(), mContext);
        homeNoHeaderAdapter = new HomeNoHeaderAdapter(homeListivewPresenter.getList(), homeListivewPresenter.getBannerList(), mContext);
        //设置RecyclerView的布局管理器以及adapter
        homelayout_recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // A pid of "0" installs homeAdapter and is the only case that also requests banner data
        // below. Any other pid installs homeNoHeaderAdapter.
        homelayout_recyclerView.setAdapter(pid.equals("0") ? homeAdapter:homeNoHeaderAdapter);
        homelayout_refreshLayout.setOnLoadingListener(this);

        homeListivewPresenter.getClassListData();
        if (pid.equals("0")) {
            homeListivewPresenter.getBannerBeanData();
        }


    }

    @Override
    public void loadfinish() {
        if (homelayout_recyclerView.getVisibility() == View.GONE) {
            homelayout_recyclerView.setVisibility(View.VISIBLE);
        }
        if (nodataview.getVisibility() == View.VISIBLE) {
            nodataview.setVisibility(View.GONE);
        }
        // Both adapters are notified because they share the lists and either one may be the
        // installed adapter.
        homeAdapter.notifyDataSetChanged();
        homeNoHeaderAdapter.notifyDataSetChanged();

        // Ends the refresh layout's running pull-down or pull-up state, so another pull can start.
        homelayout_refreshLayout.onLoadFinished();
        hideLoading();
    }

    @Override
    public void noData() {
        hideLoading();
        homelayout_refreshLayout.onLoadFinished();
        // Swaps the list for the empty image. The visibility checks only skip calls that would
        // change nothing.
        if (homelayout_recyclerView.getVisibility() == View.VISIBLE) {
            homelayout_recyclerView.setVisibility(View.GONE);
        }
        if (nodataview.getVisibility() == View.GONE) {
            nodataview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the banner timer, and answers still on their way no longer reach this page;
        // setListener starts both anew when the pager makes the page's view again.
        homelayout_recyclerView.setAdapter(null);
        homeListivewPresenter.detachView();
    }

    @Override
    public void setPullLoadEnable(Boolean PullLoadEnable) {
        // The presenter's choice is passed straight to the refresh layout, so it enables or
        // disables the pull-up gesture.
        homelayout_refreshLayout.setPullLoadEnable(PullLoadEnable);
    }

    @Override
    public void onRefresh(AbsRefreshLayout listLoader) {
        // Pull-down goes to Refresh and pull-up goes to loadMore. In both cases loadfinish or
        // noData later ends the layout's loading state.
        homeListivewPresenter.Refresh();
    }

    @Override
    public void onLoading(AbsRefreshLayout listLoader) {
        homeListivewPresenter.loadMore();
    }
}
