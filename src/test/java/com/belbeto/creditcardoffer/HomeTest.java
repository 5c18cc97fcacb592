/*
 * Robolectric tests of HomeActivity's profile and recharge-history fragments against the in-memory
 * Backend. Each test uses its own mobile number, so server records do not overlap between tests.
 * select builds the options menu the activity would show and fires the item with a given title, so
 * tests go through the same id mapping as a real tap. Results arrive from network threads, hence
 * TestApp.waitFor before checking views, Backend or toasts.
 */
package com.belbeto.creditcardoffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belbeto.creditcardoffer.Activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * setup runs the whole start-up lifecycle, so the profile fragment from the default taskId is
     * already attached.
     */
    private HomeActivity home(String mobile) throws Exception {
        return Robolectric.buildActivity(HomeActivity.class, TestApp.signUp(mobile)).setup().visible().get();
    }

    /**
     * Package-level and static so EarnTest can reuse it; it throws when no item has exactly this
     * title.
     */
    static void select(HomeActivity activity, String title) {
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                activity.onOptionsItemSelected(menu.getItem(i));
                // Idling the main looper runs the fragment transaction committed by OpenFragment
                // before the caller looks for the new views.
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    @Test
    public void profileUpdateIsStoredAndShownInTheHeader() throws Exception {
        HomeActivity activity = home("9876500031");
        // The header starts with the name stored at sign-up.
        assertEquals("Asha", HomeActivity.txtUserName.getText().toString());
        EditText name = activity.findViewById(R.id.input_name);
        assertEquals("Asha", name.getText().toString());
        name.setText("Meera Rao");
        TestApp.type(activity, R.id.input_paytm, "9000000031");
        activity.findViewById(R.id.btnUpdate).performClick();
        // The header is read through HomeActivity's static field and polled until the server reply
        // has updated it.
        TestApp.waitFor(() -> "Meera Rao".equals(HomeActivity.txtUserName.getText().toString()));
        assertEquals("Meera Rao", Backend.users.get("9876500031").name);
        assertEquals("9000000031", Backend.users.get("9876500031").paytm);
    }

    @Test
    public void aTooShortNameIsRefusedAndNothingIsSent() throws Exception {
        HomeActivity activity = home("9876500032");
        EditText name = activity.findViewById(R.id.input_name);
        // A two-character name breaks the name rule, so the field shows the error text and no
        // update is expected to reach Backend.
        name.setText("ab");
        activity.findViewById(R.id.btnUpdate).performClick();
        assertEquals(activity.getString(R.string.name_field), name.getError().toString());
        // Gives any request time to arrive before checking that Backend still holds the sign-up
        // name.
        Thread.sleep(300);
        assertEquals("Asha", Backend.users.get("9876500032").name);
    }

    @Test
    public void historyListsEveryRechargeOfTheUser() throws Exception {
        HomeActivity activity = home("9876500001");
        select(activity, activity.getString(R.string.earning_history));
        ListView list = activity.findViewById(R.id.listRechargeHistory);
        TestApp.waitFor(() -> list.getAdapter() != null);
        // This user has two recharges in Backend; row 1 is built straight from the adapter with a
        // null convertView, so it is freshly inflated.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Jio", ((TextView) row.findViewById(R.id.txtOperator)).getText().toString());
        assertEquals("99", ((TextView) row.findViewById(R.id.txtAmount)).getText().toString());
        assertEquals("Pending", ((TextView) row.findViewById(R.id.txtStatus)).getText().toString());
    }

    @Test
    public void historyOfAUserWithNoneShowsTheEmptyView() throws Exception {
        HomeActivity activity = home("9876500033");
        select(activity, activity.getString(R.string.earning_history));
        TestApp.waitFor(() -> activity.findViewById(R.id.empty_view_for_no_data).getVisibility() == View.VISIBLE);
        // With no records the list is hidden and the empty view shown; the title check covers the
        // history branch of OpenFragment.
        assertEquals(View.GONE, activity.findViewById(R.id.listRechargeHistory).getVisibility());
        assertTrue(activity.getTitle().toString().contains(activity.getString(R.string.earning_history)));
    }

    @Test
    public void aServerErrorOnHistoryOrProfileHidesTheDialogAndSaysSo() throws Exception {
        HomeActivity activity = home("9876500034");
        // Every request inside the block gets a server error, and both the profile update and the
        // history load must dismiss their dialog and toast the generic failure.
        TestApp.withServerError(() -> {
            activity.findViewById(R.id.btnUpdate).performClick();
            TestApp.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(activity.getString(R.string.error_request_failed), ShadowToast.getTextOfLatestToast());
            // Reset so the second toast assertion cannot pass on the first toast.
            ShadowToast.reset();
            select(activity, activity.getString(R.string.earning_history));
            TestApp.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(activity.getString(R.string.error_request_failed), ShadowToast.getTextOfLatestToast());
        });
        // Checked after the block: the failed update left the stored name unchanged.
        assertEquals("Asha", Backend.users.get("9876500034").name);
    }
}
