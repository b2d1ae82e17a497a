/*
 * Shows DTH recharge plans for one operator and number, priced for a chosen subscription length.
 * The launching intent's extras supply category, operator id, number, username, operator name and
 * circle; onCreate copies them into fields and loads the one-month prices, and each duration
 * button re-reads the extras and loads again. Every loader sends the same GET lookup through the
 * shared Volley queue, then takes the price under its own duration key from each plan's rs object.
 * Parsed plans become RechargeViewOffers_Contacts rows shown through DTHViewPlan_Adapter, and a
 * server status of 0 or an empty plan list opens a dialog whose OK button ends the activity.
 */
package com.torrelin.user.balrampay.Activities.Home.OfferPages;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.torrelin.user.balrampay.BuildConfig;
import com.torrelin.user.balrampay.R;
import com.torrelin.user.balrampay.SystemTools.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below hold the launch details for the whole activity; the response listeners read
 * them when a reply arrives, not when the request is sent, and copy them into every row they
 * build.
 */
public class DTHViewPlan extends AppCompatActivity {

    String err="connection problem";
    /* GUI */
    private RecyclerView recycle;
    /**
     * Recreated on every reply; the RecyclerView keeps only the adapter set last.
     */
    private RecyclerView.Adapter recycleadapter;
    /**
     * A fresh vertical LinearLayoutManager is built and attached with each reply.
     */
    private RecyclerView.LayoutManager recylemanager;

    /* Data */
    Bundle bundle;
    /**
     * Starts empty and is replaced by a new list on each reply that reaches the records branch, so
     * rows from an earlier duration are never appended to. When status is 0 the field is left as
     * it was, and the adapter set after the try still shows it.
     */
    List<RechargeViewOffers_Contacts> list = new ArrayList<>();
    /**
     * id is the operator id, sent as the operator query value and copied into each row's opr_id;
     * num is the subscriber number.
     */
    String id,num,opr_name;
    /**
     * cat becomes the type query value and each row's cat; username is copied into each row's key.
     */
    String cat,circle,username;
    String checksm,rechargetype;
    String bal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dthview_plan);

        /* Data */
        bundle = getIntent().getExtras();
        // Requires the launching intent to carry extras: getExtras returns null otherwise, and
        // this first getString would throw.
        cat = bundle.getString("cat");
        id = bundle.getString("id");
        num = bundle.getString("number");
        username = bundle.getString("username");
        opr_name = bundle.getString("opr_name");
        circle = bundle.getString("circle");

        // The first screen always shows one-month prices; the other durations load only from the
        // buttons.
        dth_plan1(id,num);
    }


    /**
     * Shows a blocking message dialog. Because it is not cancelable, back and outside taps do
     * nothing and only OK closes it, which also finishes this activity. The response listeners
     * call it before setting the adapter, so the list can be filled behind the open dialog.
     */
    private void TopUp(String Message)
    {
        final Dialog dialog = new Dialog(DTHViewPlan.this);
        dialog.setContentView(R.layout.top_up);
        dialog.setCancelable(false);
        TextView txt_msg = dialog.findViewById(R.id.txt_message);
        Button btn_ok = dialog.findViewById(R.id.btn_ok);
        txt_msg.setText(Message);
        // The listener is attached right after show(); clicks are handled on the main thread only
        // after this method returns, so none can arrive before it is set.
        dialog.show(); btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Ending the activity returns the user to the previous screen instead of leaving
                // an empty plan list open.
                DTHViewPlan.this.finish();
            }
        });
    }

    /**
     * The (View) parameter is the form Android's XML onClick handlers take. It re-reads the same
     * extras as onCreate before loading, so the fields match the intent again before the lookup.
     */
    public void btn_1(View view)
    {
            bundle = getIntent().getExtras();
            cat = bundle.getString("cat");
            id = bundle.getString("id");
            num = bundle.getString("number");
            username = bundle.getString("username");
            opr_name = bundle.getString("opr_name");
            circle = bundle.getString("circle");
            // The same one-month load as onCreate, used to come back from another duration.
            dth_plan1(id,num);
    }

    /**
     * Loads plans priced under the three-month key.
     */
    public void btn_3(View view)
    {
        bundle = getIntent().getExtras();
        cat = bundle.getString("cat");
        id = bundle.getString("id");
        num = bundle.getString("number");
        username = bundle.getString("username");
        opr_name = bundle.getString("opr_name");
        circle = bundle.getString("circle");
        dth_plan3(id,num);
    }

    /**
     * Loads plans priced under the six-month key.
     */
    public void btn_6(View view)
    {
        bundle = getIntent().getExtras();
        cat = bundle.getString("cat");
        id = bundle.getString("id");
        num = bundle.getString("number");
        username = bundle.getString("username");
        opr_name = bundle.getString("opr_name");
        circle = bundle.getString("circle");
        dth_plan6(id,num);
    }

    /**
     * Loads plans priced under the one-year key.
     */
    public void btn_year(View view)
    {
        bundle = getIntent().getExtras();
        cat = bundle.getString("cat");
        id = bundle.getString("id");
        num = bundle.getString("number");
        username = bundle.getString("username");
        opr_name = bundle.getString("opr_name");
        circle = bundle.getString("circle");
        dth_plan_year(id,num);
    }

    /**
     * The four loaders differ only in the rs key read for each price, dth_plan1's logging and the
     * amount set in the catch block; the request, URL and display steps match, so a change to one
     * usually belongs in all four.
     */
    private void dth_plan6(final String opr, final String number) {
        // A blocking spinner shown per request; each listener closes its own instance, so
        // overlapping requests each show and close their own dialog.
        final ProgressDialog loading = new ProgressDialog(DTHViewPlan.this);
        loading.setMessage("Loading...");
        loading.setCancelable(false);
        loading.show();
        // For example cat "DTH", opr "12" and number "9876" give the two BuildConfig prefixes
        // followed by offers/check-offer-plan?type=DTH&operator=12&number=9876. The duration never
        // appears in the request; the listener chooses which rs price to read.
        String URL = BuildConfig.BASE_URL+BuildConfig.BASE_URL_DIRECTORY+"offers/check-offer-plan?type="+cat+"&operator="+opr+"&number="+number;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // Closed first, so every path below, including the exception path, leaves
                        // no spinner behind.
                        loading.dismiss();
                        JSONObject json;
                        try {
                            json = new JSONObject(s);
                            // getInt throws JSONException if status is missing or not numeric,
                            // which sends control to the catch block.
                            if(json.getInt("status")==0)
                            {
                                // The field list is not touched here, so the adapter set after the
                                // try shows whatever the previous load left, an empty list on the
                                // first load.
                                TopUp("Plan not Available");
                            }
                            else
                            {
                                // Expected shape: status, then records holding a Plan array whose
                                // entries have rs, desc and plan_name; a missing key at any level
                                // throws and skips to the catch block.
                                JSONObject jsonObject = json.getJSONObject("records");
                                // A new list, so the adapter built from the previous reply keeps
                                // its own list object.
                                list = new ArrayList<>();
                                JSONArray jsonArray = jsonObject.getJSONArray("Plan");
                                // With no plans, the dialog opens and the empty list is still set
                                // on the RecyclerView before the OK tap finishes the activity.
                                if(jsonArray.length()>0)
                                {
                                    for (int i = 0; i<jsonArray.length(); i++) {
                                        JSONObject json1 = jsonArray.getJSONObject(i);
                                        RechargeViewOffers_Contacts uc = new RechargeViewOffers_Contacts();
                                        // For example rs {"1 MONTHS": "250", "6 MONTHS": "1400"}
                                        // gives amount "1400". A plan without the "6 MONTHS" key
                                        // throws; the rows parsed before it stay in the field
                                        // list, which the lines after the catch then display.
                                        uc.amount = json1.getJSONObject("rs").getString("6 MONTHS");
                                        uc.description = json1.getString("desc");
                                        uc.plan_name = json1.getString("plan_name");
                                        // Each row copies the launch details next to its price, so
                                        // all rows hold the same number, category, operator and
                                        // circle values.
                                        uc.num = number;
                                        uc.cat = cat;
                                        uc.opr_name = opr_name;
                                        uc.opr_id = id;
                                        uc.circle = circle;
                                        // The row field named key receives the username.
                                        uc.key = username;
                                        list.add(uc);
                                    }
                                }
                                else
                                {
                                    // The empty list built above is still displayed below while
                                    // this dialog is open.
                                    TopUp("Plan not Available");
                                }

                                // The adapter is set here and again after the try with the same
                                // list; the second set replaces the first.
                                recycle  = findViewById(R.id.dthviewplan_rec);
                                recylemanager = new LinearLayoutManager(DTHViewPlan.this);
                                recycle.setLayoutManager(recylemanager);
                                recycleadapter = new DTHViewPlan_Adapter(DTHViewPlan.this,list);
                                recycle.setAdapter(recycleadapter);
                            }
                        } catch (JSONException e) {
                            // Reached when any lookup above throws. The body is parsed again, and
                            // if that succeeds its top-level Plan array is read and dropped;
                            // failures here are only printed.
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(s);
                            } catch (JSONException j) {
                                j.printStackTrace();
                            }
                            // One row with amount "34" and the launch details goes into a list
                            // declared in this block, separate from the field list.
                            RechargeViewOffers_Contacts uc = new RechargeViewOffers_Contacts();
                            List<RechargeViewOffers_Contacts> list = new ArrayList<>();
                            try {
                                if (jsonObject != null) jsonObject.getJSONArray("Plan");
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            uc.amount = "34";
                            uc.num = number;
                            uc.cat = cat;
                            uc.opr_name = opr_name;
                            uc.opr_id = id;
                            uc.circle = circle;
                            uc.key = username;
                            list.add(uc);
                        }

                        // Runs after every parse outcome, whether success, status 0 or an
                        // exception, so the RecyclerView always ends up with an adapter over the
                        // field list.
                        recycle  = findViewById(R.id.dthviewplan_rec);
                        recylemanager = new LinearLayoutManager(DTHViewPlan.this);
                        recycle.setLayoutManager(recylemanager);
                        recycleadapter = new DTHViewPlan_Adapter(DTHViewPlan.this,list);
                        recycle.setAdapter(recycleadapter);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        // Network or HTTP errors close the spinner and show a toast; the list on
                        // screen stays as it was and the activity remains open.
                        loading.dismiss();
                        Toast.makeText(DTHViewPlan.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();
                    }
                }) {
            // Returns an empty map; a GET sends no body in Volley, so all lookup values travel in
            // the URL query.
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };

        // Each lookup goes on the app's one request queue, so a second tap on a duration button
        // starts another request without cancelling the first. Whichever response arrives last
        // decides the list shown.
        VolleySingleton.Companion.getInstance(DTHViewPlan.this).addToRequestQueue(stringRequest);
    }

    /**
     * The one-month loader, run by onCreate and btn_1.
     */
    private void dth_plan1(final String opr, final String number) {
        final ProgressDialog loading = new ProgressDialog(DTHViewPlan.this);
        loading.setMessage("Loading...");
        loading.setCancelable(false);
        loading.show();
        String URL = BuildConfig.BASE_URL+BuildConfig.BASE_URL_DIRECTORY+"offers/check-offer-plan?type="+cat+"&operator="+opr+"&number="+number;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // Prints the raw body and the request URL to standard output; only this
                        // loader does so.
                        System.out.println("responseresponse "+s);
                        System.out.println("responseresponse "+BuildConfig.BASE_URL+BuildConfig.BASE_URL_DIRECTORY+"offers/check-offer-plan?type="+cat+"&operator="+opr+"&number="+number);
                        loading.dismiss();
                        JSONObject json;
                        try {
                            json = new JSONObject(s);
                            if(json.getInt("status")==0)
                            {
                                TopUp("Plan not Available");
                            }
                            else
                            {
                                JSONObject jsonObject = json.getJSONObject("records");
                                list = new ArrayList<>();
                                JSONArray jsonArray = jsonObject.getJSONArray("Plan");
                                if(jsonArray.length()>0)
                                {
                                    for (int i = 0; i<jsonArray.length(); i++) {
                                        JSONObject json1 = jsonArray.getJSONObject(i);
                                        RechargeViewOffers_Contacts uc = new RechargeViewOffers_Contacts();
                                        // Reads the price under "1 MONTHS"; the other loaders use
                                        // "3 MONTHS", "6 MONTHS" and "1 YEAR".
                                        uc.amount = json1.getJSONObject("rs").getString("1 MONTHS");
                                        uc.description = json1.getString("desc");
                                        uc.plan_name = json1.getString("plan_name");
                                        uc.num = number;
                                        uc.cat = cat;
                                        uc.opr_name = opr_name;
                                        uc.opr_id = id;
                                        uc.circle = circle;
                                        uc.key = username;
                                        list.add(uc);
                                    }
                                }
                                else
                                {
                                    TopUp("Plan not Available");
                                }

                                recycle  = findViewById(R.id.dthviewplan_rec);
                                recylemanager = new LinearLayoutManager(DTHViewPlan.this);
                                recycle.setLayoutManager(recylemanager);
                                recycleadapter = new DTHViewPlan_Adapter(DTHViewPlan.this,list);
                                recycle.setAdapter(recycleadapter);
                            }
                        } catch (JSONException e) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(s);
                            } catch (JSONException j) {
                                j.printStackTrace();
                            }
                            RechargeViewOffers_Contacts uc = new RechargeViewOffers_Contacts();
                            List<RechargeViewOffers_Contacts> list = new ArrayList<>();
                            try {
                                if (jsonObject != null) jsonObject.getJSONArray("Plan");
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            // The row built in this block gets an empty amount, where dth_plan6
                            // uses "34".
                            uc.amount = "";
                            uc.num = number;
                            uc.cat = cat;
                            uc.opr_name = opr_name;
                            uc.opr_id = id;
                            uc.circle = circle;
                            uc.key = username;
                            list.add(uc);
                        }

                        recycle  = findViewById(R.id.dthviewplan_rec);
                        recylemanager = new LinearLayoutManager(DTHViewPlan.this);
                        recycle.setLayoutManager(recylemanager);
                        recycleadapter = new DTHViewPlan_Adapter(DTHViewPlan.this,list);
                        recycle.setAdapter(recycleadapter);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        loading.dismiss();
                        Toast.makeText(DTHViewPlan.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();
                    }
                }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };

        VolleySingleton.Companion.getInstance(DTHViewPlan.this).addToRequestQueue(stringRequest);
    }

    /**
     * The three-month loader, run by btn_3.
     */
    private void dth_plan3(final String opr, final String number) {
        final ProgressDialog loading = new ProgressDialog(DTHViewPlan.this);
        loading.setMessage("Loading...");
        loading.setCancelable(false);
        loading.show();
        String URL = BuildConfig.BASE_URL+BuildConfig.BASE_URL_DIRECTORY+"offers/check-offer-plan?type="+cat+"&operator="+opr+"&number="+number;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        loading.dismiss();
                        JSONObject json;
                        try {
                            json = new JSONObject(s);
                            if(json.getInt("status")==0)
                            {
                                TopUp("Plan not Available");
                            }
                            else
                            {
                                JSONObject jsonObject = json.getJSONObject("records");
                                list = new ArrayList<>();
                                JSONArray jsonArray = jsonObject.getJSONArray("Plan");

                                if(jsonArray.length()>0)
                                {
                                    for (int i = 0; i<jsonArray.length(); i++) {
                                        JSONObject json1 = jsonArray.getJSONObject(i);
                                        RechargeViewOffers_Contacts uc = new RechargeViewOffers_Contacts();
                                        // A plan without a "3 MONTHS" price throws; the rows added
                                        // before it remain in the field list and are displayed
                                        // after the catch.
                                        uc.amount = json1.getJSONObject("rs").getString("3 MONTHS");
                                        uc.description = json1.getString("desc");
                                        uc.plan_name = json1.getString("plan_name");
                                        uc.num = number;
                                        uc.cat = cat;
                                        uc.opr_name = opr_name;
                                        uc.opr_id = id;
                                        uc.circle = circle;
                                        uc.key = username;
                                        list.add(uc);
                                    }
                                }
                                else
                                {
                                    TopUp("Plan not Available");
                                }
                                recycle  = findViewById(R.id.dthviewplan_rec);
                                recylemanager = new LinearLayoutManager(DTHViewPlan.this);
                                recycle.setLayoutManager(recylemanager);
                                recycleadapter = new DTHViewPlan_Adapter(DTHViewPlan.this,list);
                                recycle.setAdapter(recycleadapter);
                            }
                        } catch (JSONException e) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(s);
                            } catch (JSONException j) {
                                j.printStackTrace();
                            }
                            RechargeViewOffers_Contacts uc = new RechargeViewOffers_Contacts();
                            List<RechargeViewOffers_Contacts> list = new ArrayList<>();
                            try {
                                if (jsonObject != null) jsonObject.getJSONArray("Plan");
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            uc.amount = "";
                            uc.num = number;
                            uc.cat = cat;
                            uc.opr_name = opr_name;
                            uc.opr_id = id;
                            uc.circle = circle;
                            uc.key = username;
                            list.add(uc);
                        }

                        recycle  = findViewById(R.id.dthviewplan_rec);
                        recylemanager = new LinearLayoutManager(DTHViewPlan.this);
                        recycle.setLayoutManager(recylemanager);
                        recycleadapter = new DTHViewPlan_Adapter(DTHViewPlan.this,list);
                        recycle.setAdapter(recycleadapter);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        loading.dismiss();
                        Toast.makeText(DTHViewPlan.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();
                    }
                }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };

        VolleySingleton.Companion.getInstance(DTHViewPlan.this).addToRequestQueue(stringRequest);
    }

    /**
     * The one-year loader, run by btn_year.
     */
    private void dth_plan_year(final String opr, final String number) {
        final ProgressDialog loading = new ProgressDialog(DTHViewPlan.this);
        loading.setMessage("Loading...");
        loading.setCancelable(false);
        loading.show();
        String URL = BuildConfig.BASE_URL+BuildConfig.BASE_URL_DIRECTORY+"offers/check-offer-plan?type="+cat+"&operator="+opr+"&number="+number;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        loading.dismiss();
                        JSONObject json;
                        try {
                            json = new JSONObject(s);
                            if(json.getInt("status")==0)
                            {
                                TopUp("Plan not Available");
                            }
                            else
                            {
                                JSONObject jsonObject = json.getJSONObject("records");
                                list = new ArrayList<>();
                                JSONArray jsonArray = jsonObject.getJSONArray("Plan");
                                if(jsonArray.length()>0)
                                {
                                    for (int i = 0; i<jsonArray.length(); i++) {
                                        JSONObject json1 = jsonArray.getJSONObject(i);
                                        RechargeViewOffers_Contacts uc = new RechargeViewOffers_Contacts();
                                        // Price under "1 YEAR"; the same shape and failure
                                        // behaviour as the other loaders.
                                        uc.amount = json1.getJSONObject("rs").getString("1 YEAR");
                                        uc.description = json1.getString("desc");
                                        uc.plan_name = json1.getString("plan_name");
                                        uc.num = number;
                                        uc.cat = cat;
                                        uc.opr_name = opr_name;
                                        uc.opr_id = id;
                                        uc.circle = circle;
                                        uc.key = username;
                                        list.add(uc);
                                    }
                                }
                                else
                                {
                                    TopUp("Plan not Available");
                                }
                                recycle  = findViewById(R.id.dthviewplan_rec);
                                recylemanager = new LinearLayoutManager(DTHViewPlan.this);
                                recycle.setLayoutManager(recylemanager);
                                recycleadapter = new DTHViewPlan_Adapter(DTHViewPlan.this,list);
                                recycle.setAdapter(recycleadapter);
                            }
                        } catch (JSONException e) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(s);
                            } catch (JSONException j) {
                                j.printStackTrace();
                            }
                            RechargeViewOffers_Contacts uc = new RechargeViewOffers_Contacts();
                            List<RechargeViewOffers_Contacts> list = new ArrayList<>();
                            try {
                                if (jsonObject != null) jsonObject.getJSONArray("Plan");
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            uc.amount = "";
                            uc.num = number;
                            uc.cat = cat;
                            uc.opr_name = opr_name;
                            uc.opr_id = id;
                            uc.circle = circle;
                            uc.key = username;
                            list.add(uc);
                        }
                        recycle  = findViewById(R.id.dthviewplan_rec);
                        recylemanager = new LinearLayoutManager(DTHViewPlan.this);
                        recycle.setLayoutManager(recylemanager);
                        recycleadapter = new DTHViewPlan_Adapter(DTHViewPlan.this,list);
                        recycle.setAdapter(recycleadapter);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        loading.dismiss();
                        Toast.makeText(DTHViewPlan.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();
                    }
                }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };

        // Queued like the other loaders, so it runs alongside any request still pending.
        VolleySingleton.Companion.getInstance(DTHViewPlan.this).addToRequestQueue(stringRequest);
    }


}
