/*
 * Hosts a MyWebView whose URL comes from the "URL" intent extra and reacts to it through the
 * MyWebView.OnLoadListener callbacks. These show a progress bar while loading and a retry button
 * with error text on failure, and run full-screen video through showCustomView and hideCustomView.
 * The video path moves a supplied view into video_fullView, forces landscape and hides the title
 * bar. A JavaScript bridge named "jsObj" lets the page open a video URL in an external player.
 * Lifecycle methods pause and resume the web view, onDestroy tears it down, and Back leaves
 * full-screen video first.
 */
package com.zalvonix.hz.ui.acti;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zalvonix.hz.R;
import com.zalvonix.hz.base.TitleBarActivity;
import com.zalvonix.hz.customview.MyWebView;
import com.zalvonix.hz.utils.L;

public class WebViewTitleBarActivity extends TitleBarActivity implements MyWebView.OnLoadListener {

    @Bind(R.id.webView)
    MyWebView webView;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.btn)
    Button btn;
    @Bind(R.id.tv_errorMes)
    TextView tv_errorMes;
    @Bind(R.id.video_fullView)
    FrameLayout video_fullView;
    String url;
    /**
     * A non-null xCustomView marks full-screen video as showing; the callback is kept to tell the
     * web view when it is hidden.
     */
    private WebChromeClient.CustomViewCallback xCustomViewCallback;
    private View xCustomView;
    private JsInterface jsInterface;
    private SensorManager mSensorManager;
    private Sensor mSensor;
    String videourl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate, so any use of it in the base class's onCreate already
        // sees false.
        SCREEN_ORIENTATION_PORTRAIT = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderdetailweb_activity_layout);
        // Must exist before initView, which registers it with the web view.
        jsInterface = new JsInterface();
        ButterKnife.bind(this);
        initView(getIntent());
        webView.setOnLoadListener(this);
    }

    private void initView(Intent data) {
        // With no "URL" extra nothing loads, but the bridge is still registered. onNewIntent takes
        // the same path, loading the new URL into the same view.
        url = data.getStringExtra("URL");
        if (url != null) {
            webView.loadUrl(url);
        }
        webView.addJavascriptInterface(jsInterface, "jsObj");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initView(intent);
    }

    @Override
    public void onLoadingStart() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFinish() {
        webView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadingError() {
        Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
        // The retry path gets a new listener on each failure. A reload hides the error UI, but the
        // web view stays invisible until onLoadingFinish shows it.
        btn.setVisibility(View.VISIBLE);
        webView.setVisibility(View.INVISIBLE);
        tv_errorMes.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
                tv_errorMes.setVisibility(View.GONE);
                btn.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    public void startUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        view.setBackgroundColor(Color.BLACK);
        // Orientation, title and web view visibility change before the existing-view check, so
        // they apply in both branches.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//全屏显示
        this.showTitle(false);
        webView.setVisibility(View.INVISIBLE);
        if (xCustomView != null) {
            callback.onCustomViewHidden();
        } else {
            video_fullView.addView(view);
            xCustomView = view;
            xCustomViewCallback = callback;
            video_fullView.setVisibility(View.VISIBLE);
            // Hides the status bar while the video fills the container.
            video_fullView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    public void hideCustomView() {
        // With nothing in full screen this returns at once, so a repeated call does nothing.
        if (xCustomView == null)
            return;
        showTitle(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        xCustomView.setVisibility(View.GONE);
        video_fullView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        video_fullView.removeView(xCustomView);
        xCustomView = null;
        video_fullView.setVisibility(View.GONE);
        // The callback is told only after the view is removed and xCustomView is cleared.
        xCustomViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
        webView.onPause();
        webView.onResume();
    }

    @Override
    public void setScreenRotate(boolean Rotate) {
        // false leaves the current requested orientation unchanged.
        if (Rotate)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    /**
     * onKeyDown uses this to decide whether Back exits video or leaves the page.
     */
    public boolean inCustomView() {
        return (xCustomView != null);
    }


    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        // pauseTimers affects every WebView in the process, so the resumeTimers in onResume is
        // needed to restart them.
        webView.pauseTimers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        webView.resumeTimers();
    }

    @Override
    protected void onDestroy() {
        // Emptying the decor view detaches the web view from the window before it is destroyed.
        ViewGroup mViewGroup = ((ViewGroup) getWindow().getDecorView());
        mViewGroup.removeAllViews();
        video_fullView.removeAllViews();
        webView.loadUrl("about:blank");
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.destroy();
        // After this any callback that touches webView would throw.
        webView = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in full screen only exits the video and consumes the key. Otherwise it blanks the
        // page and finishes. Every other key returns false without calling super.onKeyDown.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (inCustomView()) {
                hideCustomView();
                return true;
            } else {
                webView.loadUrl("about:blank");
                WebViewTitleBarActivity.this.finish();
            }
        }
        return false;
    }

    @Override
    public void showWiFiSettingDialog() {
        // Cancel only dismisses. Confirm opens MainActivity with "open" set to "my" and finishes
        // this screen.
        showSelectDiaLog("不在WIFI环境下", "打开个人设置？", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        }, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                startActivity(new Intent(WebViewTitleBarActivity.this, MainActivity.class).putExtra("open", "my"));
                sweetAlertDialog.dismiss();
                WebViewTitleBarActivity.this.finish();
            }
        });
    }

    private class JsInterface {

        @JavascriptInterface
        public void openVideoActivity(String url) {
            L.e("测试js", url);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setDataAndType(uri, "video/mp4");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the status bar and title, and portrait restores both; other orientations
        // change nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mContentLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            showTitle(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mContentLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            showTitle(true);

        }
    }
}
