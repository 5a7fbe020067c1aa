/*
 * Tests the web page screen and the two web tabs of the main screen. Robolectric's WebView loads
 * nothing, so the tests call the WebViewClient and WebChromeClient that the app set on its
 * MyWebView directly through ShadowWebView. Each test opens WebViewTitleBarActivity on a fixed
 * news page, or logs in for a tab. It then fires page start, error, finish, title and custom-view
 * callbacks and checks the views, the started intents and the loaded addresses.
 * assertErrorAndRetry holds the error-and-retry checks shared by the page screen and the tabs.
 */
package com.zalvonix.hz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zalvonix.hz.customview.MyWebView;
import com.zalvonix.hz.ui.acti.MainActivity;
import com.zalvonix.hz.ui.acti.WebViewTitleBarActivity;
import com.zalvonix.hz.utils.SharePreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

public class WebTest extends AppTest {
    private static final String PAGE = "http://127.0.0.1:18080/h5/news/1.jsp";

    /**
     * Builds the web page screen with the address in the URL extra and runs it through setup.
     */
    private WebViewTitleBarActivity openPage() {
        return Robolectric.buildActivity(WebViewTitleBarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewTitleBarActivity.class).putExtra("URL", PAGE)).setup().get();
    }

    /** A tab page whose load, error and retry go through the same views as the web page screen. */
    private static void assertErrorAndRetry(View page, MyWebView webView) {
        // The callbacks are fired in the order a failed load brings them: start, then error, then
        // finish.
        ShadowWebView web = shadowOf(webView);
        web.getWebViewClient().onPageStarted(webView, PAGE, null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.progressBar).getVisibility());
        // -2 is WebViewClient.ERROR_HOST_LOOKUP, a failed name lookup.
        web.getWebViewClient().onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", PAGE);
        web.getWebViewClient().onPageFinished(webView, PAGE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_errorMes).getVisibility());
        // After the failed load the web view is made invisible rather than gone, leaving the error
        // text and retry button in view.
        assertEquals(View.INVISIBLE, webView.getVisibility());
        // The retry button reloads the web view once, as counted by the shadow, and hides the
        // error text and itself.
        click(page.findViewById(R.id.btn));
        assertEquals(1, web.getReloadInvocations());
        assertEquals(View.GONE, page.findViewById(R.id.tv_errorMes).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.btn).getVisibility());
        // A clean start and finish then bring the web view back and hide the progress bar.
        web.getWebViewClient().onPageStarted(webView, PAGE, null);
        web.getWebViewClient().onPageFinished(webView, PAGE);
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void webPageLoadsItsUrlTakesItsTitleAndRetriesAfterAnError() {
        WebViewTitleBarActivity activity = openPage();
        MyWebView webView = activity.findViewById(R.id.webView);
        // The address from the extra is loaded at once, with JavaScript switched on.
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // The page title from the chrome client becomes the title bar's text.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "开学典礼");
        assertEquals("开学典礼", ((TextView) activity.findViewById(R.id.titlebar_title)).getText().toString());
        assertErrorAndRetry(activity.getWindow().getDecorView(), webView);
    }

    @Test
    public void webPageLoadsFollowedLinksInPlace() {
        MyWebView webView = openPage().findViewById(R.id.webView);
        // Returning true means the app handles the link itself; on this screen it loads the link
        // in the same web view.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://127.0.0.1:18080/h5/news/2.jsp"));
        assertEquals("http://127.0.0.1:18080/h5/news/2.jsp", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void fullScreenVideoShowsAndBackLeavesItBeforeClosingTheScreen() {
        WebViewTitleBarActivity activity = openPage();
        MyWebView webView = activity.findViewById(R.id.webView);
        View video = new View(activity);
        // The array lets the lambda, which serves as the custom view callback, record that it ran.
        boolean[] hidden = {false};
        // With the WiFi-only setting not set, showing a custom view makes the video the first
        // child of the full-screen container and hides the title bar.
        shadowOf(webView).getWebChromeClient().onShowCustomView(video, () -> hidden[0] = true);
        View fullView = activity.findViewById(R.id.video_fullView);
        assertEquals(View.VISIBLE, fullView.getVisibility());
        assertEquals(video, ((android.view.ViewGroup) fullView).getChildAt(0));
        assertEquals(View.GONE, activity.findViewById(R.id.titlebar).getVisibility());

        // The first back press while the video shows is consumed: it calls the callback, hides the
        // container, shows the web view and keeps the screen open.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(hidden[0]);
        assertEquals(View.GONE, fullView.getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertFalse(activity.isFinishing());
        // With no video showing, back closes the screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void javascriptBridgeOpensTheVideo() throws Exception {
        WebViewTitleBarActivity activity = openPage();
        // The app registers its bridge object under the name jsObj; the shadow hands it back so
        // the test can call it as page script would.
        Object jsObj = shadowOf((MyWebView) activity.findViewById(R.id.webView)).getJavascriptInterface("jsObj");
        java.lang.reflect.Method open = jsObj.getClass().getMethod("openVideoActivity", String.class);
        // getMethod finds only public methods, but the object's class may be inaccessible from
        // this package, so access checks are turned off before invoke.
        open.setAccessible(true);
        open.invoke(jsObj, "http://127.0.0.1:18080/video/1.mp4");
        // The bridge starts a view intent for the address, typed video/mp4.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("video/mp4", intent.getType());
        assertEquals("http://127.0.0.1:18080/video/1.mp4", intent.getDataString());
    }

    @Test
    public void wifiOnlyVideoOffMobileAsksToOpenTheSettings() {
        // Robolectric's default active network is a mobile one, so with WiFi-only video on, the
        // full-screen request below is refused.
        SharePreferenceUtils.setBoolean(RuntimeEnvironment.getApplication(), "wifivideo", true);
        WebViewTitleBarActivity activity = openPage();
        MyWebView webView = activity.findViewById(R.id.webView);
        boolean[] hidden = {false};
        shadowOf(webView).getWebChromeClient().onShowCustomView(new View(activity), () -> hidden[0] = true);
        // The video is dismissed at once through its callback, the container stays gone, and a
        // dialog asks the user instead.
        assertTrue(hidden[0]);
        assertEquals(View.GONE, activity.findViewById(R.id.video_fullView).getVisibility());
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("不在WIFI环境下", dialog.getTitleText());
        // Confirming opens the main screen on the My tab, where the WiFi-only switch is, and
        // closes the web page screen.
        click(dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("my", intent.getStringExtra("open"));
        assertTrue(activity.isFinishing());

        // Making the active network a connected WiFi one lets the same setting allow full-screen
        // video on a newly opened page.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WebViewTitleBarActivity onWifi = openPage();
        shadowOf((MyWebView) onWifi.findViewById(R.id.webView)).getWebChromeClient().onShowCustomView(new View(onWifi), () -> { });
        assertEquals(View.VISIBLE, onWifi.findViewById(R.id.video_fullView).getVisibility());
    }

    /**
     * Shared by the two web tab tests: logs in, takes the tab's fragment by index, then checks its
     * start page, its link handling and the error-and-retry flow.
     */
    private void assertTab(int index, String page) throws Exception {
        MainActivity main = login("13800000001", "123456");
        Fragment tab = main.getSupportFragmentManager().getFragments().get(index);
        MyWebView webView = tab.getView().findViewById(R.id.webView);
        // The tab loads its page under urlh5, with the user id and net=mobile appended as the
        // query.
        assertEquals("http://127.0.0.1:18080/h5/" + page + "?userid=1001&net=mobile", shadowOf(webView).getLastLoadedUrl());
        // Unlike the page screen, a tab does not load a followed link itself: it still returns
        // true, but starts the web page screen with that link.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://127.0.0.1:18080/h5/kc/9.jsp"));
        assertEquals("http://127.0.0.1:18080/h5/kc/9.jsp", startedWebPage(main));
        assertErrorAndRetry(tab.getView(), webView);
    }

    @Test
    public void courseTabLoadsTheTimetableAndOpensLinksInTheWebPageScreen() throws Exception {
        assertTab(1, "paike.jsp");
    }

    @Test
    public void onlineClassTabLoadsTheClassListAndOpensLinksInTheWebPageScreen() throws Exception {
        assertTab(2, "list.jsp");
    }
}
