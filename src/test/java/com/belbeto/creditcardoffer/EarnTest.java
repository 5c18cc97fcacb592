/*
 * Robolectric tests of the earning flow. They start HomeActivity from a signed-up intent built by
 * TestApp, then check both the in-memory Backend's impression table and the task prefs. Time is
 * advanced on the paused main looper instead of being waited out, while TestApp.waitFor polls for
 * results that Volley delivers from its own threads.
 */
package com.belbeto.creditcardoffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belbeto.creditcardoffer.Activity.HomeActivity;
import com.belbeto.creditcardoffer.Utils.Function;
import com.belbeto.creditcardoffer.Utils.PrefManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class EarnTest {

    private final PrefManager tasks = new PrefManager(RuntimeEnvironment.getApplication(), PrefManager.TASK_PREF);

    /**
     * Reads this mobile's count under the 101 key and today's date; a missing entry comes back as
     * the text "null".
     */
    private static String counted(String mobile) {
        return String.valueOf(Backend.impressions.get(mobile + "/101/" + Function.GetCurrentDate()));
    }

    @Test
    public void theCountdownOfATaskFromTheMenuEarnsOneImpression() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, TestApp.signUp("9876500041")).setup().visible().get();
        HomeTest.select(activity, "Task 1");
        // 17 seconds of looper time lets the task countdown run down, as the next assertion on the
        // timer text checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(17));
        assertEquals("0", ((TextView) activity.findViewById(R.id.txtTimer)).getText().toString());
        // The pref changes only when the Volley response arrives, so the test polls for it instead
        // of asserting at once.
        TestApp.waitFor(() -> tasks.getInteger("taskCurrentImp_0") == 1);
        assertEquals("1", counted("9876500041"));
    }

    @Test
    public void aTaskWithNoImpressionsLeftShowsInstall() throws Exception {
        // taskId 1 opens the second task, which for this user has no impressions left, so the
        // install message is expected.
        Intent intent = TestApp.signUp("9876500042").putExtra("taskId", 1);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView msg = activity.findViewById(R.id.txtMsg);
        assertEquals(View.VISIBLE, msg.getVisibility());
        assertEquals("Install", msg.getText().toString());
    }

    @Test
    public void onTheWrongDeviceNoImpressionIsSent() throws Exception {
        Intent intent = TestApp.signUp("9876500043").putExtra("taskId", 0);
        // Replaces the stored device id after sign-up, so HomeActivity's comparison sets
        // isRightDevice to false.
        new PrefManager(RuntimeEnvironment.getApplication(), PrefManager.LOGIN_PREF).setString("imei", "another-device");
        Robolectric.buildActivity(HomeActivity.class, intent).setup().visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(17));
        // A real sleep gives any request that was sent time to reach Backend before its absence is
        // asserted.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(Backend.impressions.get("9876500043/101/" + Function.GetCurrentDate()));
        assertEquals(0, tasks.getInteger("taskCurrentImp_0"));
    }
}
