/*
 * Static helpers shared by the activities and fragments, plus two pieces of static state: the
 * isRightDevice flag and the single progress dialog that showCustomDialog replaces and
 * hideCustomDialog clears. SentImpression combines three pref files (the login token, the task ids
 * and the server date) into one POST. It then writes the server's count back under that task's
 * key. The banner helpers build an ad banner from the stored unit id, and one of them starts the
 * earning countdown when its ad loads.
 */
package com.belbeto.creditcardoffer.Utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.belbeto.creditcardoffer.App.AppController;
import com.belbeto.creditcardoffer.Fragment.ResultFragments;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Shared helpers: logging, toasts, the progress dialog, device ids, banners and the impression
 * request of the earning screen.
 */
public class Function {

    /**
     * True only when this device's id equals the "imei" stored for the session; set by HomeActivity.
     */
    public static boolean isRightDevice = false;
    /**
     * At most one dialog at a time; it keeps the Context it was built with until it is hidden.
     */
    private static ProgressDialog progressDialog;

    public static void LogD(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void LogE(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void LogW(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void ShowToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showCustomDialog(Context context) {
        // Dismisses any dialog still showing, so two calls in a row leave exactly one dialog on
        // screen.
        hideCustomDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideCustomDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when not showing, so a second hide does nothing.
        progressDialog = null;
    }

    public static String Capitalize(String text) {
        if (text.isEmpty()) {
            return text;
        }
        // Only the first character is upper-cased, using the device locale, and the rest is kept
        // as it is: "hello world" becomes "Hello world".
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }

    // A short shake of the field that needs attention.
    public static void AnimationWhenRequiredField(Context context, View view) {
        // Oscillates around the view's position by up to 10 px; CycleInterpolator(5) makes five
        // back-and-forth cycles within the 500 ms.
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setDuration(500);
        shake.setInterpolator(new CycleInterpolator(5));
        view.startAnimation(shake);
    }

    // The first account name that is an email address, else "".
    public static String GetEmail(Context context) {
        // Accounts are checked in the order AccountManager returns them.
        for (Account account : AccountManager.get(context).getAccounts()) {
            if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
                return account.name;
            }
        }
        return "";
    }

    // The device id; ANDROID_ID where the platform refuses it.
    public static String IMEINumberGetMethod(Context context) {
        String id = null;
        try {
            id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            LogW("IMEI", "Device id refused: " + e.getMessage());
        }
        if (id == null) {
            // ANDROID_ID is also the fallback when getDeviceId returns null without throwing.
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Never returns null, so callers such as HomeActivity can call equals on the result.
        return id == null ? "" : id;
    }

    public static String GetDeviceID() {
        // Build.ID is the build's label, shared by every device running that build, not a
        // per-device id.
        return Build.ID;
    }

    public static String GetCurrentDate() {
        // A fixed pattern with Locale.US keeps the text independent of the device language; the
        // tests build impression keys with it.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    // The backend hands out the token Base64-encoded four times.
    public static String FourToOne(String value) {
        // Each round decodes the bytes of the round before; if any round's input is not valid
        // Base64, Base64.decode throws IllegalArgumentException.
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < 4; i++) {
            bytes = Base64.decode(bytes, Base64.DEFAULT);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static void CommonAdmobBannerAds(Activity activity, RelativeLayout layout) {
        // Task number 0 and no timer, so this is a plain banner.
        BannerAdsForEarn(activity, 0, layout, false);
    }

    // The banner passed isStartTimer true starts the task's countdown once its ad has loaded.
    public static void BannerAdsForEarn(Activity activity, int taskNo, RelativeLayout layout, final boolean isStartTimer) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(new PrefManager(activity, PrefManager.AdervertiseIdPREF).getString(PrefManager.ADMOB_BANNER_ADS_ID));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Only a banner built with isStartTimer true calls ResultFragments.startTimer, and
                // only after its ad has loaded.
                if (isStartTimer) {
                    ResultFragments.startTimer();
                }
            }
        });
        // Added to the layout before loadAd, so the view is in place when the ad arrives.
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    // Counts one impression of task number taskNo (index taskNo - 1) for the stored date.
    public static void SentImpression(final Activity activity, int taskNo) {
        // Example: taskNo 1 gives index 0, so the ad id is read from KEY_TASK_ID + 0 and the count
        // is written to KEY_TASK_SUCCESS_IMP + 0.
        final int index = taskNo - 1;
        final PrefManager taskPrefManager = new PrefManager(activity, PrefManager.TASK_PREF);
        final PrefManager loginPrefManager = new PrefManager(activity, PrefManager.LOGIN_PREF);
        final PrefManager datePrefManager = new PrefManager(activity, PrefManager.CURRENT_DATE_PREF);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Constant.SET_IMPRESSION_BASE_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                LogE("response", "response" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getBoolean(Constant.JSON_KEY_SUCCESS)) {
                        // The stored count is replaced with the server's value, not incremented
                        // locally, so it follows the server.
                        taskPrefManager.setInteger(PrefManager.KEY_TASK_SUCCESS_IMP + index,
                                json.getInt(Constant.JSON_KEY_GET_TASK_SUCCESS_IMPRESSION));
                    } else {
                        ShowToast(activity, json.getString(Constant.JSON_KEY_MASSAGE));
                    }
                } catch (Exception e) {
                    // A malformed reply is only logged, and the user sees nothing.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are only logged, and the stored count stays unchanged.
                VolleyLog.d("Error: ", "Error: " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The user field carries the stored token, read with getStringT because
                // LoginActivity wrote it with setStringT.
                params.put(Constant.JSON_KEY_SET_IMP_USER_ID, loginPrefManager.getStringT(PrefManager.KEY_LOGIN_TOKEN_PREFS));
                params.put(Constant.JSON_KEY_SET_IMP_ADS_ID, String.valueOf(taskPrefManager.getInteger(PrefManager.KEY_TASK_ID + index)));
                // The date sent is the server's date saved at login, not GetCurrentDate.
                params.put(Constant.JSON_KEY_SET_IMP_DATE, datePrefManager.getString(PrefManager.KEY_CURRENT_DATE));
                LogE("param", Constant.SET_IMPRESSION_BASE_URL + "=" + params.keySet());
                return params;
            }
        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1f));
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }
}
