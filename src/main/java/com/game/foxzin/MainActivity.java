/*
 * Builds the home screen: a toolbar whose navigation icon opens the drawer, a drawer list whose
 * rows start the screens in screens, a search field shown by the search icon, and a three-column
 * grid filled from one Volley GET of recent posts. onCreate gets the adapter from createAdapter
 * before fetchPosts queues the request. The reply handler then appends to gameModelArrayList, the
 * list handed to that adapter, and calls notifyDataSetChanged on it. Subclasses change only the
 * title and the adapter, through the two protected hooks. The request queue made in onCreate is
 * stopped in onDestroy.
 */
package com.game.foxzin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.game.foxzin.adapter.gridviewAdapter;
import com.game.foxzin.models.GamesModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home: page 1 of the recent posts in a grid, a drawer menu leading to Home, New Games and Top
 * Games, and a search box leading to SearchActivity. NewGamesActivity shows the same posts through
 * another adapter.
 */
public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Set by SplashActivity before it starts this screen.
     */
    public static String page = "";
    /**
     * Asks for page 1 only, and the include list limits each post to the named fields; no other
     * page is requested from this screen.
     */
    private static final String URL = "https://m.ecapsgames.com/?json=get_recent_posts&page=1&include=title,date,categories,custom_fields";
    /**
     * menuNames, menuIcons and screens are matched by index: drawer row i shows menuNames[i] with
     * menuIcons[i] and opens screens[i], so the three arrays must keep the same length and order.
     */
    String[] menuNames = {"Home", "New Games", "Top Games"};
    int[] menuIcons = {R.drawable.home, R.drawable.newgame, R.drawable.topgames};
    /**
     * The screens of the drawer rows, in the order of menuNames.
     */
    Class<?>[] screens = {MainActivity.class, NewGamesActivity.class, TopGamesActivity.class};
    /**
     * Created with the activity and passed to the adapter by createAdapter; fetchPosts appends to
     * this same object, and the tests read it directly.
     */
    ArrayList<GamesModel> gameModelArrayList = new ArrayList<>();
    RecyclerView.Adapter<?> adapter;
    DrawerLayout drawerLayout;
    EditText edittextSearch;
    Button btnsearch;
    /**
     * Made in onCreate and stopped in onDestroy.
     */
    RequestQueue mQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawer);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.menu);
        setSupportActionBar(toolbar);
        // Set after setSupportActionBar, which installs a navigation listener of its own.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        ((TextView) findViewById(R.id.tvToolbarTitle)).setText(getScreenTitle());

        ListView menuListView = findViewById(R.id.menuListView);
        // Borrows the drawer row adapter nested in TopGamesActivity, so the two screens draw the
        // menu the same way.
        menuListView.setAdapter(new TopGamesActivity.NavDrawerListAdapter(this, menuNames, menuIcons));
        // Row taps go to onItemClick below.
        menuListView.setOnItemClickListener(this);

        edittextSearch = findViewById(R.id.edittextSearch);
        btnsearch = findViewById(R.id.btnsearch);
        // Shows the search field and its button and puts the cursor in the field; nothing in this
        // class hides them again.
        findViewById(R.id.img_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edittextSearch.setVisibility(View.VISIBLE);
                btnsearch.setVisibility(View.VISIBLE);
                edittextSearch.requestFocus();
            }
        });
        btnsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SearchActivity reads the term from this static field when it starts.
                SearchActivity.search = edittextSearch.getText().toString();
                startActivity(new Intent(MainActivity.this, SearchActivity.class));
            }
        });

        RecyclerView recyclerView = findViewById(R.id.rec_posts);
        // Three tiles per row: the ten posts of page 1 fill rows of 3, 3, 3 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // createAdapter runs before the request is queued, so adapter is set by the time the reply
        // handler uses it.
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        mQueue = Volley.newRequestQueue(this);
        fetchPosts();
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers before the activity is torn down.
        mQueue.stop();
        super.onDestroy();
    }

    /**
     * Hook for subclasses: the text onCreate puts in the toolbar title.
     */
    protected String getScreenTitle() {
        return "Home";
    }

    /**
     * Hook for subclasses, called once in onCreate; the adapter returned should be built over
     * gameModelArrayList, since that is the only list fetchPosts fills and the only adapter it
     * notifies.
     */
    protected RecyclerView.Adapter<?> createAdapter() {
        return new gridviewAdapter(this, gameModelArrayList, null);
    }

    /**
     * Adds a GamesModel for each post of the reply to the grid. A post that lacks one of the
     * fields read ends the loop; the posts before it stay.
     */
    private void fetchPosts() {
        StringRequest request = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A reply that is not JSON or has no posts array throws here and adds nothing;
                    // the catch below still lets notifyDataSetChanged run.
                    JSONArray posts = new JSONObject(response).getJSONArray("posts");
                    for (int i = 0; i < posts.length(); i++) {
                        JSONObject post = posts.getJSONObject(i);
                        JSONObject fields = post.getJSONObject("custom_fields");
                        GamesModel model = new GamesModel();
                        model.setName(post.optString("title"));
                        model.setPages(post.optString("pages"));
                        // Only the first category's slug is kept.
                        model.setSlug(post.getJSONArray("categories").getJSONObject(0).optString("slug"));
                        // Each custom field is an array: optString(0) takes its first entry and
                        // falls back to a default when the array is empty, while a missing key
                        // throws from getJSONArray.
                        model.setGameurl(fields.getJSONArray("URL_Iframe").optString(0));
                        model.setAssetlist(fields.getJSONArray("URL_Image").optString(0));
                        model.setWidth(fields.getJSONArray("Width").optString(0));
                        model.setHeight(fields.getJSONArray("Height").optString(0));
                        gameModelArrayList.add(model);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs whether or not parsing failed, so the posts added before a bad one are
                // shown; Volley calls this listener on the main thread, so the list and adapter
                // are touched there.
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged; the grid keeps whatever it had.
                error.printStackTrace();
            }
        });
        // The reply is not stored in Volley's cache, so each new screen fetches the posts from the
        // network.
        request.setShouldCache(false);
        mQueue.add(request);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Closes the drawer and then starts the chosen screen; the Home row starts a new
        // MainActivity even when Home is already showing.
        drawerLayout.closeDrawer(GravityCompat.START);
        // position indexes screens directly, so the drawer must have no more rows than screens has
        // entries.
        startActivity(new Intent(this, screens[position]));
    }
}
