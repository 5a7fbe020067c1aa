/*
 * Fills WebViewTitleBarActivity's five view fields by looking up each required id in the source
 * and casting it, and unbind clears them again. The fields are the custom web view, the progress
 * bar, the retry button, the error text and the full-screen video container. No click listeners
 * are set here, so the activity wires the retry button itself.
 */
package com.zalvonix.hz.ui.acti;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvonix.hz.R;
import com.zalvonix.hz.customview.MyWebView;

// Generated code from Butter Knife. Do not modify!
public class WebViewTitleBarActivity$$ViewBinder<T extends WebViewTitleBarActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A layout lacking any one of these five ids fails to bind.
   */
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
    view = finder.findRequiredView(source, R.id.video_fullView, "field 'video_fullView'");
    target.video_fullView = finder.castView(view, R.id.video_fullView, "field 'video_fullView'");
  }

  /**
   * Fields are null afterwards.
   */
  @Override public void unbind(T target) {
    target.webView = null;
    target.progressBar = null;
    target.btn = null;
    target.tv_errorMes = null;
    target.video_fullView = null;
  }
}
