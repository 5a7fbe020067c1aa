/*
 * Binds KechengFrag's web view, progress bar, retry button and error text from the inflated layout
 * by id, casting each to its field type. unbind sets all four fields back to null, so nothing
 * holds the views once they are gone.
 */
package com.zalvonix.hz.ui.frag;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvonix.hz.R;
import com.zalvonix.hz.customview.MyWebView;

public class KechengFrag$$ViewBinder<T extends KechengFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.<MyWebView>castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.<ProgressBar>castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.btn, "field 'btn'");
    target.btn = finder.<Button>castView(view, R.id.btn, "field 'btn'");
    // The quoted field name only appears in the failure message, raised when the id is missing or
    // the view has a different type.
    view = finder.findRequiredView(source, R.id.tv_errorMes, "field 'tv_errorMes'");
    target.tv_errorMes = finder.<TextView>castView(view, R.id.tv_errorMes, "field 'tv_errorMes'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.progressBar = null;
    target.btn = null;
    target.tv_errorMes = null;
  }
}
