/*
 * Connects a LoginActivity's bound fields and its click handler to views found in a layout source.
 * bind looks up each required id and casts the view into the matching field. For three ids it also
 * installs a DebouncingOnClickListener that forwards to buttonClicks. unbind later clears the four
 * fields. bind must run before the activity reads any of those fields, because they stay null
 * until then.
 */
package com.zalvonix.hz.ui.acti;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvonix.hz.R;

// Generated code from Butter Knife. Do not modify!
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names what needed the view, and Butter Knife puts it in the error
   * raised when a required id is missing from the source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loginlayout_phone_et, "field 'loginlayout_phone_et'");
    target.loginlayout_phone_et = finder.castView(view, R.id.loginlayout_phone_et, "field 'loginlayout_phone_et'");
    view = finder.findRequiredView(source, R.id.loginlayout_pwd_et, "field 'loginlayout_pwd_et'");
    target.loginlayout_pwd_et = finder.castView(view, R.id.loginlayout_pwd_et, "field 'loginlayout_pwd_et'");
    view = finder.findRequiredView(source, R.id.loginlayout_remenberpwd_et, "field 'loginlayout_remenberpwd_et'");
    target.loginlayout_remenberpwd_et = finder.castView(view, R.id.loginlayout_remenberpwd_et, "field 'loginlayout_remenberpwd_et'");
    // This view is both stored in a field and wired to a click, so its description names the field
    // and the method.
    view = finder.findRequiredView(source, R.id.iv_lookPassWord, "field 'iv_lookPassWord' and method 'buttonClicks'");
    target.iv_lookPassWord = finder.castView(view, R.id.iv_lookPassWord, "field 'iv_lookPassWord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.buttonClicks(p0);
      }
    });
    // The login button and the forgot-password view are not kept in fields; they only get
    // listeners, all routed to the single buttonClicks, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.loginlayout_login_btn, "method 'buttonClicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.buttonClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loginlayout_wjpwd_et, "method 'buttonClicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.buttonClicks(p0);
      }
    });
  }

  /**
   * Only the four fields are reset; after this the activity must not touch them.
   */
  @Override public void unbind(T target) {
    target.loginlayout_phone_et = null;
    target.loginlayout_pwd_et = null;
    target.loginlayout_remenberpwd_et = null;
    target.iv_lookPassWord = null;
  }
}
