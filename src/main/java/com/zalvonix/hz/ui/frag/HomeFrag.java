/*
 * Shows the home screen as a row of tabs over a pager, with one page per article class.
 * setListener creates a HomePresenter and attaches this fragment as its view. The class list then
 * arrives through ShowArticleclass, which builds one ListviewFrag per class, keyed by its cid, and
 * wires the pager to the tabs. onDestroy detaches the presenter so that later callbacks have no
 * view to reach.
 */
package com.zalvonix.hz.ui.frag;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.zalvonix.hz.R;
import com.zalvonix.hz.base.TitleBarFragment;
import com.zalvonix.hz.bean.ArticleclassBean;
import com.zalvonix.hz.iview.HomeView;
import com.zalvonix.hz.presenter.HomePresenter;

import java.util.ArrayList;

public class HomeFrag extends TitleBarFragment implements HomeView {
    private HomePresenter homePresenter;
    private View view;
    /**
     * Pages given to the pager adapter, held in the same order as the class list they were built
     * from.
     */
    ArrayList<ListviewFrag> fragments = new ArrayList<>();
    @Bind(R.id.homelayout_tablayout)
    TabLayout tabLayout;
    @Bind(R.id.homelayout_viewpager)
    ViewPager viewpager;

    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.homelayout, container, false);
        return view;
    }

    @Override
    protected void setListener() {
        homePresenter = new HomePresenter();
        homePresenter.attachView(this);
        hideLft();
        setTitle("示例大学");
    }

    @Override
    public void ShowArticleclass(final ArrayList<ArticleclassBean> articleclassBeans) {
        for (int i = 0; i < articleclassBeans.size(); i++) {
            ListviewFrag mListViewImplFrag = new ListviewFrag();
            Bundle bundle = new Bundle();
            // Each page reads this "pid" argument in its own setListener to decide what to load.
            bundle.putString("pid", articleclassBeans.get(i).getCid());
            mListViewImplFrag.setArguments(bundle);
            fragments.add(mListViewImplFrag);
        }
        viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return articleclassBeans.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return articleclassBeans.get(position).getName();
            }
        });
        // This must come after setAdapter, because the tab strip takes one tab per adapter page
        // and titles it from getPageTitle.
        tabLayout.setupWithViewPager(viewpager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before setListener has run.
        if (homePresenter != null) {
            homePresenter.detachView();
        }
        homePresenter = null;
    }
}
