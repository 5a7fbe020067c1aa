/*
 * Fragment for the user's own page. It shows the avatar and name saved in preferences, two toggles
 * whose state mirrors stored booleans, and red badges on the notice and message rows driven by an
 * EventBus event. Other rows open web pages, password-change and feedback dialogs, a version
 * check, and logout. Each server call goes through IUniversalSource.getWebSite with a JSON request
 * carrying "c" and "m" keys, and an Observer reads the reply body as JSON. setListener needs the
 * views bound, creates the data source and registers for events; onDestroy unregisters.
 */
package com.zalvonix.hz.ui.frag;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zalvonix.hz.R;
import com.zalvonix.hz.base.TitleBarFragment;
import com.zalvonix.hz.bean.MsgTagChangedEvent;
import com.zalvonix.hz.customview.RedTipTextView;
import com.zalvonix.hz.customview.RoundImageView;
import com.zalvonix.hz.model.impl.UniversalImpl;
import com.zalvonix.hz.model.interf.IUniversalSource;
import com.zalvonix.hz.ui.acti.LoginActivity;
import com.zalvonix.hz.ui.acti.UserInfoActicity;
import com.zalvonix.hz.ui.acti.WebViewTitleBarActivity;
import com.zalvonix.hz.utils.L;
import com.zalvonix.hz.utils.SharePreferenceUtils;
import com.zalvonix.hz.utils.ToastUtils;
import com.zalvonix.hz.utils.Utils;
import com.squareup.picasso.Picasso;
import com.zcw.togglebutton.ToggleButton;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;

public class MyFrag extends TitleBarFragment {
    /**
     * Root view kept from setView.
     */
    View view;
    /**
     * Created in setListener and null before it, so setWifiAndReminder and showDiaLog only work
     * once setListener has run.
     */
    private IUniversalSource iUniversalSource;

    @Bind(R.id.mylayout_wifivideo_tb)
    ToggleButton mylayout_wifivideo_tb;
    @Bind(R.id.mylayout_attendclassremind_tb)
    ToggleButton mylayout_attendclassremind_tb;
    @Bind(R.id.mylayout_inform_tv)
    RedTipTextView mylayout_inform_tv;
    @Bind(R.id.mylayout_msg_tv)
    RedTipTextView mylayout_msg_tv;
    @Bind(R.id.mylayout_userimg_riv)
    RoundImageView mylayout_userimg_riv;
    @Bind(R.id.mylayout_username_tv)
    TextView mylayout_username_tv;

    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the caller adds the returned view to the container.
        view = inflater.inflate(R.layout.mylayout, container, false);
        return view;
    }


    @Override
    protected void setListener() {
        iUniversalSource = new UniversalImpl();
        // Pairs with the unregister in onDestroy, so onEvent stops firing once the fragment is
        // destroyed.
        EventBus.getDefault().register(this);
        setTitle("我的");
        hideLft();
        updataToggleButton();
        // The avatar is only loaded when a non-empty "faceicon" URL is stored. Otherwise the image
        // view keeps whatever the layout gives it.
        String imgurl = SharePreferenceUtils.getNameValue(mContext, "faceicon");
        if (imgurl != null && !imgurl.equals("")) {
            Picasso.with(mContext).load(imgurl).into(mylayout_userimg_riv);
        }
        mylayout_username_tv.setText(SharePreferenceUtils.getNameValue(mContext, "stuName"));
        mylayout_inform_tv.setVisibility(View.VISIBLE);

        // The on flag is ignored. A tap only triggers a request, and the toggle's final position
        // comes from the server reply or from the stored preference, not from the tap.
        mylayout_wifivideo_tb.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                setWifiAndReminder("wifivod");
            }
        });

        mylayout_attendclassremind_tb.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                setWifiAndReminder("reminder");
            }
        });
    }

    /**
     * Re-syncs both toggles from the stored booleans "wifivideo" and "attendclassremind". It runs
     * after every reply or error, so the UI always ends on the saved state rather than the tapped
     * one.
     */
    private void updataToggleButton() {
        if (SharePreferenceUtils.getBoolean(mContext, "wifivideo")) {
            mylayout_wifivideo_tb.setToggleOn();
        } else {
            mylayout_wifivideo_tb.setToggleOff();
        }
        if (SharePreferenceUtils.getBoolean(mContext, "attendclassremind")) {
            mylayout_attendclassremind_tb.setToggleOn();
        } else {
            mylayout_attendclassremind_tb.setToggleOff();
        }
    }

    /**
     * to becomes the request's "m" value and also picks which preference is written: "reminder"
     * writes attendclassremind, and any other value writes wifivideo.
     */
    private void setWifiAndReminder(final String to) {
        showLoading(null);
        try {
            iUniversalSource.getWebSite(new Observer<ResponseBody>(){
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // On failure no preference is written, so the re-sync puts the toggle back to
                    // its last stored state.
                    hideLoading();
                    updataToggleButton();
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    hideLoading();
                    try {
                        String s = responseBody.string();
                        JSONObject jo = null;
                        // The body is only parsed, and the preference only updated, when
                        // getResultCode accepts it. optBoolean reads "config" and yields false
                        // when the key is absent. Example: a reply of {"config":true} to
                        // "reminder" stores attendclassremind=true, and the re-sync below switches
                        // that toggle on.
                        if (getResultCode(s)) {
                            jo = new JSONObject(s);
                            if (to.equals("reminder")) {
                                SharePreferenceUtils.setBoolean(mContext, "attendclassremind", jo.optBoolean("config"));
                            } else {
                                SharePreferenceUtils.setBoolean(mContext, "wifivideo", jo.optBoolean("config"));
                            }
                        }
                        // jo stays null when the result code is rejected, so no message is shown
                        // in that case.
                        if (jo != null){
                            showMessage(jo.optString("msg"));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs even after a read or parse failure, so the toggle is always brought
                    // back in line with the stored value.
                    updataToggleButton();
                }
            }, iUniversalSource.getJSONObject().put("c", "config").put("m", to));
        } catch (JSONException e) {
            // A JSONException here can only come from building the request with put, in which case
            // no request is sent.
            e.printStackTrace();
        }
    }

    /**
     * Uses EventBus's default delivery on the posting thread. Because this method touches views,
     * the event has to be posted from the main thread.
     */
    @Subscribe
    public void onEvent(MsgTagChangedEvent event) {
        L.e("我的碎片", event.getMessageNumber() + "收到刷新事件");
        // Any count above zero shows the badge; zero or a negative count hides it. Messages and
        // notices are handled independently.
        if (event.getMessageNumber() > 0) {
            mylayout_msg_tv.setRedTipVisibility(true);
        } else {
            mylayout_msg_tv.setRedTipVisibility(false);
        }
        if (event.getNoticeNumber() > 0) {
            mylayout_inform_tv.setRedTipVisibility(true);
        } else {
            mylayout_inform_tv.setRedTipVisibility(false);
        }
    }

    /**
     * These ids match the seven click bindings, and every one of them lands in the switch below.
     */
    @OnClick({R.id.mylayout_personaldata_rl, R.id.mylayout_inform_rl, R.id.mylayout_msg_rl, R.id.mylayout_amendpwd_rl, R.id.mylayout_checkversion_rl, R.id.mylayout_feedback_rl, R.id.mylayout_loginout_btn})
    public void buttonClicks(View v) {
        switch (v.getId()) {
            case R.id.mylayout_personaldata_rl:
                mContext.startActivity(new Intent(mContext, UserInfoActicity.class));
                break;
            case R.id.mylayout_inform_rl:
                // The URL is the stored "urlh5" base plus a page and query. For example, base B,
                // user U and network N give B/tongzhi.jsp?userid=U&net=N.
                mContext.startActivity(new Intent(mContext, WebViewTitleBarActivity.class)
                        .putExtra("URL", SharePreferenceUtils.getNameValue(mContext, "urlh5") + "/tongzhi.jsp?userid="
                                + SharePreferenceUtils.getUserId(mContext) + "&net=" + Utils.getNetInfo(mContext)));
                break;
            case R.id.mylayout_msg_rl:
                mContext.startActivity(new Intent(mContext, WebViewTitleBarActivity.class)
                        .putExtra("URL", SharePreferenceUtils.getNameValue(mContext, "urlh5") + "/xiaoxi.jsp?userid="
                                + SharePreferenceUtils.getUserId(mContext) + "&net=" + Utils.getNetInfo(mContext)));
                break;
            case R.id.mylayout_amendpwd_rl:
                // A fresh request object is built on each click, so input that the dialog adds to
                // it never carries over to the next click.
                try {
                    showDiaLog("修改密码", new JSONObject().put("c", "password").put("m", "uppasword"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.mylayout_checkversion_rl:
                // The loading indicator is shown here, and checkVersion's callbacks hide it.
                showLoading("检查版本中");
                checkVersion();
                break;
            case R.id.mylayout_feedback_rl:
                try {
                    showDiaLog("意见反馈", new JSONObject().put("c", "userinfo").put("m", "feedback"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.mylayout_loginout_btn:
                // Clears the login flag before opening LoginActivity. Finishing the host activity
                // removes the signed-in screen from the back stack.
                SharePreferenceUtils.setIsLogin(mContext, false);
                startActivity(new Intent(mContext, LoginActivity.class));
                getActivity().finish();
                break;
        }
    }

    /**
     * title doubles as the mode switch. Exactly "修改密码" gives two number-only fields for the old
     * and new password; any other title gives one feedback field. jo is the request to send, and
     * the user's input is added to it before the call.
     */
    private void showDiaLog(final String title, final JSONObject jo) {
        final EditText et1 = new EditText(mContext);
        final EditText et2 = new EditText(mContext);
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle(title);
        if (title.equals("修改密码")) {
            // Number-only fields with their width capped at six ems.
            et1.setMaxEms(6);
            et2.setMaxEms(6);
            et1.setInputType(InputType.TYPE_CLASS_NUMBER);
            et2.setInputType(InputType.TYPE_CLASS_NUMBER);

            et1.setHint("请输入旧密码");
            et2.setHint("请输入新密码");
            linearLayout.addView(et1);
            linearLayout.addView(et2);
        } else {
            et1.setHint("请输入反馈内容");
            linearLayout.addView(et1);
        }
        builder.setView(linearLayout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the first field's trimmed text is checked for emptiness here. An
                        // empty value shows a toast and sends nothing, and the dialog still closes
                        // because this is its positive button.
                        String input = et1.getText().toString().trim();
                        if (input.equals("")) {
                            ToastUtils.show("没有输入内容");
                        } else {
                            try {
                                if (title.equals("修改密码")) {
                                    String input2 = et2.getText().toString().trim();
                                    // The old password is compared with the locally stored "pwd"
                                    // before any request. A mismatch, or an empty new password,
                                    // shows a toast and returns without sending anything.
                                    if (!input.equals(SharePreferenceUtils.getNameValue(mContext, "pwd"))) {
                                        ToastUtils.show("旧密码输入不正确");
                                        return;
                                    } else if (input2.equals("")) {
                                        ToastUtils.show("没有输入内容");
                                        return;
                                    } else {
                                        // Password mode adds "newpassword"; feedback mode adds the
                                        // trimmed text as "pstr".
                                        jo.put("newpassword", input2);
                                    }
                                } else {
                                    jo.put("pstr", input);
                                }
                                iUniversalSource.getWebSite(new Observer<ResponseBody>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        hideLoading();
                                    }

                                    @Override
                                    public void onNext(ResponseBody responseBody) {
                                        hideLoading();
                                        try {
                                            String s = responseBody.string();
                                            // This local jo shadows the captured request object
                                            // and holds the parsed reply instead.
                                            JSONObject jo = null;
                                            if (getResultCode(s)) {
                                                jo = new JSONObject(s);
                                            }
                                            if (jo != null){
                                                showMessage(jo.optString("msg"));
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        updataToggleButton();
                                    }
                                }, jo);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).setNegativeButton("取消", null)
                .show();
    }

    /**
     * Asks the server whether a newer build exists, sending the current version name as "pid". The
     * caller must show the loading indicator first, because both callbacks hide it.
     */
    private void checkVersion() {
        try {
            // This local instance shadows the field, so the check does not depend on setListener
            // having created it.
            IUniversalSource iUniversalSource = new UniversalImpl();
            iUniversalSource.getWebSite(new Observer<ResponseBody>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    hideLoading();
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    hideLoading();
                    try {
                        String s = responseBody.string();
                        // The reply is parsed before getResultCode is checked. A non-JSON body
                        // throws JSONException, which is caught below, and nothing is shown.
                        final JSONObject jo = new JSONObject(s);
                        L.e("MainActivty", "更新请求成功==" + s);
                        if (getResultCode(s)) {
                            // If "updata" is true, a two-button dialog appears. If it is false or
                            // missing, only the server's "msg" is shown.
                            if (jo.optBoolean("updata")) {
                                showSelectDiaLog("发现新版本", jo.optString("msg"), new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                    }
                                }, new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        // jo is final so this listener can read "updataurl" when
                                        // the user confirms; the URL is handed to ACTION_VIEW.
                                        Uri content_url = Uri.parse(jo.optString("updataurl"));
                                        intent.setData(content_url);
                                        startActivity(intent);
                                        sweetAlertDialog.dismiss();
                                    }
                                });
                            } else {
                                showMessage(jo.optString("msg"));
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new JSONObject().put("c", "sysconfig").put("m", "verupdata").put("pid", Utils.getVersionName(mContext)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery to this fragment, matching the register call in setListener.
        EventBus.getDefault().unregister(this);
    }
}
