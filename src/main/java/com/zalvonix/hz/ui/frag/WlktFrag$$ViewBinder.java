/*
 * Binds WlktFrag's four views by id into its fields, failing with the quoted field name if an id
 * is missing or a view has the wrong type. unbind nulls every field that bind sets, so the
 * fragment drops all its view references.
 */
package com.zalvonix.hz.ui.frag;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvonix.hz.R;
import com.zalvonix.hz.customview.MyWebView;

public class WlktFrag$$ViewBinder<T extends WlktFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.btn, "field 'btn'");
    target.btn = finder.castView(view, R.id.btn, "field 'btn'");
    view = finder.findRequiredView(source, R.id.tv_errorMes, "field 'tv_errorMes'");
    target.tv_errorMes = finder.castView(view, R.id.tv_errorMes, "field 'tv_errorMes'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.progressBar = null;
    target.btn = null;
    target.tv_errorMes = null;
  }
}
