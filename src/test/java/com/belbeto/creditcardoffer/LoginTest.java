/*
 * Robolectric tests of logging in. A helper first registers the user through the real sign-up flow
 * and clears the stored session. It then reaches LoginActivity through the sign-up screen's link
 * and submits mobile and password. Each test waits on the main looper, either for Home to start or
 * for the login button to come back enabled after a refusal. They then compare what the app stored
 * with the backend's in-memory maps.
 */
package com.belbeto.creditcardoffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belbeto.creditcardoffer.Activity.HomeActivity;
import com.belbeto.creditcardoffer.Activity.LoginActivity;
import com.belbeto.creditcardoffer.Utils.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** Signs up a user, logs out, opens the log-in screen from the sign-up screen's link and logs in. */
    private LoginActivity logIn(String mobile, String password) throws Exception {
        TestApp.signUp(mobile);
        // Without clearing, the preferences written by the sign-up would still hold a token and
        // name, so the later checks could pass without the login storing anything.
        new PrefManager(RuntimeEnvironment.getApplication(), PrefManager.LOGIN_PREF).clearSession();
        Activity signup = TestApp.launch();
        signup.findViewById(R.id.link_login).performClick();
        Intent intent = shadowOf(signup).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // setup drives create, start and resume, so the views exist before typing into them.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        TestApp.type(activity, R.id.input_mobile, mobile);
        TestApp.type(activity, R.id.input_password, password);
        activity.findViewById(R.id.txtLogin).performClick();
        return activity;
    }

    @Test
    public void loginStoresTheSessionAndOpensHome() throws Exception {
        LoginActivity activity = logIn("9876500021", "secret");
        TestApp.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        PrefManager login = new PrefManager(RuntimeEnvironment.getApplication(), PrefManager.LOGIN_PREF);
        // The stored token must be a key of the backend's token map, so it must equal the plain
        // token the backend issued, and that entry must belong to this mobile.
        assertEquals("9876500021", Backend.tokens.get(login.getStringT("token")).mobile);
        assertEquals("Asha", login.getString("name"));
        assertEquals(Backend.users.get("9876500021").imei, login.getString("imei"));
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        // The sign-up typed "secret" as the password, so "wrong1" makes the backend refuse.
        LoginActivity activity = logIn("9876500022", "wrong1");
        // A refusal starts no activity to wait for, so the re-enabled button is the sign that the
        // reply was handled.
        TestApp.waitFor(() -> activity.findViewById(R.id.txtLogin).isEnabled());
        assertEquals("Wrong mobile number or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
