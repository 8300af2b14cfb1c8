/*
 * Shows a list of games in a RecyclerView as rows of five thumbnails, and opens a tapped game in
 * one of two web-view activities. The constructor hands the caller's list to mDatas,
 * gameModelArrayList and shownList. getItemCount turns that list's size into a row count, and
 * onBindViewHolder maps each row to five list indexes, loading each thumbnail through the shared
 * ImageLoader and attaching a tap handler. A tap picks landscape or portrait from the game's
 * parsed width and height, records the game through DatabaseHelper, and sets the chosen activity's
 * static fields before starting it. The name filter rebuilds the shared list in place from
 * fullList, which only grows, and then rebinds the rows.
 */
package com.game.foxzin.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.game.foxzin.R;
import com.game.foxzin.WebViewActivity;
import com.game.foxzin.WebViewLandActivity;
import com.game.foxzin.base.GlobalVariable;
import com.game.foxzin.models.GamesModel;
import com.game.foxzin.sqliteDatabase.DatabaseHelper;
import com.game.foxzin.utils.Preferences;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter positions count rows, not games: position p covers list indexes 5p to 5p + 4. Each
 * holder carries both five-slot layouts, so one inflated row can show either an even or an odd
 * row.
 */
public class PostsAdapter extends RecyclerView.Adapter<PostsAdapter.MyViewHolder> implements Filterable {
    /**
     * Used to build the Intents and start the game activities, as the Context for the image loader
     * configuration, and for Preferences in the view holder.
     */
    private Activity activity;
    Preferences preference;
    /**
     * The same list object as gameModelArrayList and shownList. getItemCount reads its size, so
     * when the filter rewrites the list in place, the row count changes too.
     */
    private ArrayList<GamesModel> mDatas;
    GamesModel gamesModel;
    private InterstitialAd interstitialAd;

    /**
     * These hold the thumbnail URL, name and game URL of the most recently tapped game. Every tap
     * handler overwrites all three before passing them to the database helper.
     */
    String Url = "";
    String name = "";
    String play_url = "";

    /**
     * The empty list built here is replaced in the constructor by the caller's list, and that
     * shared list is what rows and tap handlers read by index.
     */
    ArrayList<GamesModel> gameModelArrayList = new ArrayList<>();
    private final String[] serviceName;

    /**
     * Built once in the constructor and passed to every displayImage call, so every thumbnail is
     * decoded and cached the same way.
     */
    private final DisplayImageOptions options;
    /**
     * Universal Image Loader's process-wide instance, shared by every row of this adapter.
     */
    private final ImageLoader imageLoader;

    /**
     * mDatas must not be null: shownList refers to it directly, and new ArrayList<>(shownList)
     * throws NullPointerException for a null collection.
     */
    public PostsAdapter(Activity activity, ArrayList<GamesModel> mDatas, String[] serviceName) {
        this.activity = activity;
        this.mDatas = mDatas;
        this.serviceName = serviceName;
        // mDatas, gameModelArrayList and shownList all hold the very list passed in. The clear
        // and addAll in publishResults therefore change what getItemCount and onBindViewHolder
        // read, and they change the caller's list too.
        gameModelArrayList = mDatas;
        shownList = mDatas;
        // fullList is a copy taken here; each search first adds the games that reached the
        // passed list since, so that a query, and an empty one too, covers every game loaded.
        fullList = new ArrayList<>(shownList);
        // getInstance returns the library's single loader. init configures it with defaults built
        // from the activity, and this runs each time an adapter is constructed.
        imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(activity);
        imageLoader.init(config);

        // Thumbnails are cached on disk and rotated according to their EXIF orientation. RGB_565
        // decodes at 2 bytes per pixel with no alpha channel, half the memory of ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

    }

    /**
     * Every row inflates the same layout, row_item1, which holds both five-slot groups.
     * onBindViewHolder shows one group and hides the other, so the adapter needs only one view
     * type.
     */
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params while leaving the
        // attaching to RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item1, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * The list the rows display. publishResults clears and refills it in place, so the rows, tap
     * handlers and row count all follow it.
     */
    private List<GamesModel> shownList;
    /**
     * Every game seen by the filter so far. Items are only ever added, never removed, so a search
     * can bring back games an earlier search hid.
     */
    private List<GamesModel> fullList;

    /**
     * Binds row position to games position * 5 through position * 5 + 4. For example, row 3 shows
     * indexes 15 to 19 in image6 to image10. The last row may hold fewer than five games; its
     * slots past the end of the list are hidden and bind nothing.
     */
    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Each row shows five games: even rows use the first layout, odd rows the second one.
        if (position % 2 == 0) {
            // Logs the shared list size at error level on every even-row bind; it does not affect
            // what is shown.
            Log.e("size>>", gameModelArrayList.size()+"");
            // Both layout visibilities are set on every bind because a recycled holder may last
            // have shown the other group.
            holder.item1Layout.setVisibility(View.VISIBLE);
            holder.item2Layout.setVisibility(View.GONE);
            // This runs before the loop, so a slot past the end of the list is hidden even though
            // the loop never reaches it.
            showFilledSlots(position, holder.image1, holder.image2, holder.image3, holder.image4, holder.image5);

            // The loop runs at most five times and stops at the end of the list: with 23 games,
            // row 4 runs i = 20, 21 and 22 only. The if-chain maps i - position * 5, from 0 to 4,
            // to image1 through image5.
            for (int i = position * 5; i < (position * 5) + 5 && i < gameModelArrayList.size(); i++) {
                if (i == position * 5) {
                    // Slot 1 of an even row. displayImage loads the game's asset URL into the view
                    // without blocking, using the shared options.
                    imageLoader.displayImage(gameModelArrayList.get(i).getAssetlist(), holder.image1,options);
                    // temppos is a final copy of i that the handler captures. It is a list index,
                    // so a tap reads whatever game sits at that index when tapped, not when the
                    // row was bound.
                    final int temppos = i;

                    // A new listener is set on every bind, replacing any listener a recycled row
                    // left on this view.
                    holder.image1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The static counter cycles: at 5 a tap resets it to 1, and any other
                            // value is incremented, so from 3 the next taps give 4, 5, 1. Every
                            // slot in every row advances the same count.
                            if (GlobalVariable.click_count == 5) {
                                GlobalVariable.click_count = 1;
                            } else {
                                GlobalVariable.click_count++;
                            }

                            // x and y are adapter fields shared by all handlers. Each tap writes
                            // both before the comparison reads them, so nothing carries over from
                            // another game.
                            try {
                                // Integer.parseInt throws NumberFormatException for null, empty or
                                // non-numeric text. When it does, x becomes 0, so no width from an
                                // earlier click is used for this game.
                                x = Integer.parseInt(gameModelArrayList.get(temppos).getWidth());
                            } catch (NumberFormatException e) {
                                System.out.println("Error");
                                x = 0;
                            }

                            try {
                                // The same rule holds for y: an unparsable height counts as 0 in
                                // the comparison below.
                                y = Integer.parseInt(gameModelArrayList.get(temppos).getHeight());
                            } catch (NumberFormatException e) {
                                System.out.println("Error");
                                y = 0;
                            }

                            // A game opens in landscape only when it is wider than it is tall and
                            // wider than 700. For example, 800x600 goes landscape, while 700x400,
                            // 900x900 and 1024x1280 go portrait. A width that fails to parse
                            // becomes 0 and always goes portrait.
                            if (x > y && x > 700) {
                                // The three fields are filled from the tapped game so the two
                                // database calls below receive the same values.
                                Url = gameModelArrayList.get(temppos).getAssetlist();
                                name = gameModelArrayList.get(temppos).getName();
                                play_url = gameModelArrayList.get(temppos).getGameurl();

                                // deleteData runs before insertData with the same four values, so
                                // whatever deleteData removes for this game is gone before the new
                                // row is written. The fourth argument is "land" here and "por" in
                                // the portrait branch.
                                databaseHelper.deleteData(Url, name, play_url, "land");
                                databaseHelper.insertData(Url, name, play_url, "land");

                                // The landscape activity receives the game through its static
                                // fields, which are all assigned before startActivity is called;
                                // the Intent carries no extras.
                                WebViewLandActivity.website = gameModelArrayList.get(temppos).getGameurl();
                                WebViewLandActivity.imageurl = gameModelArrayList.get(temppos).getAssetlist();
                                WebViewLandActivity.gamename = gameModelArrayList.get(temppos).getName();
                                WebViewLandActivity.slug = gameModelArrayList.get(temppos).getSlug();
                                // An explicit Intent for WebViewLandActivity, started from the
                                // adapter's activity.
                                activity.startActivity(new Intent(activity, WebViewLandActivity.class));
                            } else {

                                // Portrait branch: the same steps as above, with the "por" tag and
                                // WebViewActivity.
                                Url = gameModelArrayList.get(temppos).getAssetlist();
                                name = gameModelArrayList.get(temppos).getName();
                                play_url = gameModelArrayList.get(temppos).getGameurl();

                                // Same delete-then-insert order as the landscape branch, but
                                // tagged "por".
                                databaseHelper.deleteData(Url, name, play_url, "por");
                                databaseHelper.insertData(Url, name, play_url, "por");

                                // The slug goes only to the activity's static fields; the database
                                // calls receive only the thumbnail URL, name and game URL.
                                WebViewActivity.website = gameModelArrayList.get(temppos).getGameurl();
                                WebViewActivity.imageurl = gameModelArrayList.get(temppos).getAssetlist();
                                WebViewActivity.gamename = gameModelArrayList.get(temppos).getName();
                                WebViewActivity.slug = gameModelArrayList.get(temppos).getSlug();
                                activity.startActivity(new Intent(activity, WebViewActivity.class));
                            }
                        }
                    });
                } else if (i == (position * 5) + 1) {
                    // Slot 2 of an even row shows index position * 5 + 1; for example, row 2 puts
                    // game 11 here.
                    imageLoader.displayImage(gameModelArrayList.get(i).getAssetlist(), holder.image2, options);

                    // Captured per slot, so each of the five handlers in a row keeps its own index
                    // even though i keeps changing.
                    final int temppos = i;
                    holder.image2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (GlobalVariable.click_count == 5) {
                                GlobalVariable.click_count = 1;
                            } else {
                                GlobalVariable.click_count++;
                            }


                            // Width and height are stored as strings in the model and are parsed
                            // at tap time, not at bind time.
                            try {
                                x = Integer.parseInt(gameModelArrayList.get(temppos).getWidth());
                            } catch (NumberFormatException e) {
                                System.out.println("Error");
                                x = 0;
                            }

                            try {
                                y = Integer.parseInt(gameModelArrayList.get(temppos).getHeight());
                            } catch (NumberFormatException e) {
                                System.out.println("Error");
                                y = 0;
                            }

                            // Both comparisons are strict: a 701x700 game passes, while a 700x500
                            // game fails the width test and opens in portrait.
                            if (x > y && x > 700) {

                                Url = gameModelArrayList.get(temppos).getAssetlist();
                                name = gameModelArrayList.get(temppos).getName();
                                play_url = gameModelArrayList.get(temppos).getGameurl();

                                // Only the fourth argument differs between the two branches'
                                // database calls.
                                databaseHelper.deleteData(Url, name, play_url, "land");
                                databaseHelper.insertData(Url, name, play_url, "land");

                                // These four assignments must come before startActivity so the
                                // activity's fields already hold this game.
                                WebViewLandActivity.website = gameModelArrayList.get(temppos).getGameurl();
                                WebViewLandActivity.imageurl = gameModelArrayList.get(temppos).getAssetlist();
                                WebViewLandActivity.gamename = gameModelArrayList.get(temppos).getName();
                                WebViewLandActivity.slug = gameModelArrayList.get(temppos).getSlug();
                                activity.startActivity(new Intent(activity, WebViewLandActivity.class));
                            } else {
                                // Portrait values come from the same index as the landscape ones;
                                // only the tag and the target activity change.
                                Url = gameModelArrayList.get(temppos).getAssetlist();
                                name = gameModelArrayList.get(temppos).getName();
                                play_url = gameModelArrayList.get(temppos).getGameurl();

                                // Portrait record for slot 2, written in the same
                                // delete-then-insert order.
                                databaseHelper.deleteData(Url, name, play_url, "por");
                                databaseHelper.insertData(Url, name, play_url, "por");

                                WebViewActivity.website = gameModelArrayList.get(temppos).getGameurl();
                                WebViewActivity.imageurl = gameModelArrayList.get(temppos).getAssetlist();
                                WebViewActivity.gamename = gameModelArrayList.get(temppos).getName();
                                WebViewActivity.slug = gameModelArrayList.get(temppos).getSlug();
                                activity.startActivity(new Intent(activity, WebViewActivity.class));
                            }
                        }
                    });

                } else if (i == (position * 5) + 2) {
                    // Slot 3 of an even row shows index position * 5 + 2; for example, row 0 puts
                    // game 2 here.
                    imageLoader.displayImage(gameModelArrayList.get(i).getAssetlist(), holder.image3, options);
                    final int temppos = i;
                    // Set on each bind, so after a filter rebinds the row this handler points at
                    // the new game at index temppos.
                    holder.image3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (GlobalVariable.click_count == 5) {
                                GlobalVariable.click_count = 1;
                            } else {
                                GlobalVariable.click_count++;
                            }


                            // Parsing is repeated separately in each of the ten slot handlers;
                            // each writes the same shared x field.
                            try {
                                x = Integer.parseInt(gameModelArrayList.get(temppos).getWidth());
                            } catch (NumberFormatException e) {
                                System.out.println("Error");
                                x = 0;
                            }

                            try {
                                y = Integer.parseInt(gameModelArrayList.get(temppos).getHeight());
                            } catch (NumberFormatException e) {
                                System.out.println("Error");
                                y = 0;
                            }

                            // Height alone never selects landscape: a game must pass x > y first,
                            // and then x > 700.
                            if (x > y && x > 700) {

                                Url = gameModelArrayList.get(temppos).getAssetlist();
                                name = gameModelArrayList.get(temppos).getName();
                                play_url = gameModelArrayList.get(temppos).getGameurl();

                                // Landscape record for slot 3.
                                databaseHelper.deleteData(Url, name, play_url, "land");
                                databaseHelper.insertData(Url, name, play_url, "land");

                                // Static fields of WebViewLandActivity are shared by every
                                // handler, so each tap overwrites the previous game's values.
                                WebViewLandActivity.website = gameModelArrayList.get(temppos).getGameurl();
                                WebViewLandActivity.imageurl = gameModelArrayList.get(temppos).getAssetlist();
                                WebViewLandActivity.gamename = gameModelArrayList.get(temppos).getName();
                                WebViewLandActivity.slug = gameModelArrayList.get(temppos).getSlug();
                                activity.startActivity(new Intent(activity, WebViewLandActivity.class));
                            } else {
                                // Portrait branch for slot 3.
                                Url = gameModelArrayList.get(temppos).getAssetlist();
                                name = gameModelArrayList.get(temppos).getName();
                                play_url = gameModelArrayList.get(temppos).getGameurl();

                                databaseHelper.deleteData(Url, name, play_url, "por");
                                databaseHelper.insertData(Url, name, play_url, "por");

                                WebViewActivity.website = gameModelArrayList.get(temppos).getGameurl();
                                WebViewActivity.imageurl = gameModelArrayList.get(temppos).getAssetlist();
                                WebViewActivity.gamename = gameModelArrayList.get(temppos).getName();
                                WebViewActivity.slug = gameModelArrayList.get(temppos).getSlug();
                                activity.startActivity(new Intent(activity, WebViewActivity.class));
                            }
                        }
                    });

                } else if (i == (position * 5) + 3) {
                    // Slot 4 of an even row shows index position * 5 + 3; for example, row 4 puts
                    // game 23 here.
                    imageLoader.displayImage(gameModelArrayList.get(i).getAssetlist(), holder.image4, options);
                    final int temppos = i;
                    // Handler for slot 4, built the same way as slots 1 to 3 but bound to its own
                    // temppos.
                    holder.image4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (GlobalVariable.click_count == 5) {
                                GlobalVariable.click_count = 1;
                            } else {
                                GlobalVariable.click_count++;
                            }

                            // An unparsable width leaves x at 0, and the height is still parsed.
                            try {
                                x = Integer.parseInt(gameModelArrayList.get(temppos).getWidth());
                            } catch (NumberFormatException e) {
                                System.out.println("Error");
                                x = 0;
                            }

                            try {
                                y = Integer.parseInt(gameModelArrayList.get(temppos).getHeight());
                            } catch (NumberFormatException e) {
                                System.out.println("Error");
                                y = 0;
                            }

                            // Same landscape test as the other slots: wider than tall and wider
                            // than 700.
                            if (x > y && x > 700) {

                                Url = gameModelArrayList.get(temppos).getAssetlist();
                                name = gameModelArrayList.get(temppos).getName();
                                play_url = gameModelArrayList.get(temppos).getGameurl();

                                // Landscape record for slot 4.
                                databaseHelper.deleteData(Url, name, play_url, "land");
                                databaseHelper.insertData(Url, name, play_url, "land");

                                WebViewLandActivity.website = gameModelArrayList.get(temppos).getGameurl();
                                WebViewLandActivity.imageurl = gameModelArrayList.get(temppos).getAssetlist();
                                WebViewLandActivity.gamename = gameModelArrayList.get(temppos).getName();
                                WebViewLandActivity.slug = gameModelArrayList.get(temppos).getSlug();
                                activity.startActivity(new Intent(activity, WebViewLandActivity.class));
                            } else {
                                // Portrait branch for slot 4.
                                Url = gameModelArrayList.get(temppos).getAssetlist();
                                name = gameModelArrayList.get(temppos).getName();
                                play_url = gameModelArrayList.get(temppos).getGameurl();

                                databaseHelper.deleteData(Url, name, play_url, "por");
                                databaseHelper.insertData(Url, name, play_url, "por");

                                WebViewActivity.website = gameModelArrayList.get(temppos).getGameurl();
                                WebViewActivity.imageurl = gameModelArrayList.get(temppos).getAssetlist();
                                WebViewActivity.gamename = gameModelArrayList.get(temppos).getName();
                                WebViewActivity.slug = gameModelArrayList.get(temppos).getSlug();
                                activity.startActivity(new Intent(activity, WebViewActivity.class));
                            }
                        }
                    });

                } else if (i == (position * 5) + 4) {
                    // Slot 5 of an even row shows index position * 5 + 4. In a 14-game list, row 2
                    // ends at game 13, so this branch never runs and showFilledSlots keeps image5
                    // hidden.
                    imageLoader.displayImage(gameModelArrayList.get(i).getAssetlist(), holder.image5, options);
                    final int temppos = i;
                    // Handler for the last slot of an even row.
                    holder.image5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (GlobalVariable.click_count == 5) {
                                GlobalVariable.click_count = 1;
                            } else {
                                GlobalVariable.click_count++;
                            }

                            // x is written here and read only in the comparison below within this
                            // same tap.
                            try {
                                x = Integer.parseInt(gameModelArrayList.get(temppos).getWidth());
                            } catch (NumberFormatException e) {
                                System.out.println("Error");
                                x = 0;
                            }

                            try {
                                y = Integer.parseInt(gameModelArrayList.get(temppos).getHeight());
                            } catch (NumberFormatException e) {
                                System.out.println("Error");
                                y = 0;
                            }

                            // Landscape when wider than tall and wider than 700; otherwise
                            // portrait.
                            if (x > y && x > 700) {

                                Url = gameModelArrayList.get(temppos).getAssetlist();
                                name = gameModelArrayList.get(temppos).getName();
                                play_url = gameModelArrayList.get(temppos).getGameurl();

                                // Landscape record for slot 5.
                                databaseHelper.deleteData(Url, name, play_url, "land");
                                databaseHelper.insertData(Url, name, play_url, "land");

                                WebViewLandActivity.website = gameModelArrayList.get(temppos).getGameurl();
                                WebViewLandActivity.imageurl = gameModelArrayList.get(temppos).getAssetlist();
                                WebViewLandActivity.gamename = gameModelArrayList.get(temppos).getName();
                                WebViewLandActivity.slug = gameModelArrayList.get(temppos).getSlug();
                                activity.startActivity(new Intent(activity, WebViewLandActivity.class));
                            } else {
                                // Portrait branch for slot 5.
                                Url = gameModelArrayList.get(temppos).getAssetlist();
                                name = gameModelArrayList.get(temppos).getName();
                                play_url = gameModelArrayList.get(temppos).getGameurl();

                                databaseHelper.deleteData(Url, name, play_url, "por");
                                databaseHelper.insertData(Url, name, play_url, "por");

                                WebViewActivity.website = gameModelArrayList.get(temppos).getGameurl();
                                WebViewActivity.imageurl = gameModelArrayList.get(temppos).getAssetlist();
                                WebViewActivity.gamename = gameModelArrayList.get(temppos).getName();
                                WebViewActivity.slug = gameModelArrayList.get(temppos).getSlug();
                                activity.startActivity(new Intent(activity, WebViewActivity.class));
                            }
                        }
                    });

                }
            }
        } else if (position % 2 > 0) {
            // The mirror of the even branch: the second group is shown and the first hidden, since
            // the holder may have been recycled from an even row.
            holder.item2Layout.setVisibility(View.VISIBLE);
            holder.item1Layout.setVisibility(View.GONE);
            // Hides slots of the second group past the end of the list before the loop binds the
            // filled ones.
            showFilledSlots(position, holder.image6, holder.image7, holder.image8, holder.image9, holder.image10);

            // Same bounds as the even loop; here the offset from 0 to 4 maps to image6 through
            // image10.
            for (int i = position * 5; i < (position * 5) + 5 && i < gameModelArrayList.size(); i++) {
                if (i == position * 5) {
                    // Slot 1 of an odd row shows index position * 5; for example, row 1 puts game
                    // 5 here.
                    imageLoader.displayImage(gameModelArrayList.get(i).getAssetlist(), holder.image6, options);
                    final int temppos = i;
                    // Odd-row handler; its flow matches the even-row handlers exactly, differing
                    // only in the view it is set on.
                    holder.image6.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The same static counter as the even rows, so taps on both row types
                            // share one cycle of 1 to 5.
                            if (GlobalVariable.click_count == 5) {
                                GlobalVariable.click_count = 1;
                            } else {
                                GlobalVariable.click_count++;
                            }


                            // Width parse for slot 6; a failure gives 0.
                            try {
                                x = Integer.parseInt(gameModelArrayList.get(temppos).getWidth());
                            } catch (NumberFormatException e) {
                                System.out.println("Error");
                                x = 0;
                            }

                            try {
                                y = Integer.parseInt(gameModelArrayList.get(temppos).getHeight());
                            } catch (NumberFormatException e) {
                                System.out.println("Error");
                                y = 0;
                            }

                            // Landscape test: x must exceed both y and 700.
                            if (x > y && x > 700) {

                                Url = gameModelArrayList.get(temppos).getAssetlist();
                                name = gameModelArrayList.get(temppos).getName();
                                play_url = gameModelArrayList.get(temppos).getGameurl();

                                // Landscape record for slot 6.
                                databaseHelper.deleteData(Url, name, play_url, "land");
                                databaseHelper.insertData(Url, name, play_url, "land");

                                WebViewLandActivity.website = gameModelArrayList.get(temppos).getGameurl();
                                WebViewLandActivity.imageurl = gameModelArrayList.get(temppos).getAssetlist();
                                WebViewLandActivity.gamename = gameModelArrayList.get(temppos).getName();
                                WebViewLandActivity.slug = gameModelArrayList.get(temppos).getSlug();
                                activity.startActivity(new Intent(activity, WebViewLandActivity.class));
                            } else {
                                // Portrait branch for slot 6.
                                Url = gameModelArrayList.get(temppos).getAssetlist();
                                name = gameModelArrayList.get(temppos).getName();
                                play_url = gameModelArrayList.get(temppos).getGameurl();

                                databaseHelper.deleteData(Url, name, play_url, "por");
                                databaseHelper.insertData(Url, name, play_url, "por");

                                WebViewActivity.website = gameModelArrayList.get(temppos).getGameurl();
                                WebViewActivity.imageurl = gameModelArrayList.get(temppos).getAssetlist();
                                WebViewActivity.gamename = gameModelArrayList.get(temppos).getName();
                                WebViewActivity.slug = gameModelArrayList.get(temppos).getSlug();
                                activity.startActivity(new Intent(activity, WebViewActivity.class));
                            }
                        }
                    });

                } else if (i == (position * 5) + 1) {
                    // Slot 2 of an odd row shows index position * 5 + 1; for example, row 3 puts
                    // game 16 here.
                    imageLoader.displayImage(gameModelArrayList.get(i).getAssetlist(), holder.image7, options);
                    final int temppos = i;
                    // Handler for image7, reading the shared list at index temppos when tapped.
                    holder.image7.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (GlobalVariable.click_count == 5) {
                                GlobalVariable.click_count = 1;
                            } else {
                                GlobalVariable.click_count++;
                            }

                            // Width parse for slot 7.
                            try {
                                x = Integer.parseInt(gameModelArrayList.get(temppos).getWidth());
                            } catch (NumberFormatException e) {
                                System.out.println("Error");
                                x = 0;
                            }

                            try {
                                y = Integer.parseInt(gameModelArrayList.get(temppos).getHeight());
                            } catch (NumberFormatException e) {
                                System.out.println("Error");
                                y = 0;
                            }

                            // Landscape when wider than tall and wider than 700.
                            if (x > y && x > 700) {

                                Url = gameModelArrayList.get(temppos).getAssetlist();
                                name = gameModelArrayList.get(temppos).getName();
                                play_url = gameModelArrayList.get(temppos).getGameurl();

                                // Landscape record for slot 7.
                                databaseHelper.deleteData(Url, name, play_url, "land");
                                databaseHelper.insertData(Url, name, play_url, "land");

                                WebViewLandActivity.website = gameModelArrayList.get(temppos).getGameurl();
                                WebViewLandActivity.imageurl = gameModelArrayList.get(temppos).getAssetlist();
                                WebViewLandActivity.gamename = gameModelArrayList.get(temppos).getName();
                                WebViewLandActivity.slug = gameModelArrayList.get(temppos).getSlug();
                                activity.startActivity(new Intent(activity, WebViewLandActivity.class));
                            } else {
                                // Portrait branch for slot 7.
                                Url = gameModelArrayList.get(temppos).getAssetlist();
                                name = gameModelArrayList.get(temppos).getName();
                                play_url = gameModelArrayList.get(temppos).getGameurl();

                                databaseHelper.deleteData(Url, name, play_url, "por");
                                databaseHelper.insertData(Url, name, play_url, "por");

                                WebViewActivity.website = gameModelArrayList.get(temppos).getGameurl();
                                WebViewActivity.imageurl = gameModelArrayList.get(temppos).getAssetlist();
                                WebViewActivity.gamename = gameModelArrayList.get(temppos).getName();
                                WebViewActivity.slug = gameModelArrayList.get(temppos).getSlug();
                                activity.startActivity(new Intent(activity, WebViewActivity.class));
                            }
                        }
                    });

                } else if (i == (position * 5) + 2) {
                    // Slot 3 of an odd row shows index position * 5 + 2; for example, row 1 puts
                    // game 7 here.
                    imageLoader.displayImage(gameModelArrayList.get(i).getAssetlist(), holder.image8, options);
                    final int temppos = i;
                    // Handler for image8.
                    holder.image8.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (GlobalVariable.click_count == 5) {
                                GlobalVariable.click_count = 1;
                            } else {
                                GlobalVariable.click_count++;
                            }

                            // Width parse for slot 8.
                            try {
                                x = Integer.parseInt(gameModelArrayList.get(temppos).getWidth());
                            } catch (NumberFormatException e) {
                                System.out.println("Error");
                                x = 0;
                            }

                            try {
                                y = Integer.parseInt(gameModelArrayList.get(temppos).getHeight());
                            } catch (NumberFormatException e) {
                                System.out.println("Error");
                                y = 0;
                            }

                            // Landscape test for slot 8.
                            if (x > y && x > 700) {

                                Url = gameModelArrayList.get(temppos).getAssetlist();
                                name = gameModelArrayList.get(temppos).getName();
                                play_url = gameModelArrayList.get(temppos).getGameurl();

                                // Landscape record for slot 8.
                                databaseHelper.deleteData(Url, name, play_url, "land");
                                databaseHelper.insertData(Url, name, play_url, "land");

                                WebViewLandActivity.website = gameModelArrayList.get(temppos).getGameurl();
                                WebViewLandActivity.imageurl = gameModelArrayList.get(temppos).getAssetlist();
                                WebViewLandActivity.gamename = gameModelArrayList.get(temppos).getName();
                                WebViewLandActivity.slug = gameModelArrayList.get(temppos).getSlug();
                                activity.startActivity(new Intent(activity, WebViewLandActivity.class));
                            } else {
                                // Portrait branch for slot 8.
                                Url = gameModelArrayList.get(temppos).getAssetlist();
                                name = gameModelArrayList.get(temppos).getName();
                                play_url = gameModelArrayList.get(temppos).getGameurl();

                                databaseHelper.deleteData(Url, name, play_url, "por");
                                databaseHelper.insertData(Url, name, play_url, "por");

                                WebViewActivity.website = gameModelArrayList.get(temppos).getGameurl();
                                WebViewActivity.imageurl = gameModelArrayList.get(temppos).getAssetlist();
                                WebViewActivity.gamename = gameModelArrayList.get(temppos).getName();
                                WebViewActivity.slug = gameModelArrayList.get(temppos).getSlug();
                                activity.startActivity(new Intent(activity, WebViewActivity.class));
                            }
                        }
                    });

                } else if (i == (position * 5) + 3) {
                    // Slot 4 of an odd row shows index position * 5 + 3; for example, row 3 puts
                    // game 18 here.
                    imageLoader.displayImage(gameModelArrayList.get(i).getAssetlist(), holder.image9, options);
                    final int temppos = i;
                    // Handler for image9.
                    holder.image9.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (GlobalVariable.click_count == 5) {
                                GlobalVariable.click_count = 1;
                            } else {
                                GlobalVariable.click_count++;
                            }

                            // Width parse for slot 9.
                            try {
                                x = Integer.parseInt(gameModelArrayList.get(temppos).getWidth());
                            } catch (NumberFormatException e) {
                                System.out.println("Error");
                                x = 0;
                            }

                            try {
                                y = Integer.parseInt(gameModelArrayList.get(temppos).getHeight());
                            } catch (NumberFormatException e) {
                                System.out.println("Error");
                                y = 0;
                            }

                            // Landscape test for slot 9.
                            if (x > y && x > 700) {

                                Url = gameModelArrayList.get(temppos).getAssetlist();
                                name = gameModelArrayList.get(temppos).getName();
                                play_url = gameModelArrayList.get(temppos).getGameurl();

                                // Landscape record for slot 9.
                                databaseHelper.deleteData(Url, name, play_url, "land");
                                databaseHelper.insertData(Url, name, play_url, "land");

                                WebViewLandActivity.website = gameModelArrayList.get(temppos).getGameurl();
                                WebViewLandActivity.imageurl = gameModelArrayList.get(temppos).getAssetlist();
                                WebViewLandActivity.gamename = gameModelArrayList.get(temppos).getName();
                                WebViewLandActivity.slug = gameModelArrayList.get(temppos).getSlug();
                                activity.startActivity(new Intent(activity, WebViewLandActivity.class));
                            } else {
                                // Portrait branch for slot 9.
                                Url = gameModelArrayList.get(temppos).getAssetlist();
                                name = gameModelArrayList.get(temppos).getName();
                                play_url = gameModelArrayList.get(temppos).getGameurl();

                                databaseHelper.deleteData(Url, name, play_url, "por");
                                databaseHelper.insertData(Url, name, play_url, "por");

                                WebViewActivity.website = gameModelArrayList.get(temppos).getGameurl();
                                WebViewActivity.imageurl = gameModelArrayList.get(temppos).getAssetlist();
                                WebViewActivity.gamename = gameModelArrayList.get(temppos).getName();
                                WebViewActivity.slug = gameModelArrayList.get(temppos).getSlug();
                                activity.startActivity(new Intent(activity, WebViewActivity.class));
                            }
                        }
                    });

                } else if (i == (position * 5) + 4) {
                    // Slot 5 of an odd row shows index position * 5 + 4; for example, row 1 puts
                    // game 9 here. With 8 games this branch is skipped for row 1, and image10
                    // stays hidden.
                    imageLoader.displayImage(gameModelArrayList.get(i).getAssetlist(), holder.image10, options);
                    final int temppos = i;
                    // Handler for image10, the last slot of an odd row.
                    holder.image10.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (GlobalVariable.click_count == 5) {
                                GlobalVariable.click_count = 1;
                            } else {
                                GlobalVariable.click_count++;
                            }

                            // Width parse for slot 10.
                            try {
                                x = Integer.parseInt(gameModelArrayList.get(temppos).getWidth());
                            } catch (NumberFormatException e) {
                                System.out.println("Error");
                                x = 0;
                            }

                            try {
                                y = Integer.parseInt(gameModelArrayList.get(temppos).getHeight());
                            } catch (NumberFormatException e) {
                                System.out.println("Error");
                                y = 0;
                            }

                            // Landscape test for slot 10.
                            if (x > y && x > 700) {

                                Url = gameModelArrayList.get(temppos).getAssetlist();
                                name = gameModelArrayList.get(temppos).getName();
                                play_url = gameModelArrayList.get(temppos).getGameurl();

                                // Landscape record for slot 10.
                                databaseHelper.deleteData(Url, name, play_url, "land");
                                databaseHelper.insertData(Url, name, play_url, "land");

                                WebViewLandActivity.website = gameModelArrayList.get(temppos).getGameurl();
                                WebViewLandActivity.imageurl = gameModelArrayList.get(temppos).getAssetlist();
                                WebViewLandActivity.gamename = gameModelArrayList.get(temppos).getName();
                                WebViewLandActivity.slug = gameModelArrayList.get(temppos).getSlug();
                                activity.startActivity(new Intent(activity, WebViewLandActivity.class));
                            } else {
                                // Portrait branch for slot 10.
                                Url = gameModelArrayList.get(temppos).getAssetlist();
                                name = gameModelArrayList.get(temppos).getName();
                                play_url = gameModelArrayList.get(temppos).getGameurl();

                                databaseHelper.deleteData(Url, name, play_url, "por");
                                databaseHelper.insertData(Url, name, play_url, "por");

                                WebViewActivity.website = gameModelArrayList.get(temppos).getGameurl();
                                WebViewActivity.imageurl = gameModelArrayList.get(temppos).getAssetlist();
                                WebViewActivity.gamename = gameModelArrayList.get(temppos).getName();
                                WebViewActivity.slug = gameModelArrayList.get(temppos).getSlug();
                                activity.startActivity(new Intent(activity, WebViewActivity.class));
                            }
                        }
                    });

                }

            }

        }

    }

    /**
     * Width and height of the game from the latest tap. The tap handlers write them before each
     * use, and 0 marks a value that failed to parse.
     */
    int x;
    int y;

    /**
     * Assigned in MyViewHolder's constructor, once per created holder, and read by every tap
     * handler. Each new holder replaces the helper the previous one set.
     */
    DatabaseHelper databaseHelper;
    SQLiteDatabase db;

    /**
     * An inner (non-static) class, so its constructor can write the adapter's databaseHelper and
     * preference fields.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * image1 to image5 sit in the first layout group and image6 to image10 in the second,
         * matching even and odd rows.
         */
        ImageView image1, image2, image3, image4, image5, image6, image7, image8, image9,
                image10;

        /**
         * The two group containers that onBindViewHolder toggles between VISIBLE and GONE.
         */
        LinearLayout item1Layout, item2Layout;


        /**
         * Runs once per inflated row, not per bind, so the lookups and helper creation are not
         * repeated on scroll.
         */
        MyViewHolder(View itemView) {
            super(itemView);
            image1 = itemView.findViewById(R.id.img_1);
            image2 = itemView.findViewById(R.id.img_2);
            image3 = itemView.findViewById(R.id.img_3);
            image4 = itemView.findViewById(R.id.img_4);
            image5 = itemView.findViewById(R.id.img_5);
            image6 = itemView.findViewById(R.id.img_6);
            image7 = itemView.findViewById(R.id.img_7);
            image8 = itemView.findViewById(R.id.img_8);
            image9 = itemView.findViewById(R.id.img_9);
            image10 = itemView.findViewById(R.id.img_10);

            // Group containers for even rows (ll_view_type1) and odd rows (ll_view_type2).
            item1Layout = itemView.findViewById(R.id.ll_view_type1);
            item2Layout = itemView.findViewById(R.id.ll_view_type2);

            // Building the helper here means databaseHelper is non-null before any row can be
            // tapped, since a row must be created before it can be shown.
            databaseHelper = new DatabaseHelper(itemView.getContext());
            // Uses the adapter's activity rather than the row's context.
            preference = new Preferences(activity);

        }
    }

    /**
     * Shows the slots of row position that hold a game and hides the others, so that a short last
     * row shows no image left from a recycled row and takes no tap.
     */
    private void showFilledSlots(int position, ImageView... slots) {
        // Slot k shows game position * 5 + k. With 23 games, row 4 makes slots 0 to 2 visible
        // (games 20 to 22) and slots 3 and 4 invisible. INVISIBLE keeps each slot's space, unlike
        // GONE, so the visible thumbnails stay in place.
        for (int k = 0; k < slots.length; k++) {
            slots[k].setVisibility(position * 5 + k < gameModelArrayList.size() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * An empty list gives (0 + 4) / 5 = 0 rows, so nothing is created or bound.
     */
    @Override
    public int getItemCount() {

        // Rounded up, so every game gets a slot. For example, 23 games give 5 rows, the last one
        // holding games 20 to 22; 3 games give one row.
        return (mDatas.size() + 4) / 5;
    }

    /**
     * Returns the same Filter instance every time, so all searches share fullList and the games it
     * has collected.
     */
    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    /**
     * Android's Filter runs performFiltering on a worker thread and publishResults on the main
     * thread, so the shared list is only rewritten on the main thread.
     */
    private Filter nameFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A new list for each search, so the result is never the same object as shownList.
            List<GamesModel> filteredList = new ArrayList<>();
            // Games that have joined the shared list since the last search are added to fullList
            // here. contains uses GamesModel.equals, so a game already present by that test is not
            // added twice.
            for (GamesModel item : new ArrayList<>(shownList)) {
                if (!fullList.contains(item)) {
                    fullList.add(item);
                }
            }

            // A null or empty query returns every game in fullList. Since fullList only grows,
            // games hidden by an earlier query reappear.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(fullList);
            } else {
                // Lowercasing both sides makes the match case-insensitive, and trim drops outer
                // spaces: " Fox " becomes "fox" and matches a name such as "Red FOX Run".
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (GamesModel item : fullList) {
                    // contains matches the query anywhere in the name, not only at the start: "ox"
                    // matches "Fox".
                    if (item.getName().toLowerCase().contains(filterPattern)) {
                        filteredList.add(item);
                    }
                }

            }

            // Only values is set; count is not used by publishResults.
            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // shownList is the same object the rows and click handlers read, so this rewrites
            // them. The row count becomes matches / 5, rounded up: 7 matches show a row of 5 games
            // and a row of 2, and 3 matches show one row of 3.
            shownList.clear();
            // filteredList is a separate list built in performFiltering, so clearing shownList
            // first does not empty the values being copied.
            shownList.addAll((List) results.values);
            // RecyclerView rebinds the rows from the rewritten list, so thumbnails and tap
            // handlers follow the new indexes.
            notifyDataSetChanged();
        }
    };
}
