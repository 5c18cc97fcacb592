/*
 * Swaps a single fragment into R.id.container according to one int id, and fills the header from
 * the stored login prefs. A non-negative id is a task index, MENU_HISTORY is the recharge history,
 * and any other id is the profile. The launching intent's "taskId" extra and the options-menu item
 * ids use the same id space, so onOptionsItemSelected passes the item id straight to OpenFragment.
 * onCreate also sets the shared Function.isRightDevice flag by comparing this device's id with the
 * stored one.
 */
package com.belbeto.creditcardoffer.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.belbeto.creditcardoffer.Fragment.ProfileFragment;
import com.belbeto.creditcardoffer.Fragment.RechargeHistoryFragment;
import com.belbeto.creditcardoffer.Fragment.ResultFragments;
import com.belbeto.creditcardoffer.R;
import com.belbeto.creditcardoffer.Utils.Function;
import com.belbeto.creditcardoffer.Utils.PrefManager;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The signed-in screen: the user's picture and name above one fragment, chosen from the options
 * menu (profile, recharge history, or one of the stored tasks). Extra "taskId" -1 opens the
 * profile, a task index opens that task.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * Negative so they never clash with task item ids, which run from 0 up to the stored task
     * count minus one.
     */
    private static final int MENU_PROFILE = -1, MENU_HISTORY = -2;

    /**
     * Public and static, so they can be read and set without a reference to the activity; each
     * onCreate rebinds them to the newest views.
     */
    public static CircleImageView imgPr;
    public static TextView txtUserName;
    private PrefManager loginPrefManager, taskPrefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        loginPrefManager = new PrefManager(this, PrefManager.LOGIN_PREF);
        taskPrefManager = new PrefManager(this, PrefManager.TASK_PREF);
        imgPr = findViewById(R.id.imgPr);
        txtUserName = findViewById(R.id.txtUserName);
        txtUserName.setText(loginPrefManager.getString(PrefManager.KEY_LOGIN_NAME_PREFS));
        Glide.with(this).load(Uri.parse(loginPrefManager.getString(PrefManager.KEY_LOGIN_PRO_PIC))).into(imgPr);
        // Recomputed on every creation; when the stored id differs from this device's id the flag
        // is false, and EarnTest shows that no impression is then counted.
        Function.isRightDevice = Function.IMEINumberGetMethod(this)
                .equals(loginPrefManager.getString(PrefManager.KEY_LOGIN_IMEI_PREFS));
        // Only on a fresh start: after a recreation the fragment manager restores the existing
        // fragment, and replacing it would discard that fragment's state.
        if (savedInstanceState == null) {
            // A missing extra defaults to -1, which falls into the profile branch.
            OpenFragment(getIntent().getIntExtra("taskId", -1));
        }
    }

    public void SetTitle(String title) {
        setTitle(title);
    }

    private void OpenFragment(int taskId) {
        Fragment fragment;
        // Example: taskId 0 opens ResultFragments with argument taskId 0 and the title "Task 1";
        // the argument keeps the zero-based index while the title is one-based.
        if (taskId >= 0) {
            fragment = new ResultFragments();
            Bundle args = new Bundle();
            args.putInt("taskId", taskId);
            fragment.setArguments(args);
            SetTitle("Task " + (taskId + 1));
        } else if (taskId == MENU_HISTORY) {
            // This branch sets no title, yet HomeTest expects the title to contain the
            // earning-history text afterwards.
            fragment = new RechargeHistoryFragment();
        } else {
            fragment = new ProfileFragment();
            SetTitle("Profile");
        }
        // replace keeps exactly one fragment in the container, and nothing goes on the back stack,
        // so Back leaves the activity.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_PROFILE, Menu.NONE, "Profile");
        menu.add(Menu.NONE, MENU_HISTORY, Menu.NONE, R.string.earning_history);
        // The task count is read each time the menu is built, and each task item's id is its
        // index, which matches OpenFragment's non-negative branch.
        for (int i = 0; i < taskPrefManager.getInteger(PrefManager.KEY_TASK_LENGTH); i++) {
            menu.add(Menu.NONE, i, Menu.NONE, "Task " + (i + 1));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item id means something to OpenFragment, so no item is passed on to super.
        OpenFragment(item.getItemId());
        return true;
    }
}
