/*
 * Base for Robolectric UI tests. Before each test it starts a SchoolServer from a JSON stub file
 * on the port in the app's server_url, so the app's own network code reaches it unchanged, and it
 * stops the server afterwards. Helpers drive the main looper while polling, make clicks, read
 * started intents and log in through the real login screen.
 */
package com.zalvonix.hz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zalvonix.hz.ui.acti.LoginActivity;
import com.zalvonix.hz.ui.acti.MainActivity;
import com.zalvonix.hz.ui.acti.WebViewTitleBarActivity;

import java.net.URI;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

/** Starts the stand-in school server on the address the app's setting names, fresh for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected SchoolServer server;
    protected int port;

    @Before
    public void startServer() throws Exception {
        server = new SchoolServer(Paths.get("stubs/server/data.json"));
        // Only the port is taken from the URL; the base URL the app uses stays as it is.
        port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort();
        server.start(port);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds; the server's answers come back through it. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of idle plus a 20 ms sleep give the 10 s limit in the failure message. The
        // looper is idled before each check so posted callbacks run first.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The sleep gives network threads time to deliver results to the looper.
            Thread.sleep(20);
        }
        fail("condition not met in 10 s");
    }

    protected static void waitForToast(String text) throws InterruptedException {
        // Only the latest toast is compared, so an earlier toast with this text does not count.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A click as a person makes it; ButterKnife's listeners take the next one only after the looper ran. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent waitForStarted(Activity activity) throws InterruptedException {
        // peek leaves the intent queued, so the next line can take it off after the wait.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The URL of the web page screen that the activity started last. */
    protected static String startedWebPage(Activity activity) {
        // This removes the intent, so each call checks a different start. With no new start the
        // intent is null and the next line throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewTitleBarActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("URL");
    }

    protected static LoginActivity fillLogin(String phone, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.loginlayout_phone_et)).setText(phone);
        ((EditText) login.findViewById(R.id.loginlayout_pwd_et)).setText(password);
        return login;
    }

    /** Logs in through the login screen and starts the main screen it opens. */
    protected static MainActivity login(String phone, String password) throws InterruptedException {
        LoginActivity login = fillLogin(phone, password);
        click(login.findViewById(R.id.loginlayout_login_btn));
        Intent main = waitForStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The intent the login screen built is used to create the main screen, so its extras reach
        // MainActivity.
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /**
     * Collects EditTexts depth-first in child order, including the view itself if it is one.
     */
    protected static List<EditText> editTexts(View view) {
        List<EditText> found = new ArrayList<>();
        if (view instanceof EditText) {
            found.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(editTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
