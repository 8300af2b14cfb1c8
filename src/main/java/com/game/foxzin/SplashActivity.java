/*
 * Opens the app: onCreate makes the window fullscreen, creates a Volley queue and a progress
 * dialog, sets MainActivity.page and hands over to MainActivity. blogTask fetches page 1 of the
 * recent posts and turns them into GamesModel objects that are only logged, with the dialog shown
 * while the request runs. The queue is stopped in onDestroy.
 */
package com.game.foxzin;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.game.foxzin.adapter.PostsAdapter;
import com.game.foxzin.models.GamesModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splash screen that goes fullscreen, immediately starts MainActivity with page set to "22" and
 * closes.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Created in onCreate and stopped in onDestroy, so the queue's worker threads end with this
     * activity.
     */
    RequestQueue mQueue;
    private ProgressDialog mDialog;
    PostsAdapter postsAdapter;
    ArrayList<GamesModel> gameModelArrayList = new ArrayList<GamesModel>();
    private String TAG = "NewPickupsActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is applied before setContentView, so the splash layout is drawn
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        mDialog = new ProgressDialog(this);
        mQueue = Volley.newRequestQueue(SplashActivity.this);
        mDialog.setTitle("Loading..");
        // Set before startActivity because the Intent carries no extras; the value reaches
        // MainActivity only through this static field.
        MainActivity.page = "22";
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        // Closed, so that back on Home leaves the app instead of returning here.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Because onCreate calls finish, onDestroy runs soon after launch and stops the queue's
        // threads.
        mQueue.stop();
        super.onDestroy();
    }

    /**
     * Shows mDialog, then sends one GET for the first page of recent posts. Each post becomes a
     * GamesModel whose fields are written to the log and then dropped.
     */
    private void blogTask() {

        mDialog.show();
        StringRequest jsonArrayRequest = new StringRequest(Request.Method.GET, "https://m.games.example/?json=get_recent_posts&page=1&include=title,date,categories,custom_fields",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("fetchHomeData", response);

                        try {
                            // Dismissed before parsing, so a reply with an empty posts array still
                            // closes the dialog.
                            mDialog.dismiss();
                            // Parsing json object response
                            // response will be a json object
                            JSONObject jsonResponse = new JSONObject(response);
                            JSONArray jsonPageDetailsArrayData;
                            jsonPageDetailsArrayData = jsonResponse.getJSONArray("posts");
                            // A missing posts array, or a post that lacks custom_fields,
                            // URL_Iframe or URL_Image, throws JSONException and ends the loop in
                            // the catch below. An empty field array only yields "" from
                            // optString(0).
                            if (jsonPageDetailsArrayData.length() > 0) {

                                for (int i = 0; i < jsonPageDetailsArrayData.length(); i++) {
                                    JSONObject jsonPost = jsonPageDetailsArrayData.getJSONObject(i);
                                    GamesModel gamesModel = new GamesModel();

                                    gamesModel.setPages(jsonPost.optString("pages"));
                                    gamesModel.setName(jsonPost.optString("title"));

                                    JSONObject jsonCustom_field = jsonPost.getJSONObject("custom_fields");
                                    JSONArray jsonIframeArray = jsonCustom_field.getJSONArray("URL_Iframe");
                                    gamesModel.setGameurl(jsonIframeArray.optString(0));
                                    // Looks up custom_fields again through a chained call instead
                                    // of reusing jsonCustom_field; the object read is the same.
                                    gamesModel.setAssetlist(jsonPost.getJSONObject("custom_fields").getJSONArray("URL_Image").optString(0));
                                    Log.e("fetchHomeDatafet", gamesModel.getAssetlist());

                                    Log.e("fetchHomeDatafet1", gamesModel.getName());
                                    Log.e("fetchHomeDatafet2", gamesModel.getPages());
                                }

                            }
                        } catch (JSONException e) {
                            // On a parse failure the dialog is shown, retitled and dismissed in a
                            // row, which leaves it closed.
                            mDialog.show();
                            mDialog.setTitle("Please check your Internet Connection");
                            mDialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Closes the dialog on a network error or timeout; the new title appears
                        // only if mDialog is shown again.
                        mDialog.dismiss();
                        mDialog.setTitle("Please check your Internet Connection");
                        System.out.println("Something went wrong!");
                        error.printStackTrace();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                // Returns an empty map; everything the request needs is in its URL.
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }
        };

        // Sets a 60-second timeout with zero retries, so one attempt is made, after which a
        // timeout reaches onErrorResponse.
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(60), 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonArrayRequest.setShouldCache(false);
        jsonArrayRequest.setTag(TAG);
        mQueue.add(jsonArrayRequest);
    }
}
