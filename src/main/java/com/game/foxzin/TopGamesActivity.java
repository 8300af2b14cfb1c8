/*
 * Shows a vertically scrolling list of games fetched page by page as JSON over Volley, a
 * horizontal strip of history rows read from the local SQLite table student_table, and a side
 * drawer with a navigation menu and share targets. onCreate wires every view, fills the history
 * strip, then requests page 1 through blogTask. After that, the scroll listener advances
 * currentPage and calls blogTaskNextPage while currentPage is at most pageCount, and each response
 * updates pageCount. Both loaders append parsed GamesModel objects to gameModelArrayList, the same
 * list PostsAdapter was built with. onResume rereads the history table, and the search button
 * hands its query to SearchActivity through a static field.
 */
package com.game.foxzin;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.game.foxzin.adapter.HistoryListAdapter;
import com.game.foxzin.adapter.PostsAdapter;
import com.game.foxzin.models.GamesModel;
import com.game.foxzin.sqliteDatabase.DatabaseHelper;
import com.game.foxzin.utils.CToast;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for toolbarMenu, whose onClick below is empty, and as the item
 * listener for the menu list in the drawer; the share list gets its own anonymous listener.
 */
public class TopGamesActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Request code passed to every requestPermissions call here and matched again in
     * onRequestPermissionsResult, so those places must agree on it.
     */
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 123;
    private static final String SHARED_FOLDER = "shared";
    /**
     * PostsAdapter holds this very list, so both loaders must add to it in place and then notify;
     * assigning a new list would leave the adapter showing the old one.
     */
    ArrayList<GamesModel> gameModelArrayList = new ArrayList<>();
    /**
     * Recomputed on every scroll event from the grid layout manager and used only in the
     * end-of-list test.
     */
    int currentItems, totalItems, scrollOutItems;
    /**
     * Becomes true only when a drag starts and false as soon as a page load is triggered.
     */
    Boolean isScrolling = false;
    RequestQueue mQueue;
    /**
     * First holds the history strip's horizontal manager, then is reassigned to the grid manager
     * in onCreate; the scroll listener reads this field when it runs, so it measures the games
     * list.
     */
    LinearLayoutManager layoutManagerServiceList;
    private ProgressDialog mDialog;
    private String TAG = "NewPickupsActivity";
    private String[] serviceName;
    GamesModel commonModel;
    PostsAdapter postsAdapter;
    NavDrawerListAdapter listAdapter;
    String[] menuNames = {"Home", "New Games", "Top Games"};
    int[] menuIcons = {R.drawable.home, R.drawable.newgame, R.drawable.topgames};
    String[] shareNames = {"Facebook", "Whatsapp", "Twitter"};
    int[] shareIcons = {R.drawable.facebook, R.drawable.whatsapp, R.drawable.twitter};
    Button btnsearch;
    ProgressBar progressbar;
    /**
     * Stays 0 until a response carries a numeric pages value. While it is 0 the scroll listener
     * moves currentPage to 2, finds 2 > 0 and sends no request.
     */
    int pageCount;
    private DrawerLayout drawerLayout;
    ShareListAdapter shareListAdapter;
    ListView menuListView, shareListView;
    ActionBarDrawerToggle actionBarDrawerToggle;
    TextView tvToolbarTitle;
    ImageView img_search;
    /**
     * Page number used in the request URLs; it starts at 1 and only the scroll listener raises it.
     */
    int currentPage = 1;
    private ProgressDialog progressDialog;
    /**
     * Written by both loaders and only ever logged; the requests use their url argument.
     */
    String URL = "";
    EditText edittextSearch;
    String search = "";
    String url = "";
    public static String page = "";
    /**
     * Armed by the first back press and cleared by a delayed runnable two seconds later.
     */
    boolean doubleBackToExitPressedOnce = false;
    public NavigationView navigationView;
    public Toolbar toolbar;
    private ImageView toolbarMenu;
    /**
     * Built at field initialisation with this activity as its context, and opened for reading by
     * historyShow and displayData.
     */
    DatabaseHelper controllerdb = new DatabaseHelper(this);
    SQLiteDatabase db;
    private InterstitialAd interstitialAd;

    /**
     * recyclerView shows the fetched games and history shows the rows of student_table.
     */
    private RecyclerView recyclerView, history;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar; it is set before setContentView so the layout is laid out
        // fullscreen from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_top_games);
        progressbar = findViewById(R.id.progressbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // May show a rationale dialog or the system permission prompt; its result is not used, and
        // onCreate goes on either way.
        checkPermissionWRITE_EXTERNAL_STORAGE(this);
        // Only shows the no-connection dialog when offline; the page 1 request below is still
        // sent.
        isNetworkConnectionAvailable();
        mDialog = new ProgressDialog(this);
        // One queue serves every page request of this screen and is stopped in onDestroy.
        mQueue = Volley.newRequestQueue(this);
        mDialog.setTitle("Loading..");
        edittextSearch = findViewById(R.id.edittextSearch);
        btnsearch = findViewById(R.id.btnsearch);
        drawerLayout = findViewById(R.id.drawer);
        navigationView = findViewById(R.id.navigation_view);
        tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        menuListView = findViewById(R.id.menuListView);
        shareListView = findViewById(R.id.menuListView1);

        // Both drawer lists reuse the same row layout; labels and icons are paired by index.
        shareListAdapter = new ShareListAdapter(this, shareNames, shareIcons);
        listAdapter = new NavDrawerListAdapter(this, menuNames, menuIcons);
        menuListView.setAdapter(listAdapter);
        shareListView.setAdapter(shareListAdapter);
        menuListView.setOnItemClickListener(this);
        toolbar = findViewById(R.id.toolbar);
        toolbarMenu = findViewById(R.id.toolbarMenu);
        img_search = findViewById(R.id.img_search);
        toolbarMenu.setOnClickListener(this);
        toolbar.setNavigationIcon(R.drawable.menu);
        setSupportActionBar(toolbar);
        tvToolbarTitle.setText("Top Games");
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        // With the drawer indicator off, the toolbar shows R.drawable.menu as its home icon, and
        // taps on it go to the toolbar navigation listener set below instead of the toggle's own
        // handling.
        actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.setHomeAsUpIndicator(R.drawable.menu);
        actionBarDrawerToggle.syncState();
        // closeNavDrawer opens a closed drawer and closes an open one, so this single listener
        // serves as both open and close.
        actionBarDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                closeNavDrawer();
            }
        });
        shareListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                closeNavDrawer();
                // Positions follow the order of shareNames (0, 1, 2 match its three entries), so
                // reordering that array changes which share method each row runs.
                switch (position) {
                    case 0:
                        shareOnFacebook(TopGamesActivity.this, "Image");
                        break;
                    case 1:
                        shareOnWhatsapp(TopGamesActivity.this, "Image");
                        break;
                    case 2:
                        shareOnTwitter(TopGamesActivity.this, "Image");
                }

            }
        });


        history = findViewById(R.id.history);
        // Horizontal, with reverse layout, so adapter items run in reverse order along the row;
        // stackFromEnd is set together with it.
        layoutManagerServiceList = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        layoutManagerServiceList.setReverseLayout(true);
        layoutManagerServiceList.setStackFromEnd(true);
        history.setLayoutManager(layoutManagerServiceList);
        // Turning nested scrolling off lets this strip sit inside a scrolling parent without
        // taking over the parent's scroll.
        history.setNestedScrollingEnabled(false);


        recyclerView = findViewById(R.id.rec_posts);
        // A grid with one span gives a plain vertical list. GridLayoutManager extends
        // LinearLayoutManager, so it fits this field and provides findFirstVisibleItemPosition for
        // the scroll test.
        layoutManagerServiceList = new GridLayoutManager(this, 1, LinearLayoutManager.VERTICAL, false);
        layoutManagerServiceList.setSmoothScrollbarEnabled(true);
        // Tells the RecyclerView that adapter changes do not resize the view itself, so it skips
        // relayout of its own bounds on each notify.
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(layoutManagerServiceList);
        recyclerView.setNestedScrollingEnabled(false);
        postsAdapter = new PostsAdapter(this, gameModelArrayList, serviceName);
        recyclerView.setAdapter(postsAdapter);
        // Loads the next page once the user has scrolled to the end of the list
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Only a finger drag sets the flag; a fling or a scroll made in code does not arm a
            // page load on its own.
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrolling = true;
                }

            }

            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                currentItems = layoutManagerServiceList.getChildCount();
                totalItems = layoutManagerServiceList.getItemCount();
                scrollOutItems = layoutManagerServiceList.findFirstVisibleItemPosition();
                // The last item is on screen when the visible child count plus the first visible
                // position equals the item count. For example, 5 visible children starting at
                // position 15 out of 20 items gives 5 + 15 = 20. Clearing isScrolling means one
                // drag can trigger only one page load; a new drag sets it again.
                if (isScrolling && currentItems + scrollOutItems == totalItems) {
                    isScrolling = false;
                    currentPage = currentPage + 1;
                    url = "https://m.ecapsgames.com/?json=get_recent_posts&page=" + currentPage + "&include=title,date,categories,custom_fields";

                    // currentPage is now the next page, and pageCount comes from the last response.
                    // Past the last page no request is sent and only the spinner is dismissed.
                    // progressDialog is already set here, because onCreate always ends by calling
                    // blogTask, which creates it before sending.
                    if (currentPage <= pageCount) {
                        blogTaskNextPage(url);
                    } else {
                        progressDialog.dismiss();
                    }

                }

            }
        });

        // Shows the hidden search field and button and asks for the keyboard, first with the
        // implicit request and then with the forced toggle.
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edittextSearch.setVisibility(View.VISIBLE);
                btnsearch.setVisibility(View.VISIBLE);
                edittextSearch.setFocusable(true);

                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(edittextSearch, InputMethodManager.SHOW_IMPLICIT);
                // SHOW_FORCED forces the keyboard up when the implicit request above is ignored.
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                edittextSearch.setEnabled(true);
                edittextSearch.requestFocus();

            }
        });
        // Hides the keyboard, then stores the query in the static SearchActivity.search before
        // starting that activity; the order matters because SearchActivity reads the static field,
        // not an Intent extra.
        btnsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(edittextSearch.getWindowToken(), 0);
                SearchActivity.search = edittextSearch.getText().toString();

                Intent i = new Intent(TopGamesActivity.this, SearchActivity.class);
                startActivity(i);
            }
        });
        // Read once at creation, so text typed later is not reflected in this field.
        search = edittextSearch.getText().toString();
        // History is filled before the first page request; onResume then runs displayData right
        // after onCreate, clearing and reloading the same lists.
        historyShow();
        blogTask("https://m.ecapsgames.com/?json=get_recent_posts&page=" + currentPage + "&include=title,date,categories,custom_fields" );
    }


    /**
     * Shows a cancellable spinner, sends one GET to url, and appends each parsed post to the
     * shared list. Called only from onCreate, where currentPage is 1, so only the first branch
     * runs and the page number is unchanged.
     */
    private void blogTask(String url) {
        if (currentPage == 1) {
            URL = "https://m.ecapsgames.com/?json=get_recent_posts&page=" + currentPage + "&include=title,date,categories,custom_fields";
            // currentPage stays at the page requested; the scroll listener moves it on.
        } else {
            if (currentPage == pageCount) {

            } else {
                URL = "https://m.ecapsgames.com/?json=get_recent_posts&page=" + currentPage + "&include=title,date,categories,custom_fields";

                postsAdapter.notifyDataSetChanged();
                currentPage++;
            }
        }
        Log.e("URl>>", URL);
        // A new dialog replaces the field on every call; the listeners below read the field when
        // the reply arrives, so they dismiss whichever dialog is current at that time.
        progressDialog = new ProgressDialog(this, R.style.Custom);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Loading...");
        // Back dismisses the spinner but does not cancel the request, whose reply is still parsed
        // into the list.
        progressDialog.setCancelable(true);
        progressDialog.show();
        StringRequest stringReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            public void onResponse(String response) {
                Log.e("fetchHomeData", response);
                try {
                    progressDialog.dismiss();
                    // A body that is not JSON or has no posts array throws JSONException; the
                    // catch below only dismisses the spinner, and nothing is added.
                    JSONObject jsonResponse = new JSONObject(response);
                    JSONArray jsonArray = jsonResponse.getJSONArray("posts");
                    // An empty posts array adds no rows and leaves pageCount unchanged.
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonPost = jsonArray.getJSONObject(i);
                            commonModel = new GamesModel();

                            commonModel.setName(jsonPost.optString("title"));
                            commonModel.setPages(jsonPost.optString("pages"));
                            // custom_fields and each of its URL_Iframe, URL_Image, Width and
                            // Height arrays must exist, or getJSONObject or getJSONArray throws
                            // and the rest of the loop is skipped while posts already added stay.
                            // An empty array gives "" through optString(0).
                            commonModel.setGameurl(jsonPost.getJSONObject("custom_fields").getJSONArray("URL_Iframe").optString(0));
                            commonModel.setAssetlist(jsonPost.getJSONObject("custom_fields").getJSONArray("URL_Image").optString(0));
                            // Requires at least one category; the slug is taken from the first,
                            // and a post without categories ends the loop the same way.
                            commonModel.setSlug(jsonPost.getJSONArray("categories").getJSONObject(0).optString("slug"));
                            commonModel.setWidth(jsonPost.getJSONObject("custom_fields").getJSONArray("Width").optString(0));
                            commonModel.setHeight(jsonPost.getJSONObject("custom_fields").getJSONArray("Height").optString(0));
                            // Notifying after each add makes every post appear as soon as it is
                            // parsed.
                            gameModelArrayList.add(commonModel);
                            postsAdapter.notifyDataSetChanged();
                            progressDialog.dismiss();
                            Log.e("fetchHomeDatafet", commonModel.getAssetlist());
                            Log.e("fetchHomeDatafet>>>", commonModel.getSlug());

                            try {
                                // This runs for every post, so the last post with a numeric
                                // "pages" value sets pageCount. optString returns "" for a
                                // missing key, parseInt then throws, and pageCount keeps its
                                // previous value.
                                pageCount = Integer.parseInt(commonModel.getPages());
                            } catch (NumberFormatException e) {
                                System.out.println("Error");

                            }

                        }
                    }
                } catch (JSONException e) {
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage("Loading...");
                    progressDialog.setCancelable(true);
                    progressDialog.dismiss();

                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("Loading...");
                progressDialog.setCancelable(true);
                progressDialog.dismiss();

                System.out.println("Something went wrong!");
                error.printStackTrace();
            }
        }) {
            // Returns an empty map; for a GET request Volley sends no body, so these parameters
            // never reach the server.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();

                return params;
            }

        };
        // Waits up to 60 seconds with zero retries, so a slow or failed reply goes straight to the
        // error listener after one attempt; the backoff multiplier has no effect without retries.
        stringReq.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(60L),
                0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Skips Volley's response cache so every page is fetched fresh from the network.
        stringReq.setShouldCache(false);
        // The tag lets onDestroy cancel every request sent from this screen at once.
        stringReq.setTag(TAG);
        mQueue.add(stringReq);
    }
    /**
     * Same request and parsing as blogTask, with a "Load More Games..." spinner and without
     * reading categories or setting a slug. The scroll listener has already raised currentPage to
     * at least 2 before calling, so the else branch runs.
     */
    private void blogTaskNextPage(String url) {

        if (currentPage == 1) {
            URL = "https://m.ecapsgames.com/?json=get_recent_posts&page=" + currentPage + "&include=title,date,categories,custom_fields";
            currentPage++;
        } else{
            // When currentPage equals pageCount, URL is left as before and the log shows the older
            // URL, while the request still goes to url.
            if(currentPage == pageCount){

            } else {
                // As in blogTask, URL only feeds the log line, and currentPage stays at the page
                // that the scroll listener chose. The request uses the url argument.
                URL = "https://m.ecapsgames.com/?json=get_recent_posts&page=" + currentPage + "&include=title,date,categories,custom_fields";

                postsAdapter.notifyDataSetChanged();
            }
        }
        Log.e("URl>>", URL);
        progressDialog = new ProgressDialog(this, R.style.Custom);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Load More Games...");
        progressDialog.setCancelable(true);
        progressDialog.show();
        StringRequest stringReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            public void onResponse(String response) {
                Log.e("fetchHomeData", response);
                try {
                    progressDialog.dismiss();
                    JSONObject jsonResponse = new JSONObject(response);
                    JSONArray jsonArray = jsonResponse.getJSONArray("posts");
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonPost = jsonArray.getJSONObject(i);
                            commonModel = new GamesModel();

                            commonModel.setName(jsonPost.optString("title"));

                            // Unlike blogTask, a post without categories parses fine here, because
                            // the slug is never read.
                            commonModel.setPages(jsonPost.optString("pages"));
                            commonModel.setGameurl(jsonPost.getJSONObject("custom_fields").getJSONArray("URL_Iframe").optString(0));
                            commonModel.setAssetlist(jsonPost.getJSONObject("custom_fields").getJSONArray("URL_Image").optString(0));
                            commonModel.setWidth(jsonPost.getJSONObject("custom_fields").getJSONArray("Width").optString(0));
                            commonModel.setHeight(jsonPost.getJSONObject("custom_fields").getJSONArray("Height").optString(0));
                            gameModelArrayList.add(commonModel);
                            postsAdapter.notifyDataSetChanged();
                            progressDialog.dismiss();
                            Log.e("fetchHomeDatafet", commonModel.getAssetlist());
                            Log.e("fetchHomeDatafet>>>", commonModel.getPages());

                            try {
                                // Each page's reply can raise or lower pageCount, which the scroll
                                // listener checks before it requests the next page.
                                pageCount = Integer.parseInt(commonModel.getPages());
                            } catch (NumberFormatException e) {
                                System.out.println("Error");

                            }

                        }
                    }
                } catch (JSONException e) {
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage("Loading...");
                    progressDialog.setCancelable(true);
                    progressDialog.dismiss();

                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("Loading...");
                progressDialog.setCancelable(true);
                progressDialog.dismiss();

                System.out.println("Something went wrong!");
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();

                return params;
            }

        };
        stringReq.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(60L),
                0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringReq.setShouldCache(false);
        stringReq.setTag(TAG);
        mQueue.add(stringReq);

    }


    /**
     * Shows a dialog with only a close button; it offers no retry and does not wait for a
     * connection.
     */
    public void checkNetworkConnection() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("No internet Connection");
        builder.setMessage("Please turn on internet connection to continue");
        builder.setNegativeButton("close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, which counts as offline
     * here, like a network that exists but is not connected.
     */
    public boolean isNetworkConnectionAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if (isConnected) {
            Log.d("Network", "Connected");
            return true;
        } else {
            checkNetworkConnection();
            Log.d("Network", "Not Connected");
            return false;
        }
    }

    /**
     * Reads every row of student_table into four parallel lists, where the same index in each list
     * belongs to the same row, and hands them to a new HistoryListAdapter in the order URL1, NAME,
     * PLAY_URL, ORI. It appends without clearing first.
     */
    private void historyShow() {
        db = controllerdb.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM  student_table", null);
        if (cursor.moveToFirst()) {
            do {
                NAME.add(cursor.getString(cursor.getColumnIndex("NAME")));
                URL1.add(cursor.getString(cursor.getColumnIndex("URL")));
                PLAY_URL.add(cursor.getString(cursor.getColumnIndex("URL_PLAY")));
                ORI.add(cursor.getString(cursor.getColumnIndex("ORIENTATION")));

            } while (cursor.moveToNext());
        }
        HistoryListAdapter groupAdapter = new HistoryListAdapter(this, URL1, NAME, PLAY_URL, ORI);
        history.setAdapter(groupAdapter);
        cursor.close();
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(TopGamesActivity.this, WebViewActivity.class);
                startActivity(i);
            }
        });

    }

    /**
     * The first press arms the flag and shows a toast; a second press within 2000 ms starts the
     * home screen, finishes this activity and ends the process with System.exit. For example,
     * presses at 0 ms and 1500 ms exit, while presses at 0 ms and 2500 ms only show the toast
     * again.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            finish();
            System.exit(0);
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        CToast.show(this, "Press Again to Exit");

        // A Handler built here posts to the main thread's looper, so the flag is reset on the same
        // thread that reads it.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // Drops the page requests still queued or in flight, so that no reply reaches this
        // screen once it is gone, and ends the queue's threads.
        mQueue.cancelAll(TAG);
        // Stopping the queue after cancelling ends its dispatcher threads; it is not restarted,
        // since the activity is being destroyed.
        mQueue.stop();
        super.onDestroy();
    }

    /**
     * Runs on first start and on every return to this screen, so rows added to student_table while
     * away show up in the strip.
     */
    protected void onResume() {

        displayData();
        super.onResume();
    }

    /**
     * Clears the four lists before reading, so every row appears once, and sets a new adapter on
     * the strip each time.
     */
    private void displayData() {
        db = controllerdb.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM  student_table", null);
        NAME.clear();
        URL1.clear();
        PLAY_URL.clear();
        ORI.clear();
        if (cursor.moveToFirst()) {
            do {
                NAME.add(cursor.getString(cursor.getColumnIndex("NAME")));
                URL1.add(cursor.getString(cursor.getColumnIndex("URL")));
                PLAY_URL.add(cursor.getString(cursor.getColumnIndex("URL_PLAY")));
                ORI.add(cursor.getString(cursor.getColumnIndex("ORIENTATION")));

            } while (cursor.moveToNext());
        }
        HistoryListAdapter groupAdapter = new HistoryListAdapter(this, URL1, NAME, PLAY_URL, ORI);
        history.setAdapter(groupAdapter);

        cursor.close();
    }

    /**
     * Parallel lists of the history columns, filled together row by row and always cleared
     * together.
     */
    private ArrayList<String> URL1 = new ArrayList<String>();
    private ArrayList<String> NAME = new ArrayList<String>();
    private ArrayList<String> PLAY_URL = new ArrayList<String>();
    private ArrayList<String> ORI = new ArrayList<String>();

    /**
     * Before Android M permissions are granted at install, so it returns true. From M it returns
     * true only if WRITE_EXTERNAL_STORAGE is already granted; otherwise it shows the rationale
     * dialog when the system says one should be shown, or asks directly, and returns false. The
     * answer arrives later in onRequestPermissionsResult.
     */
    public boolean checkPermissionWRITE_EXTERNAL_STORAGE(
            final Context context) {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showDialog("External storage", context,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);

                } else {
                    ActivityCompat
                            .requestPermissions(
                                    (Activity) context,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                }
                return false;
            } else {
                return true;
            }

        } else {
            return true;
        }
    }

    /**
     * Only the positive button sends the request; closing the dialog by cancelling leaves the
     * permission unrequested. The request code is the same fixed value whatever permission is
     * passed.
     */
    public void showDialog(final String msg, final Context context,
                           final String permission) {
        android.app.AlertDialog.Builder alertBuilder = new android.app.AlertDialog.Builder(context);
        alertBuilder.setCancelable(true);
        alertBuilder.setTitle("Permission necessary");
        alertBuilder.setMessage(msg + " permission is necessary");
        alertBuilder.setPositiveButton(android.R.string.yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions((Activity) context,
                                new String[]{permission},
                                MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                    }
                });
        android.app.AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    /**
     * An empty grantResults, as when the request is interrupted, counts as a denial and shows the
     * toast; a grant does nothing further.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(this, "GET_ACCOUNTS Denied", Toast.LENGTH_SHORT)
                            .show();
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Looks the drawer up by id on each call, the same view held in drawerLayout, and toggles the
     * start-side drawer.
     */
    public void closeNavDrawer() {
        DrawerLayout drawer = findViewById(R.id.drawer);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            drawer.openDrawer(Gravity.START);
        }

    }

    /**
     * The drawer is open when a menu row is tapped, so the toggle closes it. Each case starts its
     * activity without finishing this one, so back returns here.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        closeNavDrawer();
        // Positions follow menuNames. Case 2 starts another instance of this same activity on top
        // of the current one.
        switch (position) {
            case 0:
                startActivity(new Intent(this, MainActivity.class));

                break;
            case 1:
                startActivity(new Intent(this, NewGamesActivity.class));

                break;
            case 2:
                startActivity(new Intent(this, TopGamesActivity.class));

        }

    }


    /**
     * Static adapter over two parallel arrays; the count comes from labels, so icons must be at
     * least as long. getItem and getItemId return placeholders, and the click listeners use only
     * the position.
     */
    public static class NavDrawerListAdapter extends BaseAdapter {
        private final Activity mActivity;
        private final String[] labels;
        private final int[] icons;
        LayoutInflater inflater;

        public NavDrawerListAdapter(final Activity mActivity, String[] labels, int[] icons) {
            this.mActivity = mActivity;
            this.labels = labels;
            this.icons = icons;
            inflater = LayoutInflater.from(mActivity);
        }

        @Override
        public int getCount() {
            return labels.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when given one; both the icon and the text are set on every
            // call, so a reused row never keeps another row's content.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item, parent, false);
            }
            ImageView imgIcon = convertView.findViewById(R.id.imgIcon);
            imgIcon.setImageResource(icons[position]);
            TextView name = convertView.findViewById(R.id.tvName);
            name.setText(labels[position]);

            return convertView;
        }


    }

    /**
     * Same behaviour as NavDrawerListAdapter, but declared as an inner class, so each instance
     * also holds a reference to the enclosing activity.
     */
    public class ShareListAdapter extends BaseAdapter {
        private final Activity mActivity;
        private final String[] labels;
        private final int[] icons;
        LayoutInflater inflater;

        public ShareListAdapter(final Activity mActivity, String[] labels, int[] icons) {
            this.mActivity = mActivity;
            this.labels = labels;
            this.icons = icons;
            inflater = LayoutInflater.from(mActivity);
        }

        @Override
        public int getCount() {
            return labels.length;
        }

        @Override
        public Object getItem(int position) {
            return null;

        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item, parent, false);
            }
            ImageView imgIcon = convertView.findViewById(R.id.imgIcon);
            imgIcon.setImageResource(icons[position]);
            TextView name = convertView.findViewById(R.id.tvName);
            name.setText(labels[position]);

            return convertView;
        }

    }

    /**
     * toolbarMenu is registered with this listener in onCreate, so its taps reach here and have no
     * effect.
     */
    @Override
    public void onClick(View v) {

    }

    public void shareOnWhatsapp(AppCompatActivity activity, String moduleName) {
        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.drawable.logoshare);

        // Each share writes another copy of the logo into the shared media store. The returned
        // content Uri is what the target app reads through EXTRA_STREAM; when the store refuses
        // the image, as without the storage permission, it is null and only the text is shared.
        String pathofBmp = MediaStore.Images.Media.insertImage(getContentResolver(), icon, "title", null);
        Uri uri = pathofBmp == null ? null : Uri.parse(pathofBmp);

        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");


        String shareBody = "I am playing at foxzin games. Try use all game in one app.\n" + "http://gamesite.example";
        intent.putExtra(Intent.EXTRA_TEXT, shareBody);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content Uri placed in EXTRA_STREAM without holding
        // storage permission itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/*");
        // Restricting the intent to one package skips the chooser; if that app is missing,
        // startActivity throws ActivityNotFoundException, which leads to the warning below.
        intent.setPackage("com.whatsapp");

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            showWarningDialog(activity, activity.getString(R.string.error_activity_not_found));
        }
    }

    /**
     * Same steps as shareOnWhatsapp with a different target package and its own not-found message;
     * each call also stores another copy of the logo.
     */
    public void shareOnFacebook(AppCompatActivity activity, String moduleName) {
        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.drawable.logoshare);

        String pathofBmp = MediaStore.Images.Media.insertImage(getContentResolver(), icon, "title", null);
        Uri uri = pathofBmp == null ? null : Uri.parse(pathofBmp);

        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String shareBody = "I am playing at foxzin games. Try use all game in one app.\n" + "http://gamesite.example";
        intent.putExtra(Intent.EXTRA_TEXT, shareBody);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/*");
        intent.setPackage("com.facebook.katana");

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            showWarningDialog(activity, activity.getString(R.string.error_activity_not_found2));
        }
    }

    /**
     * Same steps again for a third target package and its matching not-found message string.
     */
    public void shareOnTwitter(AppCompatActivity activity, String moduleName) {
        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.drawable.logoshare);

        String pathofBmp = MediaStore.Images.Media.insertImage(getContentResolver(), icon, "title", null);
        Uri uri = pathofBmp == null ? null : Uri.parse(pathofBmp);

        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String shareBody = "I am playing at foxzin games. Try use all game in one app.\n" + "http://gamesite.example";
        intent.putExtra(Intent.EXTRA_TEXT, shareBody);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/*");
        intent.setPackage("com.twitter.android");


        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            showWarningDialog(activity, activity.getString(R.string.error_activity_not_found3));
        }

    }

    /**
     * Static so it needs only the context passed in; it shows a cancellable message with a single
     * close button.
     */
    private static void showWarningDialog(Context context, String msg) {
        new android.app.AlertDialog.Builder(context)
                .setMessage(msg)
                .setNegativeButton(context.getString(R.string.close),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .setCancelable(true)
                .create()
                .show();
    }
}
