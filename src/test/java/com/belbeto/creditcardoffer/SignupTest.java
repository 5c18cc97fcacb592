/*
 * Robolectric tests of the sign-up screen, driven through TestApp. They cover a full sign-up that
 * stores the session and today's tasks, stopping at the first invalid field, a missing network,
 * and a mobile number the backend already has. They also cover a changed server date that clears
 * cached tasks, and HTTP 500 answers both during and after sign-up. Each test uses its own mobile
 * number, so users registered by other tests cannot collide with it. Waits idle the main looper
 * until the button is enabled again or an activity has started.
 */
package com.belbeto.creditcardoffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.belbeto.creditcardoffer.Activity.HomeActivity;
import com.belbeto.creditcardoffer.Activity.SignupActivity;
import com.belbeto.creditcardoffer.Utils.Function;
import com.belbeto.creditcardoffer.Utils.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SignupTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void signupStoresTheSessionAndTasksThenOpensHome() throws Exception {
        Intent home = TestApp.signUp("9876500011");
        // Reading with a default of 0 proves that -1 was actually put into the intent.
        assertEquals(-1, home.getIntExtra("taskId", 0));
        PrefManager login = new PrefManager(app, PrefManager.LOGIN_PREF);
        assertEquals("Asha", login.getString("name"));
        assertEquals("9876500011", Backend.tokens.get(login.getStringT("token")).mobile);
        assertNotNull(Backend.users.get("9876500011").pictureId);
        PrefManager tasks = new PrefManager(app, PrefManager.TASK_PREF);
        // Two tasks, the first with id 101, are what the backend reads from the task lines of its
        // data file.
        assertEquals(2, tasks.getInteger("taskLength"));
        assertEquals(101, tasks.getInteger("taskId_0"));
    }

    @Test
    public void validationStopsAtTheFirstBadFieldWithItsToast() throws Exception {
        // Both "ab" and the five-digit mobile are invalid. Only the name's toast and focus appear,
        // which shows that checking stops at the first bad field.
        SignupActivity activity = TestApp.fillSignup("ab", "98765");
        activity.findViewById(R.id.txtSignup).performClick();
        assertEquals(app.getString(R.string.name_field), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.input_name).hasFocus());
        // Validation fails before any request starts, so the button is never disabled.
        assertTrue(activity.findViewById(R.id.txtSignup).isEnabled());
    }

    @Test
    public void noConnectionShowsASnackbarAndSendsNothing() throws Exception {
        // With no active network the app's connectivity check fails, so no request should go out.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SignupActivity activity = TestApp.fillSignup("asha", "9876500012");
        activity.findViewById(R.id.txtSignup).performClick();
        TestApp.waitFor(() -> activity.findViewById(R.id.snackbar_text) != null);
        assertEquals("No internet connection!", ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString());
        assertTrue(activity.findViewById(R.id.txtSignup).isEnabled());
        // The pause gives a request that was sent by mistake time to reach the backend before
        // checking that no user was created.
        Thread.sleep(300);
        assertNull(Backend.users.get("9876500012"));
    }

    @Test
    public void refusedSignupShowsTheServersMessageAndEnablesTheButton() throws Exception {
        // The first sign-up registers the number, so the second one with the same number is
        // refused by the backend.
        TestApp.signUp("9876500013");
        SignupActivity activity = TestApp.fillSignup("asha", "9876500013");
        activity.findViewById(R.id.txtSignup).performClick();
        // Checked before any looper idling: the button is disabled as soon as the request is sent.
        assertFalse(activity.findViewById(R.id.txtSignup).isEnabled());
        TestApp.waitFor(() -> activity.findViewById(R.id.txtSignup).isEnabled());
        assertEquals("This mobile number is already registered", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aChangedServerDateClearsTheStoredTasks() throws Exception {
        SignupActivity activity = TestApp.fillSignup("asha", "9876500014");
        activity.findViewById(R.id.txtSignup).performClick();
        TestApp.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        PrefManager date = new PrefManager(app, PrefManager.CURRENT_DATE_PREF);
        PrefManager tasks = new PrefManager(app, PrefManager.TASK_PREF);
        // Backdating the stored date and adding a stray task key sets up the case the app treats
        // as a new day.
        date.setString("currentDate", "2000-01-01");
        tasks.setString("stale", "yesterday's task");

        // Repeats the date request that sign-up already made, now against the older stored date.
        activity.GetCurrentServerDate();
        // taskLength already existed from the sign-up. Together with the date becoming today, its
        // presence shows that the tasks were fetched again after the clear.
        TestApp.waitFor(() -> Function.GetCurrentDate().equals(date.getString("currentDate")) && tasks.getContainKey("taskLength"));
        assertFalse(tasks.getContainKey("stale"));
        // The replaced date is kept under beforeDate.
        assertEquals("2000-01-01", date.getString("beforeDate"));
    }

    @Test
    public void aServerErrorOnSignupSaysSoAndEnablesTheButton() throws Exception {
        SignupActivity activity = TestApp.fillSignup("asha", "9876500015");
        // Only the click and its wait run against the failing server. backend.url points at the
        // real backend again before the assertions.
        TestApp.withServerError(() -> {
            activity.findViewById(R.id.txtSignup).performClick();
            TestApp.waitFor(() -> activity.findViewById(R.id.txtSignup).isEnabled());
        });
        assertEquals(app.getString(R.string.error_request_failed), ShadowToast.getTextOfLatestToast());
        // The request went to the failing server, so the backend never saw this mobile.
        assertNull(Backend.users.get("9876500015"));
    }

    @Test
    public void aServerErrorAfterSignupStillOpensHome() throws Exception {
        SignupActivity activity = TestApp.fillSignup("asha", "9876500016");
        activity.findViewById(R.id.txtSignup).performClick();
        TestApp.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Takes the Home intent from the sign-up off the queue, so the next wait only matches an
        // activity started after the failed date request.
        shadowOf(activity).getNextStartedActivity();
        TestApp.withServerError(() -> {
            activity.GetCurrentServerDate();
            TestApp.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        });
        // The app still opens Home even when the date request fails.
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
