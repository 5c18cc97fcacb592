/*
 * Shows a countdown for one task, identified by the "taskId" argument, with three banner slots.
 * onCreateView picks a random wait, then stores the views, the "TaskPreferences" store and a
 * delayed runnable in static fields. startTimer reads only those static fields, so it works only
 * after onCreateView has run. startTimer compares the task's stored counters: if more are due it
 * schedules the runnable and runs a matching countdown, otherwise it shows a "Click" or "Install"
 * message. onDestroy removes any pending run.
 */
package com.belbeto.creditcardoffer.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbeto.creditcardoffer.R;
import com.belbeto.creditcardoffer.Utils.Font;
import com.belbeto.creditcardoffer.Utils.Function;
import com.belbeto.creditcardoffer.Utils.PrefManager;
import com.daasuu.cat.CountAnimationTextView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Random;

public class ResultFragments extends Fragment {

    private View myView;
    /**
     * These fields are static, so every instance shares them and the most recently created view
     * overwrites them.
     */
    public static PrefManager taskPrefManager;
    public static int mPosition, taskId;

    public static long mTimeForWait;
    public static Animation mAnimation;
    public static CountAnimationTextView txtTimer;
    public static TextView txtMsg;
    public static AVLoadingIndicatorView spin_kit;
    public static Handler mHandler = new Handler();
    public static Runnable mRunnable;

    private RelativeLayout bannerTopLayout, bannerCenterLayout, bannerBottomLayout;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        myView = inflater.inflate(R.layout.fragment_result, container, false);

        //Set Typeface
        Font.FONT_BALOO.applyAllView(getActivity(), (ViewGroup) myView);

        Random r = new Random();
        // nextInt(5) returns 0 to 4, so the wait is 12 to 16 seconds. For example, 3 gives 15.
        mTimeForWait = r.nextInt(5) + 12;

        // Throws if no arguments were set. A Bundle without "taskId" gives 0.
        taskId = getArguments().getInt("taskId");

        taskPrefManager = new PrefManager(getActivity(), "TaskPreferences");

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "Result Fragment", null /* class override */);

        txtTimer = myView.findViewById(R.id.txtTimer);
        txtMsg = myView.findViewById(R.id.txtMsg);
        spin_kit = myView.findViewById(R.id.spin_kit);

        Font.FONT_BOLD.apply(getActivity(), txtTimer);

        bannerTopLayout = myView.findViewById(R.id.bannerTopLayout);
        bannerBottomLayout = myView.findViewById(R.id.bannerBottomLayout);
        bannerCenterLayout = myView.findViewById(R.id.bannerCenterLayout);
        // Each slot gets taskId + 1. Only the bottom banner passes true.
        Function.BannerAdsForEarn(getActivity(), taskId + 1, bannerTopLayout, false);
        Function.BannerAdsForEarn(getActivity(), taskId + 1, bannerCenterLayout, false);
        Function.BannerAdsForEarn(getActivity(), taskId + 1, bannerBottomLayout, true);

        mRunnable = new Runnable() {
            @Override
            public void run() {
                // Runs on mHandler after the wait. It only calls SentImpression when
                // Function.isRightDevice is set at that moment.
                if (Function.isRightDevice)
                    Function.SentImpression(getActivity(), taskId + 1);
            }
        };

        Font.FONT_BOLD.apply(getActivity(), txtMsg);

        return myView;
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public static void startTimer() {

        // Keys include the task id. For taskId 3 they are "taskTotalImp_3", "taskCurrentImp_3" and
        // "taskIsClick_3".
        int totalImp = taskPrefManager.getInteger("taskTotalImp_" + taskId);
        int successImp = taskPrefManager.getInteger("taskCurrentImp_" + taskId);
        boolean isClick = taskPrefManager.getBoolean("taskIsClick_" + taskId);

        // For example 2 of 5 schedules the runnable. 5 of 5 shows the message instead.
        if (successImp < totalImp) {
            mHandler.postDelayed(mRunnable, mTimeForWait * 1000);
            // The countdown runs from mTimeForWait to 0 over the same milliseconds as the
            // postDelayed above, so it reaches 0 when the runnable fires.
            txtTimer.setAnimationDuration(mTimeForWait * 1000).countAnimation((int) mTimeForWait, 0);
            spin_kit.show();
        } else {
            txtTimer.setVisibility(View.GONE);
            txtMsg.setVisibility(View.VISIBLE);
            if (isClick) {
                txtMsg.setText("Click");
            } else {
                txtMsg.setText("Install");
            }

            // Tapping the message only hides it.
            txtMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    txtMsg.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a scheduled run from firing after this fragment is destroyed.
        mHandler.removeCallbacks(mRunnable);
        spin_kit.hide();
    }
}
