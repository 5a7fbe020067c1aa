/*
 * Base activity that puts each subclass layout inside a shared title-bar frame and implements the
 * MvpView callbacks with toasts and SweetAlert dialogs. onCreate inflates the frame first, and the
 * overridden setContentView then adds the subclass layout to its content area, so subclasses call
 * setContentView only after super.onCreate. It also checks the code field of JSON replies and
 * fetches unread counts, which it posts on EventBus.
 */
package com.zalvonix.hz.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zalvonix.hz.R;
import com.zalvonix.hz.bean.MsgTagChangedEvent;
import com.zalvonix.hz.iview.MvpView;
import com.zalvonix.hz.model.impl.UniversalImpl;
import com.zalvonix.hz.model.interf.IUniversalSource;
import com.zalvonix.hz.utils.JsonUtil;
import com.zalvonix.hz.utils.ToastUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带标题栏的 Activity：setContentView 的布局放在标题栏下面的 mContentLayout 里
 */
public class TitleBarActivity extends AppCompatActivity implements MvpView {
    // 子类在 super.onCreate 之前设为 false，就不锁定竖屏
    protected boolean SCREEN_ORIENTATION_PORTRAIT = true;
    /**
     * Content area inside the title-bar layout, which stays null until onCreate has run.
     */
    protected FrameLayout mContentLayout;
    private View titleBar;
    private TextView titleView;
    /**
     * At most one loading dialog is referenced at a time: showLoading replaces it and hideLoading
     * clears it.
     */
    private SweetAlertDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Calls super directly, because this class's own override would inflate into
        // mContentLayout, which is still null at this point.
        super.setContentView(R.layout.titlebarlayout);
        titleBar = findViewById(R.id.titlebar);
        titleView = (TextView) findViewById(R.id.titlebar_title);
        mContentLayout = (FrameLayout) findViewById(R.id.titlebar_content);
        findViewById(R.id.titlebar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setContentView(int layoutResID) {
        // attachToRoot true adds the layout as a child of the content area instead of replacing
        // the title bar.
        getLayoutInflater().inflate(layoutResID, mContentLayout, true);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void showTitle(boolean show) {
        titleBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showLoading(String msg) {
        // Dismisses any dialog already showing, so a second call does not leave the first dialog
        // on screen with no reference to close it.
        hideLoading();
        loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText(msg);
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void finsh() {
        finish();
    }

    /**
     * code 为 200 时返回 true；否则显示服务器的 msg 并返回 false
     */
    @Override
    public boolean getResultCode(String json) {
        try {
            JSONObject jo = new JSONObject(json);
            // optInt gives 0 when code is missing or not a number, so such a reply counts as
            // failed. For example, code 500 with msg "x" shows x and returns false.
            if (jo.optInt("code") == 200) {
                return true;
            }
            // optString gives an empty string when msg is absent, so the message passed on is then
            // empty.
            showMessage(jo.optString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached both for a code other than 200 and for text that is not a JSON object. In the
        // second case nothing is shown.
        return false;
    }

    /**
     * 向服务器要通知和消息的未读数，以 MsgTagChangedEvent 发给订阅者（MyFrag）
     */
    @Override
    public void postMsgTagChangedEvent() {
        IUniversalSource iUniversalSource = new UniversalImpl();
        try {
            // The request body is the base object from getJSONObject with c set to userinfo and m
            // set to msgcount. put can throw JSONException, which is caught below.
            iUniversalSource.getWebSite(new BaseObserver() {
                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        // The body is read once, and that same text is used both for the code
                        // check and for parsing.
                        String s = responseBody.string();
                        if (getResultCode(s)) {
                            // Posted only on code 200. Gson maps the whole reply by field name, so
                            // the counts must be top-level keys, and any that are missing stay 0.
                            EventBus.getDefault().post(JsonUtil.jsonToBean(s, MsgTagChangedEvent.class));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }, iUniversalSource.getJSONObject().put("c", "userinfo").put("m", "msgcount"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Callers pass the listener that only closes the dialog first and the one that acts second, so the
     * first goes on the cancel button and the second on the confirm button.
     */
    @Override
    public void showSelectDiaLog(String title, String content, SweetAlertDialog.OnSweetClickListener cancelClickListener, SweetAlertDialog.OnSweetClickListener confirmClickListener) {
        // A new warning dialog is built on each call. Neither listener is wrapped, so closing the
        // dialog is up to them.
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(title)
                .setContentText(content)
                .setCancelText("取消")
                .setCancelClickListener(cancelClickListener)
                .setConfirmText("确定")
                .setConfirmClickListener(confirmClickListener)
                .show();
    }

    @Override
    public void showNetError(final View.OnClickListener onClickListener) {
        new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("网络异常")
                .setConfirmText("重新连接")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // The dialog closes before the retry runs, and the listener receives
                        // mContentLayout as the clicked view.
                        sweetAlertDialog.dismiss();
                        onClickListener.onClick(mContentLayout);
                    }
                }).show();
    }
}
