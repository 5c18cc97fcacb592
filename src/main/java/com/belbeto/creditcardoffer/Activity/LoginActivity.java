/*
 * Validates a 10-character mobile and a 4 to 10 character password, checks connectivity, then
 * posts both with Volley to Constant.LOGIN_BASE_URL behind a non-cancelable progress dialog. On a
 * success reply it copies the user's fields into the login prefs and the server's date into the
 * current-date prefs. It then opens HomeActivity on the profile and finishes itself. The login
 * button is disabled while a request is in flight and re-enabled on every failure path, so this
 * screen sends one request at a time.
 */
package com.belbeto.creditcardoffer.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.belbeto.creditcardoffer.App.AppController;
import com.belbeto.creditcardoffer.R;
import com.belbeto.creditcardoffer.Utils.Constant;
import com.belbeto.creditcardoffer.Utils.Font;
import com.belbeto.creditcardoffer.Utils.Function;
import com.belbeto.creditcardoffer.Utils.NetworkUtils;
import com.belbeto.creditcardoffer.Utils.PrefManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Log in with mobile number and password; the reply is stored as sign-up stores it.
 */
public class LoginActivity extends AppCompatActivity {
    private static final String TAG = LoginActivity.class.getSimpleName();

    private CoordinatorLayout MainCoordinateLayout;
    private AppCompatEditText _mobileText, input_password;
    private AppCompatButton _loginButton;
    /**
     * Same prefs file that HomeActivity reads for the header name, the picture and the device
     * check, so those keys are written here before HomeActivity starts.
     */
    private PrefManager loginPrefManager;
    /**
     * A separate file holding only the server's date, which Function.SentImpression later sends
     * with each impression.
     */
    private PrefManager datePrefManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Walks the whole content tree, so every TextView, the button included, gets the Baloo
        // face; the button is then set to the bold face below, which overrides it.
        Font.FONT_BALOO.applyAllView(this, findViewById(android.R.id.content));
        MainCoordinateLayout = findViewById(R.id.MainCoordinateLayout);
        _mobileText = findViewById(R.id.input_mobile);
        input_password = findViewById(R.id.input_password);
        _loginButton = findViewById(R.id.txtLogin);
        loginPrefManager = new PrefManager(this, PrefManager.LOGIN_PREF);
        datePrefManager = new PrefManager(getApplicationContext(), PrefManager.CURRENT_DATE_PREF);
        _loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginProcess();
            }
        });
        Font.FONT_BOLD.apply(this, _loginButton);
    }

    /**
     * Called by the button and by the snackbar's RETRY action, so a retry repeats both the
     * validation and the connectivity check.
     */
    public void loginProcess() {
        Function.LogD(TAG, "Login");
        if (!isValidate()) {
            return;
        }
        // NetworkUtils returns the string "404" when there is no connection; any other value is a
        // connection type.
        if (NetworkUtils.getConnectivityStatus(this).equals("404")) {
            // Indefinite, so it stays until the user acts; tapping RETRY while still offline shows
            // a new snackbar.
            Snackbar snackbar = Snackbar.make(MainCoordinateLayout, "No internet connection!", Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loginProcess();
                        }
                    });
            snackbar.setActionTextColor(Color.RED);
            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        } else {
            // The dialog is shown before the request is queued and is hidden first thing in both
            // listeners.
            Function.showCustomDialog(LoginActivity.this);
            MakeLoginRequest(_mobileText.getText().toString().trim(), input_password.getText().toString().trim());
            // Volley delivers both listeners later on the main thread, so neither can re-enable
            // the button before this line runs.
            _loginButton.setEnabled(false);
        }
    }

    /**
     * Stops at the first bad field: it toasts, shakes that field and moves focus to it. Example:
     * mobile 98765 fails the length rule, and the password is never checked.
     */
    public boolean isValidate() {
        String mobile = _mobileText.getText().toString();
        String pass = input_password.getText().toString();
        if (mobile.isEmpty() || mobile.length() != 10) {
            Function.ShowToast(LoginActivity.this, getResources().getString(R.string.mobile_field));
            Function.AnimationWhenRequiredField(this, _mobileText);
            _mobileText.requestFocus();
            return false;
        }
        // Length 4 to 10 inclusive: lengths 3 and 11 are refused.
        if (pass.isEmpty() || pass.length() < 4 || pass.length() > 10) {
            Function.ShowToast(LoginActivity.this, getResources().getString(R.string.password_field));
            Function.AnimationWhenRequiredField(this, input_password);
            input_password.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Builds a form-encoded POST whose fields come from getParams; mobile and pass are final
     * because the anonymous classes use them after this method returns.
     */
    private void MakeLoginRequest(final String mobile, final String pass) {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Constant.LOGIN_BASE_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Function.LogE("response", "response" + response);
                // Hidden before parsing, so a parse failure still clears the dialog.
                Function.hideCustomDialog();
                try {
                    JSONObject json = new JSONObject(response);
                    // Any missing or mistyped key below throws into the catch, which toasts and
                    // re-enables the button; keys already written stay written.
                    if (json.getBoolean(Constant.JSON_KEY_SUCCESS)) {
                        loginPrefManager.setBoolean(PrefManager.KEY_LOGIN_IN_PREFS, true);
                        loginPrefManager.setString(PrefManager.KEY_LOGIN_PASSWORD_PREFS, pass);
                        // Unlike the other strings, the token is stored with setStringT, and
                        // SentImpression reads it back with getStringT.
                        loginPrefManager.setStringT(PrefManager.KEY_LOGIN_TOKEN_PREFS, json.getString(Constant.JSON_KEY_LOGIN_TOKEN));
                        loginPrefManager.setString(PrefManager.KEY_LOGIN_NAME_PREFS, json.getString(Constant.JSON_KEY_LOGIN_NAME));
                        loginPrefManager.setString(PrefManager.KEY_LOGIN_MOBILE_PREFS, json.getString(Constant.JSON_KEY_LOGIN_RMOBILE));
                        loginPrefManager.setString(PrefManager.KEY_LOGIN_REFERRAL_PREFS, json.getString(Constant.JSON_KEY_LOGIN_REFER));
                        // HomeActivity compares this stored value with the device id to set
                        // Function.isRightDevice.
                        loginPrefManager.setString(PrefManager.KEY_LOGIN_IMEI_PREFS, json.getString(Constant.JSON_KEY_LOGIN_IMEI));
                        datePrefManager.setString(PrefManager.KEY_CURRENT_DATE, json.getString(Constant.JSON_KEY_LOGIN_DATE));
                        loginPrefManager.setBoolean(PrefManager.KEY_LOGIN_IS_UPLOAD_SCREENSHOT_PREF, json.getBoolean(Constant.JSON_KEY_LOGIN_IS_UPLOAD));
                        loginPrefManager.setBoolean(PrefManager.KEY_LOGIN_IS_MENU_PREF, json.getBoolean(Constant.JSON_KEY_LOGIN_IS_MENU));
                        loginPrefManager.setString(PrefManager.KEY_LOGIN_PAYTM_NUM, json.getString(Constant.JSON_KEY_LOGIN_PAYTM_NUMBER));
                        loginPrefManager.setString(PrefManager.KEY_LOGIN_PRO_PIC, json.getString(Constant.JSON_KEY_LOGIN_PRO_PIC));
                        Intent i = new Intent(LoginActivity.this, HomeActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.putExtra("taskId", -1);
                        i.putExtra("isReceiver", false);
                        startActivity(i);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        // finish removes the login screen, so Back from the home screen does not
                        // return here.
                        finish();
                    } else {
                        // A refused login shows the server's own message and allows another
                        // attempt.
                        Function.ShowToast(LoginActivity.this, json.getString(Constant.JSON_KEY_MASSAGE));
                        _loginButton.setEnabled(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Function.ShowToast(LoginActivity.this, getString(R.string.error_request_failed));
                    _loginButton.setEnabled(true);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Error: ", "Error: " + error.getMessage());
                Function.hideCustomDialog();
                _loginButton.setEnabled(true);
                // Timeout and no-connection errors get the network message; every other error,
                // HTTP error statuses included, gets the generic request-failed message.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Function.ShowToast(LoginActivity.this, getString(R.string.error_network_timeout));
                } else {
                    Function.ShowToast(LoginActivity.this, getString(R.string.error_request_failed));
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Constant.JSON_KEY_LOGIN_MOBILE, mobile);
                params.put(Constant.JSON_KEY_LOGIN_PASSWORD, pass);
                // Only the key names are logged, not the values.
                Function.LogE("param", Constant.LOGIN_BASE_URL + "=" + params.keySet());
                return params;
            }
        };

        // 20 s timeout and one retry; the backoff multiplier of 1 doubles the timeout for the
        // retry to 40 s, so about 60 s can pass before the error listener runs.
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1f));
        // Goes on the app-wide queue with tag "string_req", the same tag SentImpression uses.
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }
}
