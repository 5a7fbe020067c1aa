/*
 * Drives the login screen against the local school server. Each test builds a LoginActivity, fills
 * or clicks its views, then checks the toast, the screen it started and what the app left in its
 * preferences. fillLogin, click and the waiting helpers are inherited from AppTest. forgotPassword
 * opens a fresh forgot-password dialog for every phone number it tries.
 */
package com.zalvonix.hz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalvonix.hz.ui.acti.LoginActivity;
import com.zalvonix.hz.utils.SharePreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {
    @Test
    public void rightLoginSavesTheProfileAndOpensTheMainScreen() throws Exception {
        // A matching phone and password make the server's login return code 200 with the profile
        // and start a session.
        LoginActivity login = fillLogin("13800000001", "123456");
        click(login.findViewById(R.id.loginlayout_login_btn));
        // The login answer is handled later, so the test waits for the started intent instead of
        // reading it at once, and expects the main screen.
        assertEquals("com.zalvonix.hz.ui.acti.MainActivity", waitForStarted(login).getComponent().getClassName());
        // Finishing the login screen keeps it out of the back stack once the main screen is up.
        assertTrue(login.isFinishing());
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Each value below is read back from the preferences the login answer filled: the user id,
        // the page base urlh5, the student name and class, and the two switch settings.
        assertEquals("1001", SharePreferenceUtils.getUserId(app));
        assertEquals("http://127.0.0.1:18080/h5", SharePreferenceUtils.getNameValue(app, "urlh5"));
        assertEquals("张三", SharePreferenceUtils.getNameValue(app, "stuName"));
        assertEquals("计算机一班", SharePreferenceUtils.getNameValue(app, "className"));
        assertTrue(SharePreferenceUtils.getBoolean(app, "attendclassremind"));
        assertFalse(SharePreferenceUtils.getBoolean(app, "wifivideo"));
        // The login flag is set only on success; the wrong-password test checks that it stays
        // false.
        assertTrue(SharePreferenceUtils.getIsLogin(app));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        // The server compares the password exactly, so 000000 fails with code 401 and its message,
        // which the app shows unchanged as a toast.
        LoginActivity login = fillLogin("13800000001", "000000");
        click(login.findViewById(R.id.loginlayout_login_btn));
        waitForToast("密码错误");
        // Nothing is started and nothing finishes, so the user stays on the login screen to try
        // again.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse(SharePreferenceUtils.getIsLogin(login));
    }

    @Test
    public void rememberedPasswordFillsTheNextLoginScreen() throws Exception {
        LoginActivity login = fillLogin("13800000002", "654321");
        ((CheckBox) login.findViewById(R.id.loginlayout_remenberpwd_et)).setChecked(true);
        click(login.findViewById(R.id.loginlayout_login_btn));
        // Waiting for the main screen makes sure the login answer was handled, and the credentials
        // stored, before a second login screen reads them.
        waitForStarted(login);

        LoginActivity next = Robolectric.setupActivity(LoginActivity.class);
        assertEquals("13800000002", ((EditText) next.findViewById(R.id.loginlayout_phone_et)).getText().toString());
        assertEquals("654321", ((EditText) next.findViewById(R.id.loginlayout_pwd_et)).getText().toString());
        assertTrue(((CheckBox) next.findViewById(R.id.loginlayout_remenberpwd_et)).isChecked());
    }

    @Test
    public void eyeIconShowsAndHidesThePassword() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        EditText password = login.findViewById(R.id.loginlayout_pwd_et);
        ImageView eye = login.findViewById(R.id.iv_lookPassWord);
        // The password field starts masked.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Each click flips both the field's transformation and the eye drawable: first to shown
        // with the open icon, then back to masked with the close icon.
        click(eye);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertEquals(R.mipmap.open, shadowOf(eye.getDrawable()).getCreatedFromResId());
        click(eye);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.mipmap.close, shadowOf(eye.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void forgotPasswordAsksForAPhoneNumber() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // The app itself refuses an empty number: the toast is read at once, with no wait.
        forgotPassword(login, "");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // A registered number makes the server answer code 200 with a message ending in that same
        // number, which is shown as a toast.
        forgotPassword(login, "13800000001");
        waitForToast("密码已通过短信发送到 13800000001");
        // No user has this phone, so the server answers 404 with its not-registered message.
        forgotPassword(login, "13999999999");
        waitForToast("该手机号未注册");
    }

    /**
     * Opens a new forgot-password dialog on each call, takes it as the latest dialog Robolectric
     * has shown, types the phone into its first text field and presses the positive button.
     */
    private static void forgotPassword(LoginActivity login, String phone) {
        click(login.findViewById(R.id.loginlayout_wjpwd_et));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editTexts(dialog.getWindow().getDecorView()).get(0).setText(phone);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }
}
