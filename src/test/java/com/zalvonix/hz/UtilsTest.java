/*
 * Checks the preference and toast helpers on their own under Robolectric, with no server and no
 * login: which keys the preference helpers share, their defaults, and that toasts reuse one Toast
 * object.
 */
package com.zalvonix.hz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.Toast;

import com.zalvonix.hz.utils.SharePreferenceUtils;
import com.zalvonix.hz.utils.ToastUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    /**
     * Robolectric gives each test a fresh application, so the preferences start empty and the
     * defaults below hold.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void settingsStoreKeepsItsKeysAsItsCommentsSay() {
        assertEquals("", SharePreferenceUtils.getFilterMD5(context, "city"));
        // The filter helpers prefix the key with filter_md5_, so city lands under filter_md5_city.
        SharePreferenceUtils.setFilterMD5(context, "city", "abc");
        assertEquals("abc", SharePreferenceUtils.getNameValue(context, "filter_md5_city"));

        SharePreferenceUtils.setUserInfo(context, "key", "info");
        // Both setters write the same key, so the later value, city, replaces info.
        SharePreferenceUtils.setCityName(context, "key", "city");
        assertEquals("city", SharePreferenceUtils.getUserInfo(context, "key"));

        assertEquals(0, SharePreferenceUtils.getValue(context, "count"));
        // A long 42 stored with setName reads back as 42 through getValue.
        SharePreferenceUtils.setName(context, "count", 42L);
        assertEquals(42, SharePreferenceUtils.getValue(context, "count"));
        try {
            // Reading that key as a string fails, since SharedPreferences throws
            // ClassCastException when the stored value has another type.
            SharePreferenceUtils.getNameValue(context, "count");
            throw new AssertionError("a long read as a string");
        } catch (ClassCastException expected) {
        }

        assertFalse(SharePreferenceUtils.getIsLogin(context));
        assertEquals(0, SharePreferenceUtils.getUserType(context));
        // The success and pass flags share one key, so each setter changes what the other getter
        // reads.
        SharePreferenceUtils.setIssuccess(context, true);
        assertTrue(SharePreferenceUtils.getIsPass(context));
        SharePreferenceUtils.setIsPass(context, false);
        assertFalse(SharePreferenceUtils.getIsSuccess(context));
    }

    @Test
    public void toastsReuseOneToastAndReplaceItsText() {
        ToastUtils.show("第一条");
        Toast first = ShadowToast.getLatestToast();
        // The second call reuses the first Toast and only replaces its text with the app_name
        // string.
        ToastUtils.show(R.string.app_name);
        assertSame(first, ShadowToast.getLatestToast());
        assertEquals("示例大学", ShadowToast.getTextOfLatestToast());
    }
}
