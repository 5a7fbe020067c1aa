/*
 * Assigns the six view fields of a UserInfoActicity from a layout source. bind finds each required
 * id and casts the view to the declared field type, including the custom RoundImageView, and
 * unbind sets the same six fields back to null. No listeners are attached, so the class only
 * carries view references.
 */
package com.zalvonix.hz.ui.acti;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvonix.hz.R;
import com.zalvonix.hz.customview.RoundImageView;

// Generated code from Butter Knife. Do not modify!
public class UserInfoActicity$$ViewBinder<T extends UserInfoActicity> implements ButterKnife.ViewBinder<T> {
  /**
   * castView converts to each field's declared type. A layout whose id refers to a different
   * widget type therefore fails here at bind time, with the description in the error, rather than
   * later on first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout missing any one of these ids cannot be bound.
    view = finder.findRequiredView(source, R.id.userinfolayout_userimg_riv, "field 'userinfolayout_userimg_riv'");
    target.userinfolayout_userimg_riv = finder.castView(view, R.id.userinfolayout_userimg_riv, "field 'userinfolayout_userimg_riv'");
    view = finder.findRequiredView(source, R.id.mylayout_username_tv, "field 'mylayout_username_tv'");
    target.mylayout_username_tv = finder.castView(view, R.id.mylayout_username_tv, "field 'mylayout_username_tv'");
    view = finder.findRequiredView(source, R.id.userinfolayout_banjiname_tv, "field 'userinfolayout_banjiname_tv'");
    target.userinfolayout_banjiname_tv = finder.castView(view, R.id.userinfolayout_banjiname_tv, "field 'userinfolayout_banjiname_tv'");
    view = finder.findRequiredView(source, R.id.userinfolayout_banjibianhao_tv, "field 'userinfolayout_banjibianhao_tv'");
    target.userinfolayout_banjibianhao_tv = finder.castView(view, R.id.userinfolayout_banjibianhao_tv, "field 'userinfolayout_banjibianhao_tv'");
    view = finder.findRequiredView(source, R.id.userinfolayout_usernumber_tv, "field 'userinfolayout_usernumber_tv'");
    target.userinfolayout_usernumber_tv = finder.castView(view, R.id.userinfolayout_usernumber_tv, "field 'userinfolayout_usernumber_tv'");
    view = finder.findRequiredView(source, R.id.userinfolayout_sex_tv, "field 'userinfolayout_sex_tv'");
    target.userinfolayout_sex_tv = finder.castView(view, R.id.userinfolayout_sex_tv, "field 'userinfolayout_sex_tv'");
  }

  /**
   * After this the fields are null, so a late network callback that writes to them would fail.
   */
  @Override public void unbind(T target) {
    target.userinfolayout_userimg_riv = null;
    target.mylayout_username_tv = null;
    target.userinfolayout_banjiname_tv = null;
    target.userinfolayout_banjibianhao_tv = null;
    target.userinfolayout_usernumber_tv = null;
    target.userinfolayout_sex_tv = null;
  }
}
