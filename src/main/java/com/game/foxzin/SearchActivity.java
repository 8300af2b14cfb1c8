/*
 * Shows the games that match a search term in a grid and opens the one the user taps. onCreate
 * reads the static search field, binds SearchAdapter to gameModelArrayList and calls blogTask.
 * blogTask's Volley callback parses each post into a GamesModel, appends it to that same list and
 * notifies the adapter. A tap reads the game's width and height from the list and records the game
 * through DatabaseHelper. It then copies the game's fields into static fields of
 * WebViewLandActivity or WebViewActivity and starts that activity. Values cross activities only
 * through these static fields, so each one is written before the matching startActivity call.
 */
package com.game.foxzin;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.game.foxzin.adapter.SearchAdapter;
import com.game.foxzin.customView.ExpandableHeightGridView;
import com.game.foxzin.models.GamesModel;
import com.game.foxzin.sqliteDatabase.DatabaseHelper;
import com.game.foxzin.utils.DialogView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity {

    TextView tvToolbarTitle;
    ExpandableHeightGridView simpleGridView;
    DialogView dialogView;
    RequestQueue mQueue;
    SearchAdapter adapter;
    /**
     * Hold the width and height of the last tapped game. A failed parse sets the value to 0.
     */
    int x, y;
    /**
     * Read once in onCreate for both the toolbar title and the query, so it must hold the term
     * before this activity starts; for "cars" the title becomes "cars Games".
     */
    public static String search = "";
    String URL = "";

    GamesModel commonModel;
    /**
     * The adapter is given this same list instance, so items appended in the response callback
     * show in the grid once notifyDataSetChanged runs.
     */
    private ArrayList<GamesModel> gameModelArrayList = new ArrayList<>();
    private ProgressDialog progressDialog;
    private String TAG = "NewPickupsActivity";
    ImageView imgv_back;
    String Url = "", name = "", play_url = "";
    DatabaseHelper databaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        dialogView = new DialogView();

        mQueue = Volley.newRequestQueue(SearchActivity.this);
        databaseHelper = new DatabaseHelper(this);
        simpleGridView = findViewById(R.id.simpleGridView); // init GridView
        tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        imgv_back = findViewById(R.id.imgv_back);
        tvToolbarTitle.setText(search + " Games");
        simpleGridView = findViewById(R.id.simpleGridView);


        simpleGridView.isFastScrollEnabled();
        simpleGridView.setSmoothScrollbarEnabled(true);
        simpleGridView.setExpanded(true);

        adapter = new SearchAdapter(this, gameModelArrayList);
        simpleGridView.setAdapter(adapter);
        simpleGridView.setExpanded(true);
        // Uri.encode escapes the term so that spaces and symbols survive in the query; "car race"
        // becomes "car%20race". Only page 1 is ever requested.
        URL = "https://m.games.example/api/get_search_results/?search=" + Uri.encode(search) + "&page=1&include=title,date,categories,custom_fields";
        simpleGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    // Width and height arrive as strings. A non-numeric value sets x or y to 0.
                    x = Integer.parseInt(gameModelArrayList.get(position).getWidth());
                } catch (NumberFormatException e) {
                    System.out.println("Error");
                    x = 0;
                }

                try {
                    y = Integer.parseInt(gameModelArrayList.get(position).getHeight());
                } catch (NumberFormatException e) {
                    System.out.println("Error");
                    y = 0;
                }

                // Only a game that is wider than tall and more than 700 wide opens
                // WebViewLandActivity. A 800x600 game takes this branch, while 700x500, 600x800 or
                // unparsable sizes (0x0) go to WebViewActivity.
                if (x > y && x > 700) {
                    Url = gameModelArrayList.get(position).getAssetlist();
                    name = gameModelArrayList.get(position).getName();
                    play_url = gameModelArrayList.get(position).getGameurl();
                    // The tapped game is passed to deleteData and then to insertData with the same
                    // asset URL, name and play URL and the tag "land"; the other branch does the
                    // same with "por".
                    databaseHelper.deleteData(Url, name, play_url, "land");
                    databaseHelper.insertData(Url, name, play_url, "land");

                    WebViewLandActivity.website = gameModelArrayList.get(position).getGameurl();
                    WebViewLandActivity.imageurl = gameModelArrayList.get(position).getAssetlist();
                    WebViewLandActivity.gamename = gameModelArrayList.get(position).getName();
                    WebViewLandActivity.slug = gameModelArrayList.get(position).getSlug();


                    startActivity(new Intent(SearchActivity.this, WebViewLandActivity.class));
                } else {
                    Url = gameModelArrayList.get(position).getAssetlist();
                    name = gameModelArrayList.get(position).getName();
                    play_url = gameModelArrayList.get(position).getGameurl();
                    databaseHelper.deleteData(Url, name, play_url, "por");
                    databaseHelper.insertData(Url, name, play_url, "por");

                    WebViewActivity.website = gameModelArrayList.get(position).getGameurl();
                    WebViewActivity.imageurl = gameModelArrayList.get(position).getAssetlist();
                    WebViewActivity.gamename = gameModelArrayList.get(position).getName();

                    WebViewLandActivity.slug = gameModelArrayList.get(position).getSlug();

                    startActivity(new Intent(SearchActivity.this, WebViewActivity.class));
                }

            }
        });
        imgv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden onBackPressed, so the toolbar arrow and the system
                // back key both start MainActivity.
                onBackPressed();
            }
        });
        // blogTask requests the URL passed here; its own rebuild of the URL field produces the
        // same string.
        blogTask(URL);
    }

    @Override
    protected void onDestroy() {
        // Each search screen has its own queue; its threads end with the screen.
        mQueue.stop();
        super.onDestroy();
    }

    /**
     * Does not call super, so back does not finish this activity; it only launches MainActivity.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * Sends one GET for url through mQueue and fills gameModelArrayList from the posts array in
     * the reply. A non-cancelable spinner shows until the reply or an error arrives.
     */
    private void blogTask(String url) {

        URL = "https://m.games.example/api/get_search_results/?search=" + Uri.encode(search) + "&page=1&include=title,date,categories,custom_fields";
        Log.e("URl>>", url);
        // A new dialog is created on each call and the user cannot dismiss it, so every callback
        // path below has to dismiss it.
        progressDialog = new ProgressDialog(this, R.style.Custom);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();


        StringRequest jsonArrayRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        Log.e("fetchHomeData", response);
                        try {
                            // Dismissed before parsing, so a reply with an empty posts array still
                            // clears the spinner.
                            progressDialog.dismiss();
                            // Parsing json object response
                            // response will be a json object
                            JSONObject jsonResponse = new JSONObject(response);

                            JSONArray jsonArray;
                            // A reply that is not a JSON object, or that has no posts array,
                            // throws JSONException and lands in the catch below, leaving the grid
                            // unchanged.
                            jsonArray = jsonResponse.getJSONArray("posts");

                            if (jsonArray.length() > 0) {

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonBodyObj = jsonArray.getJSONObject(i);
                                    commonModel = new GamesModel();
                                    commonModel.setName(jsonBodyObj.optString("title"));
                                    commonModel.setPages(jsonBodyObj.optString("pages"));
                                    JSONObject jsonCustom_field;
                                    JSONArray jsonField;
                                    // Each post needs custom_fields with URL_Iframe, URL_Image,
                                    // Width and Height arrays, plus a non-empty categories array.
                                    // Any missing one throws JSONException, which ends the loop
                                    // with the earlier posts already in the list. An empty field
                                    // array only yields "" from optString(0).
                                    jsonCustom_field = jsonBodyObj.getJSONObject("custom_fields");
                                    jsonField = jsonCustom_field.getJSONArray("URL_Iframe");
                                    commonModel.setGameurl(jsonField.optString(0));
                                    jsonCustom_field = jsonBodyObj.getJSONObject("custom_fields");
                                    jsonField = jsonCustom_field.getJSONArray("URL_Image");

                                    commonModel.setAssetlist(jsonField.optString(0));
                                    JSONArray jsonCategories = jsonBodyObj.getJSONArray("categories");
                                    // Only the first category's slug is kept.
                                    JSONObject jsonObject = jsonCategories.getJSONObject(0);

                                    commonModel.setSlug(jsonObject.optString("slug"));


                                    jsonCustom_field = jsonBodyObj.getJSONObject("custom_fields");
                                    jsonField = jsonCustom_field.getJSONArray("Width");

                                    // Width and height stay strings here and are parsed to ints
                                    // only when a game is tapped.
                                    commonModel.setWidth(jsonField.optString(0));


                                    jsonCustom_field = jsonBodyObj.getJSONObject("custom_fields");
                                    jsonField = jsonCustom_field.getJSONArray("Height");

                                    commonModel.setHeight(jsonField.optString(0));


                                    gameModelArrayList.add(commonModel);

                                    // Notifying after each append means the posts parsed before a
                                    // failing one are already shown.
                                    adapter.notifyDataSetChanged();
                                    progressDialog.dismiss();

                                    Log.e("fetchHomeDatafet", commonModel.getAssetlist());

                                    Log.e("fetchHomeDatafet>>>", commonModel.getSlug());


                                }
                            }
                        } catch (JSONException e) {
                            // Closes the spinner after a parse failure and prints the stack trace;
                            // posts added before the failure stay in the grid.
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progressDialog.setMessage("Loading...");
                            progressDialog.setCancelable(false);
                            progressDialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error or timeout the spinner closes, and the grid stays
                        // empty because blogTask runs once, from onCreate.
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setMessage("Loading...");
                        progressDialog.setCancelable(false);
                        progressDialog.dismiss();
                        System.out.println("Something went wrong!");
                        error.printStackTrace();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();

                return params;
            }
        };

        // Sets a 60-second timeout with zero retries, so one attempt is made and a timeout goes
        // straight to onErrorResponse. The backoff multiplier has no effect without retries.
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(60), 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Caching is off, so each search reaches the network rather than a stored reply.
        jsonArrayRequest.setShouldCache(false);
        jsonArrayRequest.setTag(TAG);
        mQueue.add(jsonArrayRequest);
    }
}
