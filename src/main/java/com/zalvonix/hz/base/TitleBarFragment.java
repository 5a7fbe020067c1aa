/*
 * Fragment version of the title bar: the same layout is inflated unattached and the subclass's
 * view goes into its content area. The whole bar becomes the fragment's root.
 */
package com.zalvonix.hz.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvonix.hz.R;

/**
 * 带标题栏的 Fragment：setView 的视图放在标题栏下面
 */
public abstract class TitleBarFragment extends BaseFragment {
    private View titleLeft;
    private TextView titleView;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View titleBarView = inflater.inflate(R.layout.titlebarlayout, container, false);
        titleLeft = titleBarView.findViewById(R.id.titlebar_left);
        titleView = (TextView) titleBarView.findViewById(R.id.titlebar_title);
        ViewGroup content = (ViewGroup) titleBarView.findViewById(R.id.titlebar_content);
        // setView gets the content area as container for layout params, but must return a view
        // with no parent, since addView attaches it.
        content.addView(setView(inflater, content));
        return titleBarView;
    }

    protected abstract View setView(LayoutInflater inflater, ViewGroup container);

    /**
     * Works only after initView, which is where titleLeft is set.
     */
    protected void hideLft() {
        titleLeft.setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
