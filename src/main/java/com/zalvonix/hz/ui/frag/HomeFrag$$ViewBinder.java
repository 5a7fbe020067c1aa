/*
 * Binds HomeFrag's tab strip and pager from the inflated layout by id and casts each to its field
 * type. unbind clears both fields again, so the fragment keeps no reference to views that are
 * gone.
 */
package com.zalvonix.hz.ui.frag;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.zalvonix.hz.R;

public class HomeFrag$$ViewBinder<T extends HomeFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is missing, findRequiredView fails at once and quotes the field name, so tabLayout
    // is never left null.
    view = finder.findRequiredView(source, R.id.homelayout_tablayout, "field 'tabLayout'");
    target.tabLayout = finder.<TabLayout>castView(view, R.id.homelayout_tablayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.homelayout_viewpager, "field 'viewpager'");
    target.viewpager = finder.<ViewPager>castView(view, R.id.homelayout_viewpager, "field 'viewpager'");
  }

  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.viewpager = null;
  }
}
