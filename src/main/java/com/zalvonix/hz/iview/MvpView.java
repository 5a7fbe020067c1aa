/*
 * Common view contract that every screen interface here extends, covering messages, loading state,
 * dialogs and network-error retry; presenters pass raw response text to getResultCode and parse
 * data only when it returns true.
 */
package com.zalvonix.hz.iview;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

/*
 * describe：封装共用方法
 */
public interface MvpView {
    void showMessage(String msg);

    void showError(String msg);

    void showLoading(String msg);

    void hideLoading();

    void finsh();

    boolean getResultCode(String json);

    void postMsgTagChangedEvent();

    /**
     * 弹出对话框
     *
     * @param title
     * @param content
     * @param confirmClickListener
     * @param cancleClickListener
     */
    void showSelectDiaLog(String title, String content, SweetAlertDialog.OnSweetClickListener confirmClickListener, SweetAlertDialog.OnSweetClickListener cancleClickListener);

    //显示网络异常，重新连接
    void showNetError(View.OnClickListener onClickListener);
}
