/*
 * Wraps one named SharedPreferences file opened in private mode, offering typed get and set calls
 * together with the file and key names used with them. Each instance opens the file named in its
 * constructor and keeps a single editor that every setter reuses and commits at once, so a write
 * is saved before the call returns. Getters fall back to fixed defaults when a key is absent, and
 * getStringT passes a stored string through a decoder before returning it.
 */
package com.belbeto.creditcardoffer.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {

    /**
     * This key lives in whichever file the instance opened, so isFirstTimeLaunch only sees a value
     * written through an instance on the same file name.
     */
    public static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

    //Preferences Name
    public static final String LOGIN_PREF = "LoginPreferences";
    /**
     * These are file names for the constructor; each names a separate preferences file, so a key
     * written through one is not visible through an instance opened on another.
     */
    public static final String TASK_PREF = "TaskPreferences";
    public static final String CURRENT_DATE_PREF = "CurrentDatePreferences";
    public static final String NOTIFICATION_PREF = "NotificationPref";
    public static final String INSTALL_PREF = "InstallPref";
    public static final String AdervertiseIdPREF = "ADMobAdsIDs";
    public static final String HINT_PREF = "HintSlider";

    //Login Key
    public static final String KEY_LOGIN_REFERRAL_PREFS = "referral_code";
    public static final String KEY_LOGIN_YOUTUBE_PREFS = "youtube";
    public static final String KEY_LOGIN_PRO_PIC = "pic";
    public static final String KEY_LOGIN_PAYTM_NUM = "paytmNo";
    public static final String KEY_LOGIN_NAME_PREFS = "name";
    public static final String KEY_LOGIN_EMAIL_PREFS = "email";
    public static final String KEY_LOGIN_MOBILE_PREFS = "mobile";
    public static final String KEY_LOGIN_PASSWORD_PREFS = "description";
    public static final String KEY_LOGIN_TOKEN_PREFS = "token";
    public static final String KEY_LOGIN_IN_PREFS = "isLogin";
    public static final String KEY_LOGIN_IMEI_PREFS = "imei";
    public static final String KEY_OLD_NOTIFICATION = "oldNotification";
    public static final String KEY_TOTAL_NOTIFICATION = "totalNotification";
    public static final String KEY_LATEST_NOTIFICATION = "latestNotification";
    public static final String KEY_LOGIN_IS_UPLOAD_SCREENSHOT_PREF = "isUpload";
    public static final String KEY_LOGIN_IS_MENU_PREF = "isMenu";

    //Install Key
    public static final String KEY_INSTALL_TASK_ID = "installTaskId";
    public static final String KEY_INSTALL_APP_NAME = "appName";
    public static final String KEY_INSTALL_APP_IMAGE = "appImage";
    public static final String KEY_INSTALL_ADS_NUMBER = "isFirst";
    public static final String KEY_INSTALL_APP_LINK = "appLink";
    public static final String KEY_INSTALL_IS_ALLOW = "installIsAllow";
    public static final String KEY_INSTALL_PCK_NAME = "pckName";

    //Get Task Key
    public static final String KEY_TASK_ID = "taskId_";
    /**
     * Keys ending in '_' can be joined with an index to give one key per entry; for example
     * KEY_TASK_STATUS + 3 gives "taskStatus_3".
     */
    public static final String KEY_TASK_STATUS = "taskStatus_";
    public static final String KEY_TASK_SUCCESS_IMP = "taskCurrentImp_";
    public static final String KEY_TASK_IMP_RATE = "impRate";
    public static final String KEY_TASK_TOTAL_IMP = "taskTotalImp_";
    public static final String KEY_TASK_IS_CLICK = "taskIsClick_";
    public static final String KEY_TASK_IS_VALID_CLICK = "taskIsValidClick_";
    public static final String KEY_TASK_SUCCESS_CLICK = "taskCurrentClick_";
    public static final String KEY_TASK_CLICK_RATE = "clickRate";
    public static final String KEY_TASK_INSTALL_RATE = "installRate";
    public static final String KEY_TASK_ADS = "adsTypeTask";
    public static final String KEY_TASK_LENGTH = "taskLength";

    //Get ADS ID KEY
    public static final String ADMOB_BANNER_ADS_ID = "ADMOBbannerAds";
    public static final String ADMOB_INTERS_ADS_ID = "ADMOBIntersAds";
    public static final String ADS_ID_LENGTH_PREF = "adsLEngth";

    //Current Date Key
    public static final String KEY_CURRENT_DATE = "currentDate";
    public static final String KEY_BEFORE_DATE = "beforeDate";

    //FCM Token KEY
    public static final String KEY_FCM_TOKEN_PREFS = "fcmToken";

    /**
     * pref and editor are set once in the constructor and shared by every method, so the editor
     * stays bound to the same file for the object's life.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    // shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Constructor
    public PrefManager(Context context, String NAME) {
        this._context = context;
        pref = _context.getSharedPreferences(NAME, PRIVATE_MODE);
        // Because one Editor serves all setters, each commit writes everything put on it so far.
        editor = pref.edit();
    }

    /**
     * Tells an absent key from one stored with the default value, since getInteger and getFloat
     * return -1 and getBoolean returns true when the key is missing.
     */
    public boolean getContainKey(String keyname){
        return pref.contains(keyname);
    }

    public void setString(String keyname, String value) {
        editor.putString(keyname, value);
        // commit writes synchronously and returns whether it succeeded; that result is ignored
        // here and in the other setters.
        editor.commit();
    }

    /**
     * A null Integer fails on unboxing in putInt, before anything is written.
     */
    public void setInteger(String keyname, Integer value) {
        editor.putInt(keyname, value);
        editor.commit();
    }

    public void setBoolean(String keyname, boolean value) {
        editor.putBoolean(keyname, value);
        editor.commit();
    }

    public void setFloat(String keyname, float value) {
        editor.putFloat(keyname, value);
        editor.commit();
    }

    public String getString(String keyname) {
        // Returns null when the key is absent; reading a key that holds a non-String value throws
        // ClassCastException, as with the other typed getters.
        return pref.getString(keyname, null);
    }

    public int getInteger(String keyname) {
        return pref.getInt(keyname, -1);
    }

    public boolean getBoolean(String keyname) {
        // An absent key reads as true, not false, so a flag that was never set behaves as if it
        // were set.
        return pref.getBoolean(keyname, true);
    }

    public float getFloat(String keyname) {
        return pref.getFloat(keyname, -1);
    }

    /**
     * Removes every key in this instance's file only, including IS_FIRST_TIME_LAUNCH; other
     * preference files are untouched.
     */
    public void clearSession() {
        editor.clear();
        editor.commit();
    }

    public boolean isFirstTimeLaunch() {
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        editor.commit();
    }

    /**
     * Writes the value unchanged, exactly like setString; only the matching getter transforms the
     * value on read.
     */
    public void setStringT(String keyname, String value) {
        editor.putString(keyname, value);
        editor.commit();
    }

    // Stored value is decoded through Function.FourToOne
    public String getStringT(String keyname) {
        String temp = pref.getString(keyname, null);
        String decodeKey = null;
        // An absent key returns null without calling the decoder.
        if (temp != null){
            decodeKey = Function.FourToOne(temp);
        }
        return  decodeKey;
    }

}
