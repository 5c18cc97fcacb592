/*
 * Lets the user edit a name, a ten-character number and a profile picture, then posts them to a
 * backend and keeps what the server sends back. onCreateView fills the form from the
 * "LoginPreferences" store (keys name, paytmNo, pic), sends a picture tap to a gallery pick and
 * sends the button to UpdateProcess. onActivityResult turns the picked image into a Base64 JPEG in
 * profilePic, and getParams sends it with the token, name and number. On success the returned
 * values are written to the store and then shown in this form and in the static HomeActivity.imgPr
 * and HomeActivity.txtUserName views. The progress dialog shown before the request is hidden in
 * both the response and the error listener.
 */
package com.belbeto.creditcardoffer.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.belbeto.creditcardoffer.Activity.HomeActivity;
import com.belbeto.creditcardoffer.App.AppController;
import com.belbeto.creditcardoffer.R;
import com.belbeto.creditcardoffer.Utils.Font;
import com.belbeto.creditcardoffer.Utils.Function;
import com.belbeto.creditcardoffer.Utils.NetworkUtils;
import com.belbeto.creditcardoffer.Utils.PrefManager;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProfileFragment extends Fragment {

    private View myView;
    private PrefManager prefManager;
    private TextView txtTitle;

    private View MainCoordinateLayout;

    private CircleImageView uploadProfilePic;
    private AppCompatEditText input_name, input_paytm;
    private AppCompatButton btnUpdate;
    /**
     * Holds the Base64 JPEG of the last successful pick. It stays "" until a pick succeeds, so an
     * update with no new picture sends an empty u_prfl value.
     */
    private String profilePic = "";

    private RelativeLayout bannerTopLayout, bannerBottomLayout;

    /**
     * Public, static and not final. onActivityResult only acts on results that come back with this
     * code.
     */
    public static int PICK_PROFILE_PIC_REQUEST = 19;
    /**
     * Static, so the last decoded picture is shared by every instance of this fragment.
     */
    public static Bitmap profilePicBitmap;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        myView = inflater.inflate(R.layout.fragment_profile_edit, container, false);

        //Set Typeface
        Font.FONT_BALOO.applyAllView(getActivity(), (ViewGroup) myView);

        MainCoordinateLayout = myView.findViewById(R.id.MainCoordinateLayout);
        // The same store supplies the token that getParams reads, and receives the values the
        // server returns after an update.
        prefManager = new PrefManager(getActivity(), "LoginPreferences");

        bannerTopLayout = myView.findViewById(R.id.bannerTopLayout);
        bannerBottomLayout = myView.findViewById(R.id.bannerBottomLayout);
        Function.CommonAdmobBannerAds(getActivity(), bannerTopLayout);
        Function.CommonAdmobBannerAds(getActivity(), bannerBottomLayout);

        txtTitle = myView.findViewById(R.id.txtTitle);
        uploadProfilePic = myView.findViewById(R.id.uploadProfilePic);
        input_name = myView.findViewById(R.id.input_name);
        input_paytm = myView.findViewById(R.id.input_paytm);
        btnUpdate = myView.findViewById(R.id.btnUpdate);

        input_name.setText(prefManager.getString("name"));
        input_paytm.setText(prefManager.getString("paytmNo"));
        // The stored pic string is parsed as a Uri, so the preview shows whatever location the
        // server last returned.
        Glide.with(getActivity())
                .load(Uri.parse(prefManager.getString("pic")))
                .into(uploadProfilePic);

        uploadProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                startActivityForResult(intent, PICK_PROFILE_PIC_REQUEST);
                getActivity().overridePendingTransition(R.anim.fade_in_anim, R.anim.fade_out_anim);
            }
        });

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateProcess();
            }
        });

        Font.FONT_BOLD.apply(getActivity(), txtTitle);
        return myView;
    }

    /**
     * Checks the name first and the number second, and stops at the first failure: it shows one
     * field error, moves focus to that field and returns false. Lengths are measured before
     * trimming, so spaces count, and the number's characters are not checked to be digits.
     */
    public boolean isValidate() {
        boolean valid = true;
        View focusView = null;

        String name = input_name.getText().toString();
        String paytmMobile = input_paytm.getText().toString();

        // For example "Al" (length 2) fails. "  A" (length 3) passes.
        if (name.isEmpty() || name.length() < 3) {
            input_name.setError(getResources().getString(R.string.name_field));
            valid = false;
            focusView = input_name;
        } else {
            input_name.setError(null);
        }

        // The valid guard means a bad name skips the number check. The else branch then clears any
        // old error on input_paytm, even if the number is also wrong, so only one error shows at a
        // time.
        if (valid && (paytmMobile.isEmpty() || paytmMobile.length() != 10)) {
            input_paytm.setError(getResources().getString(R.string.paytm_mob_field));
            valid = false;
            focusView = input_paytm;
        } else {
            input_paytm.setError(null);
        }

        // focusView is set whenever valid becomes false, so it is non-null here.
        if (!valid) {
            focusView.requestFocus();
        }

        return valid;
    }

    /**
     * Order is validation, then the connectivity check, then the dialog and the request. A failed
     * validation leaves the field errors from isValidate as the only feedback.
     */
    private void UpdateProcess() {
        if (!isValidate()) {
            // Do nothing
        } else {

            String status = NetworkUtils.getConnectivityStatus(getActivity());
            // A status of "404" from NetworkUtils is taken to mean offline. Any other value goes
            // ahead.
            if (!status.equals("404")) {
                // The progress dialog is hidden in onResponse and in the error listener.
                Function.showCustomDialog(getActivity());
                // The values are trimmed only now, after validation measured the raw text. For
                // example " Al " passes as length 4 and is sent as "Al".
                String name = input_name.getText().toString().trim();
                String number = input_paytm.getText().toString().trim();
                UpdateRequest(name, number);
            } else {
                // The indefinite snackbar stays until RETRY is tapped. RETRY reruns all of
                // UpdateProcess, including validation against the current field text.
                Snackbar snackbar = Snackbar
                        .make(MainCoordinateLayout, "No internet connection!", Snackbar.LENGTH_INDEFINITE)
                        .setAction("RETRY", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                UpdateProcess();
                            }
                        });

                snackbar.setActionTextColor(Color.RED);
                View snackBarView = snackbar.getView();
                TextView textView = snackBarView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.YELLOW);
                snackbar.show();
            }
        }
    }

    /**
     * The parameters are final because the anonymous getParams reads them when Volley builds the
     * POST body.
     */
    private void UpdateRequest(final String name, final String number) {

        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://backend.example/creditcardoffers/u-r-up-dt-prfl.php?", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Function.LogE("response", "response" + response.toString());
                Function.hideCustomDialog();

                try {
                    // The body must be a JSON object with success and message, plus name,
                    // paytm_num and profile_pic when success is true. A missing key throws, and
                    // the catch below only prints the stack trace.
                    JSONObject json = new JSONObject(response);
                    boolean success = json.getBoolean("success");
                    Function.LogD("success", "Success=> " + success);
                    String msg = json.getString("message");
                    // The server's message is shown as a toast before the success check, so it
                    // appears on both outcomes.
                    Function.ShowToast(getActivity(), msg);
                    if (success) {
                        // The store takes the server's values, not the typed ones, and the form is
                        // reloaded from the store. What the user sees is therefore what the
                        // backend saved.
                        prefManager.setString("name", json.getString("name"));
                        prefManager.setString("paytmNo", json.getString("paytm_num"));
                        prefManager.setString("pic", json.getString("profile_pic"));
                        input_name.setText(prefManager.getString("name"));
                        input_paytm.setText(prefManager.getString("paytmNo"));
                        Glide.with(getActivity())
                                .load(Uri.parse(prefManager.getString("pic")))
                                .into(uploadProfilePic);

                        // These static fields on HomeActivity must already be set, or this branch
                        // throws and the catch only prints it.
                        Glide.with(getActivity())
                                .load(Uri.parse(prefManager.getString("pic")))
                                .into(HomeActivity.imgPr);
                        HomeActivity.txtUserName.setText(prefManager.getString("name"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Error: ", "Error: " + error.getMessage());
                // Every error shows a toast.
                Function.hideCustomDialog();
                // NoConnectionError is a subclass of NetworkError in Volley. Testing it first is
                // what gives it the timeout message rather than the request-failed one.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Function.ShowToast(getActivity(), getString(R.string.error_network_timeout));
                } else if (error instanceof AuthFailureError) {
                    Function.ShowToast(getActivity(), getString(R.string.error_request_failed));
                } else if (error instanceof ServerError) {
                    Function.ShowToast(getActivity(), getString(R.string.error_request_failed));
                } else if (error instanceof NetworkError) {
                    Function.ShowToast(getActivity(), getString(R.string.error_request_failed));
                } else if (error instanceof ParseError) {
                    Function.ShowToast(getActivity(), getString(R.string.error_request_failed));
                }
            }
        }) {
            /**
             * Request body parameters
             */
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the form-encoded body. profilePic is read
                // at that moment, not when the button was tapped.
                Map<String, String> params = new HashMap<String, String>();
                params.put("u_tkn", prefManager.getStringT("token"));
                params.put("u_nm", name);
                params.put("u_ptm", number);
                params.put("u_prfl", profilePic);
                // Only the key set is logged, so the token and image data do not reach the log.
                Function.LogE("param", "https://backend.example/creditcardoffers/u-r-up-dt-prfl.php?" + "=" + params.keySet());
                return params;
            }

        };

        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0F));
        // The retry policy above gives a 20000 ms timeout, one retry and a backoff multiplier of
        // 1.0. In DefaultRetryPolicy that means 20 s for the first try and 20000 + 20000 × 1.0 =
        // 40 s for the retry.
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or another request code leaves profilePic and the preview unchanged.
        if (requestCode == PICK_PROFILE_PIC_REQUEST && resultCode == Activity.RESULT_OK) {
            // Some pickers return a null Intent or a null Uri even with RESULT_OK. In that case
            // nothing changes.
            if (data != null && data.getData() != null) {
                Uri filePath = data.getData();
                // getBitmap decodes the image at full size. On IOException, profilePic keeps its
                // previous value.
                try {
                    //Getting the Bitmap from Gallery
                    profilePicBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), filePath);
                    //Getting the Base64 image
                    profilePic = getStringImage(profilePicBitmap);
                    // Only the preview changes here. The stored pic changes after the server
                    // accepts the update.
                    Glide.with(getActivity()).load(profilePicBitmap).into(uploadProfilePic);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Encodes the bitmap as a JPEG in Base64
    public String getStringImage(Bitmap bmp) {
        // Compresses at JPEG quality 70. Base64.DEFAULT wraps the output with line breaks, and
        // that text is sent as it is in u_prfl.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }
}
