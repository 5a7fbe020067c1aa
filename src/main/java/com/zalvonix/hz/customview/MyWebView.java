/*
 * WebView that turns page-load, title, link and full-screen-video callbacks into calls on one
 * listener. Link clicks are never loaded in place: they are passed to startUrl. Before showing
 * full-screen video it checks the saved Wi-Fi-only setting against the current network. A listener
 * must be set before the first page loads, because every callback uses it without a null check.
 */
package com.zalvonix.hz.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalvonix.hz.utils.SharePreferenceUtils;
import com.zalvonix.hz.utils.Utils;

/**
 * 开启 JavaScript 的 WebView，把加载、标题、链接和全屏视频的事件交给 OnLoadListener
 */
public class MyWebView extends WebView {
    private OnLoadListener onLoadListener;
    // 出错的页面也会走到 onPageFinished，那时不算加载完成
    private boolean loadError;

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Reset at each page start, so an error on an earlier page does not suppress this
                // page's finish callback.
                loadError = false;
                onLoadListener.onLoadingStart();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!loadError) {
                    onLoadListener.onLoadingFinish();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                loadError = true;
                onLoadListener.onLoadingError();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                onLoadListener.startUrl(url);
                // Returning true stops the WebView from loading the URL itself, so navigation is
                // left entirely to startUrl.
                return true;
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                onLoadListener.setTitle(title);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // 设置了只在 WIFI 下播放视频而当前不是 WIFI 时，不全屏播放，改为询问是否去设置
                if (SharePreferenceUtils.getBoolean(getContext(), "wifivideo") && !"wifi".equals(Utils.getNetInfo(getContext()))) {
                    // Tells the WebView the custom view is already gone, so the video leaves
                    // full-screen state without being shown.
                    callback.onCustomViewHidden();
                    onLoadListener.showWiFiSettingDialog();
                } else {
                    onLoadListener.showCustomView(view, callback);
                    // Rotation is enabled on entering full screen, and onHideCustomView does not
                    // switch it off here.
                    onLoadListener.setScreenRotate(true);
                }
            }

            @Override
            public void onHideCustomView() {
                onLoadListener.hideCustomView();
            }
        });
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public interface OnLoadListener {
        void onLoadingStart();

        void onLoadingFinish();

        void onLoadingError();

        void setTitle(String title);

        void startUrl(String url);

        void showCustomView(View view, WebChromeClient.CustomViewCallback callback);

        void hideCustomView();

        void setScreenRotate(boolean Rotate);

        void showWiFiSettingDialog();
    }
}
