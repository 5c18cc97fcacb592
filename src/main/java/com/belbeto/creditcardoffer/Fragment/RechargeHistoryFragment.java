/*
 * Fetches the user's recharge history from a backend and shows it in a ListView, or shows an
 * empty-state view when there is nothing to list. onCreateView sets the host's title, loads two
 * banners and calls RechargeHistoryProcess. That method checks connectivity and either sends the
 * request or offers a retry snackbar. The response listener turns each entry of the "history"
 * array into a DataModel in rechargeHistoryList and gives the list a fresh RechargeHistoryAdapter.
 * The only request parameter is the token from the "LoginPreferences" store.
 */
package com.belbeto.creditcardoffer.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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
import com.belbeto.creditcardoffer.Adapter.RechargeHistoryAdapter;
import com.belbeto.creditcardoffer.App.AppController;
import com.belbeto.creditcardoffer.Model.DataModel;
import com.belbeto.creditcardoffer.R;
import com.belbeto.creditcardoffer.Utils.Font;
import com.belbeto.creditcardoffer.Utils.Function;
import com.belbeto.creditcardoffer.Utils.NetworkUtils;
import com.belbeto.creditcardoffer.Utils.PrefManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RechargeHistoryFragment extends Fragment {

    private View myView;
    private RechargeHistoryAdapter adapter;
    private PrefManager prefManager;

    /**
     * Kept across responses and cleared before each refill, so a repeated fetch does not duplicate
     * rows.
     */
    private List<DataModel> rechargeHistoryList = new ArrayList<>();
    private ListView listView;
    private TextView empty_view_for_no_data;
    private View MainCoordinateLayout;

    private RelativeLayout bannerTopLayout, bannerBottomLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        myView = inflater.inflate(R.layout.fragment_recharge_history, container, false);

        //Set Typeface
        Font.FONT_BALOO.applyAllView(getActivity(), (ViewGroup) myView);

        // The next statement casts the host to HomeActivity, so this fragment throws
        // ClassCastException in any other activity.
        MainCoordinateLayout = myView.findViewById(R.id.MainCoordinateLayout);
        ((HomeActivity) getActivity()).SetTitle(getResources().getString(R.string.earning_history));

        prefManager = new PrefManager(getActivity(), "LoginPreferences");

        empty_view_for_no_data = myView.findViewById(R.id.empty_view_for_no_data);
        listView = myView.findViewById(R.id.listRechargeHistory);

        bannerTopLayout = myView.findViewById(R.id.bannerTopLayout);
        bannerBottomLayout = myView.findViewById(R.id.bannerBottomLayout);
        Function.CommonAdmobBannerAds(getActivity(), bannerTopLayout);
        Function.CommonAdmobBannerAds(getActivity(), bannerBottomLayout);

        // The fetch runs on every onCreateView, so each new view of this fragment reloads the
        // history.
        RechargeHistoryProcess();

        return myView;
    }

    /**
     * A status of "404" from NetworkUtils means offline, and a RETRY snackbar is shown. Any other
     * status shows the progress dialog and sends the request.
     */
    private void RechargeHistoryProcess() {
        String status = NetworkUtils.getConnectivityStatus(getActivity());
        if (!status.equals("404")) {
            // Hidden on any response or error.
            Function.showCustomDialog(getActivity());
            MakeRechargeHistoryRequest();
        } else {
            Snackbar snackbar = Snackbar
                    .make(MainCoordinateLayout, "No internet connection!", Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // RETRY rechecks connectivity before sending, so tapping it while
                            // still offline shows a new snackbar.
                            RechargeHistoryProcess();
                        }
                    });

            snackbar.setActionTextColor(Color.RED);
            View snackBarView = snackbar.getView();
            TextView textView = snackBarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }
    }

    private void MakeRechargeHistoryRequest() {

        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://backend.example/creditcardoffers/g-t-rc-hs-u-r.php?", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Function.LogE("response", "response" + response.toString());
                Function.hideCustomDialog();

                try {
                    // A malformed body is printed, and the empty view shows in place of the list.
                    JSONObject json = new JSONObject(response);
                    boolean success = json.getBoolean("success");
                    Function.LogD("success", "Success=> " + success);
                    // success false shows the empty view with no toast. The body's message, if
                    // any, is not read.
                    if (success) {
                        JSONArray jsonArray = json.getJSONArray("history");
                        // An empty array takes the same empty-view path as a failed request.
                        if (jsonArray.length() > 0) {
                            listView.setVisibility(View.VISIBLE);
                            empty_view_for_no_data.setVisibility(View.GONE);
                            // Cleared only once the response is known to have rows. A failed or
                            // empty reply leaves old rows in the list but hidden.
                            rechargeHistoryList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                // Every entry needs all six fields. One missing or non-numeric
                                // value throws, and the empty view shows in place of the list.
                                int id = obj.getInt("id");
                                String operator = obj.getString("operator");
                                String number = obj.getString("mobile");
                                int amount = obj.getInt("amount");
                                String status = obj.getString("recharge_status");
                                String date = obj.getString("date");
                                DataModel rechargeHistory = new DataModel();
                                // The id is stored as text and the amount stays an int. For
                                // example id 57 becomes "57".
                                rechargeHistory.setRechargeID(String.valueOf(id));
                                rechargeHistory.setRechargeOption(operator);
                                rechargeHistory.setRechargeAmount(amount);
                                rechargeHistory.setRechargeDate(date);
                                rechargeHistory.setRechargeNumber(number);
                                rechargeHistory.setRechargeStatus(status);
                                rechargeHistoryList.add(rechargeHistory);
                            }
                            // A new adapter is built for each response. setAdapter makes the list
                            // draw the filled rows.
                            adapter = new RechargeHistoryAdapter(getActivity(), rechargeHistoryList);
                            adapter.notifyDataSetChanged();
                            listView.setAdapter(adapter);
                        } else {
                            listView.setVisibility(View.GONE);
                            empty_view_for_no_data.setVisibility(View.VISIBLE);
                        }
                    } else {
                        listView.setVisibility(View.GONE);
                        empty_view_for_no_data.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Reached by malformed JSON or a missing key. It hides the list even if an
                    // earlier response had filled it.
                    listView.setVisibility(View.GONE);
                    empty_view_for_no_data.setVisibility(View.VISIBLE);
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Error: ", "Error: " + error.getMessage());
                Function.hideCustomDialog();
                // NoConnectionError extends NetworkError, so it must be tested before the
                // NetworkError branch to get the timeout message. Errors leave the list and
                // empty-view visibility as they were.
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
                Map<String, String> params = new HashMap<String, String>();
                // Only the token is sent. The server decides whose history to return from it.
                params.put("u_tkn", prefManager.getStringT("token"));
                Function.LogE("param", "https://backend.example/creditcardoffers/g-t-rc-hs-u-r.php?" + "=" + params.keySet());
                return params;
            }

        };

        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0F));
        // DefaultRetryPolicy(20000, 1, 1.0F) allows one retry: 20 s for the first try, then 20000
        // + 20000 × 1.0 = 40 s.
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }
}
