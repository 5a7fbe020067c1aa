/*
 * Exercises the main screen's four tabs and, above all, the My tab. Most tests log in, switch to
 * the fourth tab and work its rows, switches and dialogs. They then check the toast, the started
 * intent, the saved preferences and the server's stored user record. The field main holds the
 * running test's activity, and my, openDialog and confirm read views from it or from the latest
 * dialog, so main must be set first. The switch tests check both sides because each setting is
 * flipped on the server and its answer drives the view.
 */
package com.zalvonix.hz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zalvonix.hz.customview.RedTipTextView;
import com.zalvonix.hz.ui.acti.LoginActivity;
import com.zalvonix.hz.ui.acti.MainActivity;
import com.zalvonix.hz.ui.acti.UserInfoActicity;
import com.zalvonix.hz.ui.frag.HomeFrag;
import com.zalvonix.hz.ui.frag.KechengFrag;
import com.zalvonix.hz.ui.frag.MyFrag;
import com.zalvonix.hz.ui.frag.WlktFrag;
import com.zalvonix.hz.utils.SharePreferenceUtils;
import com.zcw.togglebutton.ToggleButton;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MyTest extends AppTest {
    /**
     * Set by each test before my, openDialog or confirm is used.
     */
    private MainActivity main;

    /**
     * Looks a view up in the fourth fragment, which the first test shows is the My tab. It relies
     * on the fragment order staying Home, course, online class, My, and on that fragment's view
     * already existing.
     */
    private android.view.View my(int id) {
        return main.getSupportFragmentManager().getFragments().get(3).getView().findViewById(id);
    }

    private MainActivity loginOnMyTab() throws InterruptedException {
        // Logs in user 1001 and selects tab index 3 so that the My tab's views and server calls
        // are live.
        main = login("13800000001", "123456");
        ((TabLayout) main.findViewById(R.id.main_tablayout)).getTabAt(3).select();
        return main;
    }

    @Test
    public void mainScreenHoldsFourTabsAndOpensOnMyWhenAsked() throws Exception {
        // Without an open extra, the main screen starts on the first tab with the My tab hidden.
        main = Robolectric.setupActivity(MainActivity.class);
        List<Fragment> tabs = main.getSupportFragmentManager().getFragments();
        assertTrue(tabs.get(0) instanceof HomeFrag && tabs.get(1) instanceof KechengFrag
                && tabs.get(2) instanceof WlktFrag && tabs.get(3) instanceof MyFrag);
        assertFalse(tabs.get(0).isHidden());
        assertTrue(tabs.get(3).isHidden());
        ((TabLayout) main.findViewById(R.id.main_tablayout)).getTabAt(2).select();
        // Tab selection shows and hides fragments through a transaction run later on the main
        // looper, so the looper is idled before checking.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(tabs.get(0).isHidden());
        assertFalse(tabs.get(2).isHidden());

        // An open extra of my starts the screen on the My tab and also selects that tab in the tab
        // bar.
        MainActivity onMy = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("open", "my")).setup().get();
        List<Fragment> myTabs = onMy.getSupportFragmentManager().getFragments();
        assertTrue(myTabs.get(0).isHidden());
        assertFalse(myTabs.get(3).isHidden());
        assertEquals(3, ((TabLayout) onMy.findViewById(R.id.main_tablayout)).getSelectedTabPosition());
    }

    @Test
    public void myTabShowsTheProfileAndSwitchesSettingsOnTheServer() throws Exception {
        loginOnMyTab();
        assertEquals("张三", ((TextView) my(R.id.mylayout_username_tv)).getText().toString());
        ToggleButton wifi = (ToggleButton) my(R.id.mylayout_wifivideo_tb);
        ToggleButton reminder = (ToggleButton) my(R.id.mylayout_attendclassremind_tb);
        // Expected start: WiFi-only video off and class reminder on, as the login profile carried
        // them.
        assertFalse(wifi.isActivated());
        assertTrue(reminder.isActivated());
        // The server flips the session user's stored wifivod from false to true and answers 200
        // with config true. The app then shows the success toast, keeps the switch on and saves
        // wifivideo as true.
        click(wifi);
        waitForToast("设置成功");
        assertTrue(wifi.isActivated());
        assertTrue(SharePreferenceUtils.getBoolean(main, "wifivideo"));
        // The change must also be on the server's own record for user 1001.
        assertTrue(server.findUser("userid", "1001").get("wifivod").getAsBoolean());
        click(reminder);
        // The reminder goes from true to false the same way. The test waits on the saved value
        // because the toast text would be the same as the first switch's.
        waitFor(() -> !SharePreferenceUtils.getBoolean(main, "attendclassremind"));
        assertFalse(reminder.isActivated());
    }

    @Test
    public void refusedSwitchShowsTheServersMessageAndKeepsTheSavedState() throws Exception {
        // There is no login here, so there is no SID cookie and no session, and the server refuses
        // config/wifivod with 403 and its log-in-first message.
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("open", "my")).setup().get();
        ToggleButton wifi = (ToggleButton) my(R.id.mylayout_wifivideo_tb);
        // The switch turns on as soon as it is tapped, before any answer, so it reads on here.
        // After the refusal the app turns it back off, which is what the wait looks for.
        wifi.performClick();
        assertTrue(wifi.isActivated());
        waitFor(() -> !wifi.isActivated());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // A refused switch leaves the saved setting at its old value, false.
        assertFalse(SharePreferenceUtils.getBoolean(main, "wifivideo"));
    }

    @Test
    public void personalDataOpensTheProfileFromTheServer() throws Exception {
        loginOnMyTab();
        click(my(R.id.mylayout_personaldata_rl));
        // Robolectric only records started intents, so the profile screen is built from that
        // intent by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(UserInfoActicity.class.getName(), intent.getComponent().getClassName());
        UserInfoActicity profile = Robolectric.buildActivity(UserInfoActicity.class, intent).setup().get();
        TextView name = profile.findViewById(R.id.mylayout_username_tv);
        // The profile screen fetches the user by id from the server, so its texts stay empty until
        // the answer is handled.
        waitFor(() -> name.getText().length() > 0);
        assertEquals("张三", name.getText().toString());
        // The remaining rows show the class name, class number, gender and student number from the
        // same answer.
        assertEquals("计算机一班", ((TextView) profile.findViewById(R.id.userinfolayout_banjiname_tv)).getText().toString());
        assertEquals("CS2301", ((TextView) profile.findViewById(R.id.userinfolayout_banjibianhao_tv)).getText().toString());
        assertEquals("男", ((TextView) profile.findViewById(R.id.userinfolayout_sex_tv)).getText().toString());
        assertEquals("2023010101", ((TextView) profile.findViewById(R.id.userinfolayout_usernumber_tv)).getText().toString());
    }

    @Test
    public void noticesAndMessagesOpenTheirPagesUnderUrlh5() throws Exception {
        loginOnMyTab();
        click(my(R.id.mylayout_inform_rl));
        // Each row opens the web page screen at the login's urlh5 plus the page name, with the
        // user id and net=mobile as the query.
        assertEquals("http://127.0.0.1:18080/h5/tongzhi.jsp?userid=1001&net=mobile", startedWebPage(main));
        click(my(R.id.mylayout_msg_rl));
        assertEquals("http://127.0.0.1:18080/h5/xiaoxi.jsp?userid=1001&net=mobile", startedWebPage(main));
    }

    @Test
    public void unreadCountsShowTheRedTips() throws Exception {
        loginOnMyTab();
        RedTipTextView notices = (RedTipTextView) my(R.id.mylayout_inform_tv);
        RedTipTextView messages = (RedTipTextView) my(R.id.mylayout_msg_tv);
        // Index 2 of the compound drawables is the right-hand one, where the red tip goes. The
        // counts come from the server's msgcount answer, and this account is expected to have
        // notices but no messages.
        waitFor(() -> notices.getCompoundDrawables()[2] != null);
        // Checking messages right after the wait is enough, because the server returns both counts
        // in one answer.
        assertNull(messages.getCompoundDrawables()[2]);
    }

    /**
     * Clicks a row and returns the text fields of the newest dialog. The password test indexes
     * them as old, then new; each call opens a fresh dialog, so earlier field lists no longer
     * apply.
     */
    private List<EditText> openDialog(int row) {
        click(my(row));
        return editTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /**
     * Presses the positive button of whichever dialog is newest, so it must follow the openDialog
     * it belongs to.
     */
    private void confirm() {
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void changePasswordChecksTheOldOneAndChangesItOnTheServer() throws Exception {
        loginOnMyTab();
        openDialog(R.id.mylayout_amendpwd_rl);
        // The app catches empty fields itself, and its no-input toast is read at once, without
        // waiting.
        confirm();
        assertEquals("没有输入内容", ShadowToast.getTextOfLatestToast());
        List<EditText> fields = openDialog(R.id.mylayout_amendpwd_rl);
        fields.get(0).setText("111111");
        fields.get(1).setText("222222");
        confirm();
        // A wrong old password is also refused on the spot. The server's password call only checks
        // that the new password is not empty, so comparing the old one is the app's job.
        assertEquals("旧密码输入不正确", ShadowToast.getTextOfLatestToast());
        fields = openDialog(R.id.mylayout_amendpwd_rl);
        fields.get(0).setText("123456");
        fields.get(1).setText("222222");
        // With the right old password the server stores 222222 as the user's password and answers
        // with its success message.
        confirm();
        waitForToast("密码修改成功");
        assertEquals("222222", server.findUser("userid", "1001").get("password").getAsString());
    }

    @Test
    public void feedbackIsKeptByTheServer() throws Exception {
        loginOnMyTab();
        openDialog(R.id.mylayout_feedback_rl);
        confirm();
        assertEquals("没有输入内容", ShadowToast.getTextOfLatestToast());
        // The server appends non-empty text to the user's feedback array; checking index 0 expects
        // that array to start empty.
        openDialog(R.id.mylayout_feedback_rl).get(0).setText("食堂的菜太咸了");
        confirm();
        waitForToast("感谢您的反馈");
        assertEquals("食堂的菜太咸了", server.findUser("userid", "1001").getAsJsonArray("feedback").get(0).getAsString());
    }

    @Test
    public void checkVersionOffersTheNewerOneOrSaysItIsCurrent() throws Exception {
        loginOnMyTab();
        // The app sends its installed version name. The server compares its newest name with it
        // part by part, sets updata when the newest is greater, and the app shows the
        // newer-version dialog.
        click(my(R.id.mylayout_checkversion_rl));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && "发现新版本".equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText()));
        // Confirming opens the download address from updataurl through a view intent.
        click(ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1:18080/download/hz-1.1.apk", download.getDataString());

        // Setting the installed version name to 1.1, the version in the offered download, makes
        // the comparison return 0. The server then answers updata false with its up-to-date
        // message.
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionName = "1.1";
        click(my(R.id.mylayout_checkversion_rl));
        waitForToast("已是最新版本");
    }

    @Test
    public void logOutReturnsToTheLoginScreen() throws Exception {
        loginOnMyTab();
        // Logging out happens locally: the cleared flag, the started login screen and the
        // finishing are all checked at once, without waiting.
        click(my(R.id.mylayout_loginout_btn));
        assertFalse(SharePreferenceUtils.getIsLogin(main));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
