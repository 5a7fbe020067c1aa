/*
 * Forwards each MvpView call unchanged to the host activity, so a presenter can drive a fragment
 * the same way it drives an activity. The host is captured in onAttach and must be a
 * TitleBarActivity. onCreateView asks the subclass for its root before binding and listener setup
 * happen.
 */
package com.zalvonix.hz.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zalvonix.hz.iview.MvpView;

/**
 * initView 建好视图后绑定控件，再调 setListener；MvpView 的方法交给所在的 Activity
 */
public abstract class BaseFragment extends Fragment implements MvpView {
    protected TitleBarActivity mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if this fragment is attached to any other kind of
        // activity.
        mContext = (TitleBarActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = initView(inflater, container);
        // Binding comes before setListener, so subclasses can use their ButterKnife fields when
        // they set listeners.
        ButterKnife.bind(this, view);
        setListener();
        return view;
    }

    public abstract View initView(LayoutInflater inflater, ViewGroup container);

    protected abstract void setListener();

    @Override
    public void showMessage(String msg) {
        // All these forwarders use mContext, which is set in onAttach, so they only work once the
        // fragment has been attached.
        mContext.showMessage(msg);
    }

    @Override
    public void showError(String msg) {
        mContext.showError(msg);
    }

    @Override
    public void showLoading(String msg) {
        mContext.showLoading(msg);
    }

    @Override
    public void hideLoading() {
        mContext.hideLoading();
    }

    @Override
    public void finsh() {
        mContext.finsh();
    }

    @Override
    public boolean getResultCode(String json) {
        return mContext.getResultCode(json);
    }

    @Override
    public void postMsgTagChangedEvent() {
        mContext.postMsgTagChangedEvent();
    }

    @Override
    public void showSelectDiaLog(String title, String content, SweetAlertDialog.OnSweetClickListener confirmClickListener, SweetAlertDialog.OnSweetClickListener cancleClickListener) {
        // Both listeners are passed on in the order received, and the host decides which button
        // each one goes on.
        mContext.showSelectDiaLog(title, content, confirmClickListener, cancleClickListener);
    }

    @Override
    public void showNetError(View.OnClickListener onClickListener) {
        mContext.showNetError(onClickListener);
    }
}
