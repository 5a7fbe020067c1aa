/*
 * Connects MyFrag's layout to the fragment. bind looks up six views by id and stores them in the
 * target's fields, then attaches click handlers to seven more views, each forwarding to the single
 * buttonClicks method, which tells them apart by view id. unbind clears only the six fields.
 */
package com.zalvonix.hz.ui.frag;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvonix.hz.R;
import com.zalvonix.hz.customview.RedTipTextView;
import com.zalvonix.hz.customview.RoundImageView;
import com.zcw.togglebutton.ToggleButton;

/**
 * Typed on T extends MyFrag, so the same binder also serves subclasses of MyFrag and writes into
 * their inherited fields.
 */
public class MyFrag$$ViewBinder<T extends MyFrag> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root that the Finder searches. findRequiredView fails with the quoted
   * description when an id is absent, so removing any of these ids from the layout breaks binding
   * at runtime rather than leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mylayout_wifivideo_tb, "field 'mylayout_wifivideo_tb'");
    // castView converts the found view to the field's declared type (ToggleButton here). A view of
    // another class fails at this point, and the error names the field.
    target.mylayout_wifivideo_tb = finder.castView(view, R.id.mylayout_wifivideo_tb, "field 'mylayout_wifivideo_tb'");
    view = finder.findRequiredView(source, R.id.mylayout_attendclassremind_tb, "field 'mylayout_attendclassremind_tb'");
    target.mylayout_attendclassremind_tb = finder.castView(view, R.id.mylayout_attendclassremind_tb, "field 'mylayout_attendclassremind_tb'");
    view = finder.findRequiredView(source, R.id.mylayout_inform_tv, "field 'mylayout_inform_tv'");
    target.mylayout_inform_tv = finder.castView(view, R.id.mylayout_inform_tv, "field 'mylayout_inform_tv'");
    view = finder.findRequiredView(source, R.id.mylayout_msg_tv, "field 'mylayout_msg_tv'");
    target.mylayout_msg_tv = finder.castView(view, R.id.mylayout_msg_tv, "field 'mylayout_msg_tv'");
    view = finder.findRequiredView(source, R.id.mylayout_userimg_riv, "field 'mylayout_userimg_riv'");
    target.mylayout_userimg_riv = finder.castView(view, R.id.mylayout_userimg_riv, "field 'mylayout_userimg_riv'");
    view = finder.findRequiredView(source, R.id.mylayout_username_tv, "field 'mylayout_username_tv'");
    target.mylayout_username_tv = finder.castView(view, R.id.mylayout_username_tv, "field 'mylayout_username_tv'");
    // The description names the method, not a field. It only appears in the error raised if this
    // id is missing.
    view = finder.findRequiredView(source, R.id.mylayout_loginout_btn, "method 'buttonClicks'");
    // DebouncingOnClickListener filters out rapid repeated taps before calling doClick. doClick
    // passes the tapped view on so buttonClicks can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.buttonClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mylayout_feedback_rl, "method 'buttonClicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.buttonClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mylayout_checkversion_rl, "method 'buttonClicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.buttonClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mylayout_amendpwd_rl, "method 'buttonClicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.buttonClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mylayout_msg_rl, "method 'buttonClicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.buttonClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mylayout_inform_rl, "method 'buttonClicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.buttonClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mylayout_personaldata_rl, "method 'buttonClicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.buttonClicks(p0);
      }
    });
  }

  /**
   * Drops the six view references so the fragment stops holding views after teardown. The
   * debounced click listeners stay attached to their views and still reference target.
   */
  @Override public void unbind(T target) {
    target.mylayout_wifivideo_tb = null;
    target.mylayout_attendclassremind_tb = null;
    target.mylayout_inform_tv = null;
    target.mylayout_msg_tv = null;
    target.mylayout_userimg_riv = null;
    target.mylayout_username_tv = null;
  }
}
