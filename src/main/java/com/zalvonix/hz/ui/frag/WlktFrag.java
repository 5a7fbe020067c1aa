/*
 * Fragment that shows a web page in a MyWebView and reacts to its load callbacks by switching
 * between the page, a progress bar, and an error message with a retry button. setListener
 * registers the fragment as the load listener, installs a JavaScript bridge named jsObj, then
 * loads a URL built from stored preferences. Other callbacks open links in WebViewTitleBarActivity
 * or offer to jump to the settings page when the device is not on Wi-Fi.
 */
package com.zalvonix.hz.ui.frag;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zalvonix.hz.R;
import com.zalvonix.hz.base.TitleBarFragment;
import com.zalvonix.hz.customview.MyWebView;
import com.zalvonix.hz.ui.acti.MainActivity;
import com.zalvonix.hz.ui.acti.WebViewTitleBarActivity;
import com.zalvonix.hz.utils.L;
import com.zalvonix.hz.utils.SharePreferenceUtils;
import com.zalvonix.hz.utils.Utils;

public class WlktFrag extends TitleBarFragment implements MyWebView.OnLoadListener {
    View view;
    private JsInterface jsInterface;
    @Bind(R.id.webView)
    MyWebView webView;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.btn)
    Button btn;
    @Bind(R.id.tv_errorMes)
    TextView tv_errorMes;

    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.orderdetailweb_activity_layout, container, false);
        return view;
    }

    @Override
    protected void setListener() {
        // The listener and bridge are installed before loadUrl, so the first load's callbacks and
        // the page's script calls reach this fragment.
        webView.setOnLoadListener(this);
        jsInterface = new JsInterface();
        webView.addJavascriptInterface(jsInterface, "jsObj");
        hideLft();
        // For example, base B from "urlh5", user U and network N load B/list.jsp?userid=U&net=N.
        webView.loadUrl(SharePreferenceUtils.getNameValue(mContext, "urlh5") + "/list.jsp?userid="
                + SharePreferenceUtils.getUserId(mContext) + "&net=" + Utils.getNetInfo(mContext));
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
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
        Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
        // The web view's visibility is set twice. The later INVISIBLE wins, so the page keeps its
        // layout space while it is hidden.
        webView.setVisibility(View.GONE);
        btn.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        tv_errorMes.setVisibility(View.VISIBLE);
        webView.setVisibility(View.INVISIBLE);
        // The listener is replaced on every error. Retry reloads the page and hides the error UI,
        // and onLoadingFinish shows the page again once the reload succeeds.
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
    public void showWiFiSettingDialog() {
        // Cancel only dismisses the dialog. Confirm opens MainActivity with the extra "open"="my"
        // and finishes the current activity.
        mContext.showSelectDiaLog("不在WIFI环境下", "打开个人设置？", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        }, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                startActivity(new Intent(mContext, MainActivity.class).putExtra("open", "my"));
                sweetAlertDialog.dismiss();
                mContext.finish();
            }
        });

    }


    @Override
    public void startUrl(String url) {
        // Every URL the page asks to open goes to a separate WebViewTitleBarActivity instead of
        // loading in this web view.
        mContext.startActivity(new Intent(mContext, WebViewTitleBarActivity.class).putExtra("URL", url));
    }

    /**
     * Custom views and rotation requests from the web view are accepted but ignored.
     */
    @Override
    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
    }

    @Override
    public void hideCustomView() {
    }

    @Override
    public void setScreenRotate(boolean mode) {

    }

    private class JsInterface {
        @JavascriptInterface
        public void openVideoActivity(String userid, String netType, String kcid, String ksid, String videourl, String videosize, String h5) {
            L.e("测试js" + "-------", videourl + "" + "");
        }
    }
}
