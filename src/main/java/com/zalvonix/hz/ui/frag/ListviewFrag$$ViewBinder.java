/*
 * Binds ListviewFrag's refresh layout, list and empty-state image from the inflated layout by id,
 * casting each to its field type. unbind sets all three fields back to null, so nothing holds the
 * views once they are gone.
 */
package com.zalvonix.hz.ui.frag;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout;

import com.zalvonix.hz.R;

public class ListviewFrag$$ViewBinder<T extends ListviewFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.homelayout_refreshLayout, "field 'homelayout_refreshLayout'");
    target.homelayout_refreshLayout = finder.<NestRefreshLayout>castView(view, R.id.homelayout_refreshLayout, "field 'homelayout_refreshLayout'");
    view = finder.findRequiredView(source, R.id.homelayout_recyclerView, "field 'homelayout_recyclerView'");
    target.homelayout_recyclerView = finder.<RecyclerView>castView(view, R.id.homelayout_recyclerView, "field 'homelayout_recyclerView'");
    // The empty-state image lives under the id image_empty but is stored in the field nodataview.
    // The quoted name used in the failure message follows the field.
    view = finder.findRequiredView(source, R.id.image_empty, "field 'nodataview'");
    target.nodataview = finder.<ImageView>castView(view, R.id.image_empty, "field 'nodataview'");
  }

  @Override public void unbind(T target) {
    target.homelayout_refreshLayout = null;
    target.homelayout_recyclerView = null;
    target.nodataview = null;
  }
}
