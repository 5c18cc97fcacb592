/*
 * Drives a signup screen: it checks the form and a picked profile image, then posts the fields as
 * a Volley form request. On success it runs a fixed chain of follow-up calls: signup, then
 * GetCurrentServerDate, then MakeDailyTaskRequest, then OpenMenu, each started from the previous
 * request's callback. Results go into three PrefManager stores (login, date and task), and later
 * stages read them back, notably the token saved by signup and the date saved before the date
 * check. The signup button stays disabled while a signup request is pending and is re-enabled when
 * signup fails.
 */
package com.belbeto.creditcardoffer.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.belbeto.creditcardoffer.App.AppController;
import com.belbeto.creditcardoffer.R;
import com.belbeto.creditcardoffer.Utils.Font;
import com.belbeto.creditcardoffer.Utils.Function;
import com.belbeto.creditcardoffer.Utils.NetworkUtils;
import com.belbeto.creditcardoffer.Utils.PrefManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignupActivity extends AppCompatActivity {
    private static final String TAG = SignupActivity.class.getSimpleName();

    @BindView(R.id.MainCoordinateLayout)
    CoordinatorLayout MainCoordinateLayout;
    @BindView(R.id.input_name)AppCompatEditText _nameText;
    @BindView(R.id.input_referral)
    AppCompatEditText _input_referral;
    @BindView(R.id.input_mobile) AppCompatEditText _mobileText;
    @BindView(R.id.input_email) AppCompatEditText input_email;
    @BindView(R.id.input_password) AppCompatEditText input_password;
    @BindView(R.id.uploadProfilePic) CircleImageView uploadProfilePic;
    @BindView(R.id.input_paytm) AppCompatEditText input_paytm;
    @BindView(R.id.txtSignup)
    AppCompatButton _signupButton;
    @BindView(R.id.txtOption) AppCompatTextView txtOption;
    @BindView(R.id.link_login)
    AppCompatTextView link_login;
    /**
     * Request code passed to startActivityForResult for the image picker and checked again in
     * onActivityResult; results with any other code are ignored there.
     */
    public  static int PICK_PROFILE_PIC_REQUEST = 19;
    private PrefManager loginPrefManager;
    private PrefManager datePrefManager;
    private PrefManager taskPrefManager;
    /**
     * Static, so the last picked bitmap is shared by every instance of this activity and outlives
     * it; isValidate requires it to be non-null.
     */
    public static Bitmap profilePicBitmap;
    /**
     * Base64 JPEG of the picked image, sent as the u_prfl parameter; it stays empty until a pick
     * succeeds, and isValidate treats empty as no picture.
     */
    private String profilePic = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        // The font is applied over the whole content tree right after setContentView; the button
        // and txtOption get the bold font at the end of onCreate, which overrides this one for
        // those two views.
        Font.FONT_BALOO.applyAllView(this, findViewById(android.R.id.content));
        ButterKnife.bind(this);
        // The login store uses the activity context while the date and task stores use the
        // application context; all three are read and written by later stages of the signup chain.
        loginPrefManager = new PrefManager(this,"LoginPreferences");
        datePrefManager = new PrefManager(getApplicationContext(), "CurrentDatePreferences");
        taskPrefManager = new PrefManager(getApplicationContext(), "TaskPreferences");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        link_login.setText(Html.fromHtml(getString(R.string.login_String)));
        link_login.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(SignupActivity.this, LoginActivity.class);
                startActivity(intent);
                // finish removes signup from the back stack, so Back from the login screen does
                // not return here.
                finish();
                overridePendingTransition(R.anim.fade_in_anim, R.anim.fade_out_anim);
            }
        });
        // Prefills the email field from Function.GetEmail; the user can still edit it, and
        // isValidate checks whatever text is there at submit time.
        input_email.setText(Function.GetEmail(this));
        _signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signupProcess();
            }
        });
        uploadProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                startActivityForResult(intent,PICK_PROFILE_PIC_REQUEST);
                overridePendingTransition(R.anim.fade_in_anim, R.anim.fade_out_anim);
            }
            });
        Font.FONT_BOLD.apply(this, _signupButton);
        Font.FONT_BOLD.apply(this, txtOption);

    }

    /**
     * Runs for both the signup button and the snackbar RETRY action: it validates first, then
     * either shows the offline snackbar or starts the request.
     */
    public void signupProcess(){
        Function.LogD(TAG, "Signup");
        if (!isValidate()) {
            return;
        }
       // NetworkUtils reports no connection as the string "404"; any other value is treated as
       // connected.
       String internetCheck = NetworkUtils.getConnectivityStatus(this);
        if (internetCheck.equals("404"))
        {
            // The snackbar stays until dismissed or acted on; RETRY calls signupProcess again, so
            // validation and the connectivity check both run again.
            Snackbar snackbar = Snackbar.make(MainCoordinateLayout, "No internet connection!", Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            signupProcess();
                        }
                    });
            snackbar.setActionTextColor(Color.RED);
            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }else{
            // The progress dialog shown here is hidden as the first step of either signup
            // callback.
            Function.showCustomDialog(SignupActivity.this);
            // Values are trimmed before sending, and the name also passes through
            // Function.Capitalize.
            String name = Function.Capitalize(_nameText.getText().toString().trim());
            String referral = _input_referral.getText().toString().trim();
            String mobile = _mobileText.getText().toString().trim();
            String email = input_email.getText().toString().trim();
            String pass = input_password.getText().toString().trim();
            String paytmNum = input_paytm.getText().toString().trim();
            MakeSignUpRequest(name,mobile,referral,email,pass,paytmNum);
            // The button is disabled after queueing, so another tap cannot send a second signup
            // while this one is pending; only the failure branches of MakeSignUpRequest turn it
            // back on.
            _signupButton.setEnabled(false);
        }
    }

    /**
     * Checks fields in a fixed order (picture, name, mobile, email, referral, password,
     * input_paytm) and reports only the first failure, because every later check is gated on
     * valid. Only that one field gets a toast, a shake animation and focus. Example: an empty name
     * plus a 9-digit mobile produce only the name toast.
     */
    public boolean isValidate() {
        boolean valid = true;
        View focusView = null;
        String name = _nameText.getText().toString();
        String mobile = _mobileText.getText().toString();
        String referral = _input_referral.getText().toString();
        String email = input_email.getText().toString();
        String pass = input_password.getText().toString();
        String paytmNumber = input_paytm.getText().toString();
        // A picture counts as chosen only when both the static bitmap and its Base64 string are
        // set; on success the string is re-encoded from the bitmap so the two match.
        if ((profilePicBitmap == null) || profilePic.isEmpty()) {
            Function.ShowToast(SignupActivity.this,getString(R.string.profile_field));
            valid = false;
            focusView = uploadProfilePic;
            Function.AnimationWhenRequiredField(this, uploadProfilePic);
        }else {
            profilePic = getStringImage(profilePicBitmap);
        }
        // name validation
        if (valid && (name.isEmpty() || name.length() < 3)) {
            // Reached when the name has fewer than 3 characters, e.g. "Al"; the isEmpty test is
            // already covered by the length test.
            Function.ShowToast(SignupActivity.this,getResources().getString(R.string.name_field));
            valid = false;
            focusView = _nameText;
            Function.AnimationWhenRequiredField(this, _nameText);
        } else {
            _nameText.setError(null);
        }
        // mobile number validation
        if (valid && (mobile.isEmpty() || mobile.length()!=10)) {
            Function.ShowToast(SignupActivity.this,getResources().getString(R.string.mobile_field));
            valid = false;
            focusView = _mobileText;
            Function.AnimationWhenRequiredField(this, _mobileText);
        } else {
            _mobileText.setError(null);
        }


        // email-id validation
        if (valid && (email.isEmpty() || !android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches())) {
            // Reached when the email is empty or fails Android's Patterns.EMAIL_ADDRESS matcher.
            Function.ShowToast(SignupActivity.this,getResources().getString(R.string.email_field));
            valid = false;
            focusView = input_email;
            Function.AnimationWhenRequiredField(this, input_email);
        } else {
            input_email.setError(null);
        }
        // referral code validation
        if (valid && referral.isEmpty()) {
            Function.ShowToast(SignupActivity.this,getResources().getString(R.string.referral_field));
            valid = false;
            focusView = _input_referral;
            Function.AnimationWhenRequiredField(this, _input_referral);
        } else {
            _input_referral.setError(null);
        }

        // password validation
        if (valid && (pass.isEmpty() || pass.length() < 4 || pass.length() > 10)) {
            Function.ShowToast(SignupActivity.this,getResources().getString(R.string.password_field));
            valid = false;
            focusView = input_password;
            Function.AnimationWhenRequiredField(this, input_password);
        } else {
            input_password.setError(null);
        }
        // paytm number validation
        if (valid && (paytmNumber.isEmpty() || paytmNumber.length()!=10)) {
            Function.ShowToast(SignupActivity.this,getResources().getString(R.string.paytm_mob_field));
            valid = false;
            focusView = input_paytm;
            Function.AnimationWhenRequiredField(this, input_paytm);
        } else {
            input_paytm.setError(null);
        }
        // focusView is always set whenever valid became false, so focus moves to the first failing
        // field.
        if (!valid) {
            focusView.requestFocus();
        }

        return valid;
    }

    /**
     * Posts the signup form. On success it saves the returned profile into the prefs and continues
     * to GetCurrentServerDate; otherwise it shows the server message or a generic error and
     * re-enables the button. The parameters are captured by the anonymous request, while
     * profilePic is read from the field when Volley calls getParams.
     */
    private void MakeSignUpRequest(final String name, final String mobile,final String ref_code, final String email, final String pass,final String paytmNum) {

        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://backend.example/creditcardoffers/u-r-sgn.php?", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Function.LogE("response", "response" + response.toString());
                Function.hideCustomDialog();
                try {
                    JSONObject json = new JSONObject(response);

                    // getBoolean throws JSONException if the key is missing or not a boolean,
                    // which lands in the catch below with the request-failed toast.
                    boolean success = json.getBoolean("success");
                    Function.LogD("success", "Success=> " + success);
                    if (success) {
                        json.getString("message");
                        // to move next activity
                        loginPrefManager.setBoolean("isLogin", true);
                        // Each getString or getBoolean below throws if its key is absent, so a
                        // success reply missing one key drops into the catch with the earlier keys
                        // already saved. The password is kept under "description", and the token
                        // goes in through setStringT, which the later requests read back with
                        // getStringT.
                        loginPrefManager.setString("description", pass);
                        loginPrefManager.setStringT("token", json.getString("token"));
                        loginPrefManager.setString("name", json.getString("name"));
                        loginPrefManager.setString("mobile", json.getString("user_mob"));
                        loginPrefManager.setString("referral_code", json.getString("refer"));
                        loginPrefManager.setString("imei", json.getString("imei"));
                        // Written to the date store, where GetCurrentServerDate reads it back as
                        // the previous date to compare against.
                        datePrefManager.setString("currentDate",json.getString("date"));
                        loginPrefManager.setBoolean("isUpload", json.getBoolean("isUploadScreenshot"));
                        loginPrefManager.setBoolean("isMenu", json.getBoolean("isBonus"));
                        loginPrefManager.setString("paytmNo",json.getString("paytm_num"));
                        loginPrefManager.setString("pic",json.getString("profile_pic"));
                        // Continues the chain; this activity stays open until a later stage
                        // reaches OpenMenu.
                        GetCurrentServerDate();
                    } else {
                        String msg = json.getString("message");
                        Function.ShowToast(SignupActivity.this,msg);
                        _signupButton.setEnabled(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Function.ShowToast(SignupActivity.this, getString(R.string.error_request_failed));
                    _signupButton.setEnabled(true);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Error: ", "Error: " + error.getMessage());
                Function.hideCustomDialog();
                _signupButton.setEnabled(true);
                // In Volley, NoConnectionError extends NetworkError, so it must be tested before
                // the NetworkError branch to get the timeout message; network and parse errors
                // show no toast.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Function.ShowToast(SignupActivity.this, getString(R.string.error_network_timeout));
                } else if (error instanceof AuthFailureError || error instanceof ServerError) {
                    Function.ShowToast(SignupActivity.this, getString(R.string.error_request_failed));
                } else if (error instanceof NetworkError) {
                } else if (error instanceof ParseError) {
                }
            }
        }) {

            // Volley calls this when it builds the request body, so fields read here, such as
            // profilePic, hold their values at send time rather than at queue time.
            @Override
            protected Map<String, String> getParams() {
                // Posting params to register url
                Map<String, String> params = new HashMap<String, String>();
                params.put("u_nm", name);
                params.put("u_mb", mobile);
                params.put("u_rf_cd", ref_code);
                params.put("u_pw", pass);
                params.put("u_eml", email);
                params.put("u_ptm",paytmNum);
                params.put("u_prfl",profilePic);
                // The device identifiers come from Function helpers; u_vrs is always sent as "1".
                params.put("u_dv_im",Function.IMEINumberGetMethod(SignupActivity.this));
                params.put("u_dv_id",Function.GetDeviceID());
                params.put("u_vrs",String.valueOf(1));
                // keep the password out of the log
                Map<String, String> logParams = new HashMap<String, String>(params);
                // Only the copy is masked, so the map that is actually sent keeps the real
                // password.
                logParams.put("u_pw", "****");
                Function.LogE("param", "https://backend.example/creditcardoffers/u-r-sgn.php?" + "=" + logParams);

                return params;
            }

        };

        // 20000 ms first timeout and one retry; Volley grows the timeout by timeout × multiplier,
        // so the retry waits 20000 + 20000 × 1 = 40000 ms, and a silent server reaches
        // onErrorResponse after about a minute.
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1f));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }


    /**
     * Refreshes the stored date: it copies the old currentDate to beforeDate, asks the server for
     * today's date and clears the task store when the day has changed. After a success flag, a
     * false flag or a network error it moves on to MakeDailyTaskRequest.
     */
    public void GetCurrentServerDate(){
        // On the signup path this is the date just saved from the signup reply; it is null only
        // when nothing was stored before.
        String oldDate =  datePrefManager.getString("currentDate");
        datePrefManager.setString("beforeDate",oldDate);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://backend.example/creditcardoffers/g-t-cr-dt.php?", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Function.LogE("response", "response" + response.toString());

                try {
                    JSONObject json = new JSONObject(response);

                    boolean success = json.getBoolean("success");
                    Function.LogD("GET_DATE_BASE_URL", "Success=> " + success);
                    if (success) {
                        String date = json.getString("currentdate");
                        Function.LogW("CurrentDate",date);
                        datePrefManager.setString("currentDate",date);
                        // A null old date gives nothing to compare against, so tasks are fetched
                        // without clearing the task store.
                        if (oldDate == null) {
                                Function.LogW("Date", "Date is Null!!...");
                            MakeDailyTaskRequest();
                        }else{
                            if (date.equals(oldDate)){
                                Function.LogW("Date","Date Not Changed!!...OldDate:"+oldDate+"=="+"NowDate:"+date);
                            MakeDailyTaskRequest();
                            }else {
                                Function.LogE("Date","Date Changed!!...OldDate:"+oldDate+"=="+"NowDate:"+date);
                                // A new day wipes every key in the task store, so the per-task
                                // counters from MakeDailyTaskRequest start fresh before being
                                // rewritten.
                                taskPrefManager.clearSession();
                               MakeDailyTaskRequest();
                            }
                        }
                    } else {
                        // When the server reports failure, the local date is only logged;
                        // currentDate keeps the value from before this request.
                        String date = Function.GetCurrentDate();
                        Function.LogE("AdsImpression","Local Date:"+date);
                        MakeDailyTaskRequest();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Error: ", "Error: " + error.getMessage());
                // A network failure does not stop the chain; tasks are still requested.
                MakeDailyTaskRequest();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting params to register url
                String account_id = loginPrefManager.getStringT("token");
                // Before any token has been saved, "0" is sent in its place.
                if (account_id == null) {
                    account_id = "0";
                }
                Map<String, String> params = new HashMap<String, String>();
                params.put("u_tkn", account_id);
                // This request sends Build.ID as the device id, while signup sends
                // Function.GetDeviceID.
                params.put("u_dv_id", Build.ID);
                // keep the token out of the log
                Map<String, String> logParams = new HashMap<String, String>(params);
                logParams.put("u_tkn", "****");
                Function.LogE("param", "https://backend.example/creditcardoffers/g-t-cr-dt.php?" + "=" + logParams);

                return params;
            }

        };

        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1f));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "string_req");


    }

    /**
     * Loads the task list and the three rates into the task store under index-suffixed keys, then
     * opens the home screen through OpenMenu. A parsing exception or a network error also ends in
     * OpenMenu.
     */
    private void MakeDailyTaskRequest() {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://backend.example/creditcardoffers/g-t-tsk-u-r.php?", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Function.LogE("response", "response" + response.toString());
                try {
                    JSONObject json = new JSONObject(response);

                    boolean success = json.getBoolean("success");
                    Function.LogD("success", "Success=> " + success);
                    if (success) {
                        // getJSONArray throws if "task" is missing; the catch below then still
                        // opens the menu.
                        JSONArray array = json.getJSONArray("task");
                        int taskLength = array.length();
                        // The count is stored first so readers know how many indexed entries
                        // exist, i from 0 to taskLength - 1.
                        taskPrefManager.setInteger("taskLength", taskLength);

                        // The rates arrive as doubles and are narrowed to float for
                        // PrefManager.setFloat.
                        float impRate = (float) json.getDouble("imp_rate");
                        float clickRate = (float) json.getDouble("click_rate");
                        float installRate = (float) json.getDouble("install_rate");
                        taskPrefManager.setFloat("impRate", impRate);
                        taskPrefManager.setFloat("clickRate", clickRate);
                        taskPrefManager.setFloat("installRate",installRate);

                        for (int i = 0; i < taskLength; i++) {
                            JSONObject obj = array.getJSONObject(i);


                            int taskId = obj.getInt("task");
                            int todayImp = obj.getInt("impression");
                            int successImp = obj.getInt("impression_count");
                            int successClickOrInstall = obj.getInt("click_count");
                            boolean isClick = obj.getBoolean("isclick");
                            boolean isValidClick = obj.getBoolean("isvalidclick");
                            String adsType = obj.getString("source_ad");


                            // Keys are a prefix plus the index, so the third task writes taskId_2
                            // and taskTotalImp_2. The ad-type key has no underscore, so the third
                            // task writes adsTypeTask2.
                            taskPrefManager.setInteger("taskId_" + i, taskId);
                            taskPrefManager.setInteger("taskTotalImp_" + i, todayImp);
                            taskPrefManager.setInteger("taskCurrentImp_" + i, successImp);
                            taskPrefManager.setInteger("taskCurrentClick_" + i, successClickOrInstall);
                            taskPrefManager.setBoolean("taskIsClick_" + i, isClick);
                            taskPrefManager.setBoolean("taskIsValidClick_" + i, isValidClick);
                            taskPrefManager.setString("adsTypeTask"+i, adsType);
                            // A status is written only for tasks with a nonzero click_count; the
                            // others keep any taskStatus_i already in the store. Example:
                            // impression 10, impression_count 10, click_count 1 and isvalidclick
                            // true give 1; with impression_count 7 the result is 0 because the
                            // impressions are not done.
                            if (successClickOrInstall != 0){
                            if (successImp < todayImp)
                                taskPrefManager.setInteger("taskStatus_" + i, 0);
                            else if (isValidClick)
                                taskPrefManager.setInteger("taskStatus_" + i, 1);
                            else
                                taskPrefManager.setInteger("taskStatus_" + i, 0);
                            }
                        }
                                // Reached only after every task has parsed; a bad entry jumps to
                                // the catch and leaves the earlier tasks saved.
                                OpenMenu();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    OpenMenu();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Error: ", "Error: " + error.getMessage());
                Function.hideCustomDialog();
                // Only timeouts and missing connections get a toast, shown with the application
                // context.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Function.ShowToast(getApplicationContext(), getString(R.string.error_network_timeout));
                } else if (error instanceof AuthFailureError || error instanceof ServerError) {
                } else if (error instanceof NetworkError) {
                } else if (error instanceof ParseError) {
                }
                // Any error still proceeds to the home screen with whatever task data the store
                // already holds.
                OpenMenu();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Posting params to register url
                Map<String, String> params = new HashMap<String, String>();
                // Reads the token saved from the signup reply; unlike GetCurrentServerDate, no "0"
                // is substituted here.
                params.put("u_tkn",loginPrefManager.getStringT("token"));
                // keep the token out of the log
                Map<String, String> logParams = new HashMap<String, String>(params);
                logParams.put("u_tkn", "****");
                Function.LogE("param", "param" + logParams);
                Function.LogE("param", "https://backend.example/creditcardoffers/g-t-tsk-u-r.php?" + "=" + logParams);

                return params;
            }
        };
        // Same timeout and single retry as the other two requests.
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1f));

        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    /**
     * Last step of the chain: it starts HomeActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes
     * this activity, so Back does not return to signup.
     */
    private void OpenMenu() {
        Intent i = new Intent(SignupActivity.this, HomeActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // This path passes taskId -1 and isReceiver false as extras.
        i.putExtra("taskId", -1);
        i.putExtra("isReceiver", false);
        startActivity(i);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        finish();
        Function.hideCustomDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on a successful pick for this request code that carries a URI; a cancelled
        // pick leaves the previous picture in place.
        if (requestCode == PICK_PROFILE_PIC_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri filePath = data.getData();
            try {
                //Getting the Bitmap from Gallery
                profilePicBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                //Setting the Bitmap to ImageView
                profilePic = getStringImage(profilePicBitmap);
                // The image view updates only after decoding and encoding succeed; an IOException
                // from getBitmap leaves the bitmap, the string and the view as they were.
                uploadProfilePic.setImageBitmap(profilePicBitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    //using Base64 string to pass the image to server
    public String getStringImage(Bitmap bmp){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 70, then Base64.DEFAULT, which inserts line breaks every 76 characters;
        // the result is sent in the form body as u_prfl.
        bmp.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }
}
