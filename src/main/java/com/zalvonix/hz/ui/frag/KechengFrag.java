/*
 * Shows a server page in a web view inside the title-bar fragment and reacts to the web view's
 * load events. A load start shows the progress bar and a finish reveals the page. An error hides
 * the page and shows a message with a retry button that reloads it. The remaining callbacks open a
 * URL in another activity, offer a dialog when not on WiFi, or do nothing.
 */
package com.zalvonix.hz.ui.frag;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zalvonix.hz.utils.SharePreferenceUtils;
import com.zalvonix.hz.utils.Utils;

public class KechengFrag extends TitleBarFragment implements MyWebView.OnLoadListener {
    View view;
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
        // This must come before loadUrl, so that the start callback of the very first load reaches
        // this fragment.
        webView.setOnLoadListener(this);

        hideLft();
        // The address is the stored "urlh5" base plus the page path, with the saved user id and
        // the result of Utils.getNetInfo added as query parameters.
        webView.loadUrl(SharePreferenceUtils.getNameValue(mContext, "urlh5") +
                "/paike.jsp?userid=" + SharePreferenceUtils.getUserId(mContext) + "&net=" + Utils.getNetInfo(mContext));

    }

    @Override
    public void onLoadingStart() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFinish() {
        // The page is only made visible here, so a page hidden by an earlier error comes back
        // after a successful retry.
        webView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadingError() {
        Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
        webView.setVisibility(View.GONE);
        btn.setVisibility(View.VISIBLE);
        webView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);

        tv_errorMes.setVisibility(View.VISIBLE);
        // Each error installs a fresh listener that replaces the previous one, so repeated
        // failures do not stack click handlers.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the error views are hidden here. The progress bar and the page return
                // through the start and finish callbacks of this reload.
                webView.reload();
                tv_errorMes.setVisibility(View.GONE);
                btn.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void setScreenRotate(boolean Rotate) {
    }

    /**
     * 自定义全屏时调用的方法
     *
     * @param view     加载视频的视图
     * @param callback 关闭视频用的对象
     */
    @Override
    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
    }


    /**
     * 自定义全屏时调用的方法
     */
    @Override
    public void hideCustomView() {
    }


    @Override
    public void setTitle(String title) {
        super.setTitle(title);

    }

    @Override
    public void showWiFiSettingDialog() {
        mContext.showSelectDiaLog("不在WIFI环境下", "打开个人设置？", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();

            }
        }, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // Opens MainActivity with "open" set to "my" and then finishes the host activity,
                // so Back does not return to it.
                startActivity(new Intent(mContext, MainActivity.class).putExtra("open", "my"));
                sweetAlertDialog.dismiss();
                mContext.finish();
            }
        });
    }

    @Override
    public void startUrl(String url) {
        // The URL opens in a separate title-bar activity under the "URL" extra instead of in this
        // embedded view.
        mContext.startActivity(new Intent(mContext, WebViewTitleBarActivity.class).putExtra("URL", url));
    }
}
