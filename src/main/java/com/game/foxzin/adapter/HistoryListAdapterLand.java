/*
 * Shows GamesModel entries as image tiles; tapping one parses its width and height, then opens a
 * confirmation dialog with the game's name and image. Confirming records the game in the SQLite
 * history under a "land" or "por" tag. It then opens the game in WebViewLandActivity or
 * WebViewActivity, handing over the URL, image and name through the activities' static fields. The
 * adapter fields x and y carry the parsed size from the tap to the dialog's OK handler. Each view
 * holder creates databaseHelper, so it exists before any tap can reach it.
 */
package com.game.foxzin.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.game.foxzin.R;
import com.game.foxzin.WebViewActivity;
import com.game.foxzin.WebViewLandActivity;
import com.game.foxzin.models.GamesModel;
import com.game.foxzin.sqliteDatabase.DatabaseHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class HistoryListAdapterLand extends RecyclerView.Adapter<HistoryListAdapterLand.servicesListHolder> {
    /**
     * This activity builds the dialog and starts the web view activities.
     */
    private Activity activity;

    private final String[] serviceName;
    private final ImageLoader imageLoader;
    GamesModel gamesModel;
    /**
     * This is the backing list: its size is the item count, and both the bind step and the click
     * handlers use positions to index into it.
     */
    ArrayList<GamesModel> gameModelArrayList1;

    private ArrayList<GamesModel> mDatas;
    private final DisplayImageOptions options;
    Activity context;
    DatabaseHelper databaseHelper;

    /**
     * These hold the width and height parsed on the most recent tile tap. The OK button reads them
     * later, so the choice of activity follows the last tapped game's size.
     */
    int x;
    int y;

    /**
     * These hold the chosen game's values for the history write and are overwritten on every OK.
     */
    String Url = "";
    String name = "";
    String play_url = "";

    public HistoryListAdapterLand(Activity activity, ArrayList<GamesModel> gameModelArrayList, String[] categories) {
        this.activity = activity;
        this.serviceName = categories;
        this.gameModelArrayList1 = gameModelArrayList;

        imageLoader = ImageLoader.getInstance();

        imageLoader.init(ImageLoaderConfiguration.createDefault(activity));

        options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }


    @Override
    public servicesListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_history_list_land, parent, false);
        return new servicesListHolder(view);
    }

    @Override
    public void onBindViewHolder(final servicesListHolder holder, final int position) {

        // An empty asset string skips the load, and a recycled view drops the image it last showed.
        if (!gameModelArrayList1.get(position).getAssetlist().isEmpty()) {
            imageLoader.displayImage(gameModelArrayList1.get(position).getAssetlist(), holder.img, options);
        } else {
            imageLoader.cancelDisplayTask(holder.img);
            holder.img.setImageDrawable(null);
        }

        // The listener captures this bind's position. A rebind replaces the listener, so a tap
        // uses the position the tile was last bound to.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On a parse failure, x is set to 0 rather than kept from a previous tap.
                // The same applies to y below.
                try {
                    x = Integer.parseInt(gameModelArrayList1.get(position).getWidth());
                } catch (NumberFormatException e) {
                    System.out.println("Error");
                    x = 0;
                }

                try {
                    y = Integer.parseInt(gameModelArrayList1.get(position).getHeight());
                } catch (NumberFormatException e) {
                    System.out.println("Error");
                    y = 0;
                }


                SuccessAlertDialog(activity, position);

            }
        });

    }

    /**
     * Builds and shows a custom-layout dialog for the game at the given position. The history and
     * navigation are left alone until OK is pressed.
     */
    public void SuccessAlertDialog(Context act, final int position) {

        LayoutInflater inflater = LayoutInflater.from(act);


        // No parent is passed, because the view is attached to the dialog through setView just
        // before show.
        View popupView = inflater.inflate(R.layout.inflate_custom_alert_dialog, null);
        final AlertDialog alertD = new AlertDialog.Builder(act).create();
        // A transparent window background keeps the dialog frame from drawing behind the inflated
        // layout.
        alertD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        ImageView imgvHeader = popupView.findViewById(R.id.imgvHeader);
        TextView tvHeader = popupView.findViewById(R.id.tvHeader);
        TextView tvMsg = popupView.findViewById(R.id.tvMsg);
        Button btnCancel = popupView.findViewById(R.id.btnCancel);
        btnCancel.setText("Cancel");
        Button btnOk = popupView.findViewById(R.id.btnOk);
        TextView tvOk = popupView.findViewById(R.id.tvOk);


        TextView tvName = popupView.findViewById(R.id.tvName);

        tvName.setText(gameModelArrayList1.get(position).getName());
        // The header loads the same asset URL as the tile, with the same display options.
        imageLoader.displayImage(gameModelArrayList1.get(position).getAssetlist(), imgvHeader, options);


        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertD.dismiss();

                // The game opens in landscape only when it is wider than it is tall and wider than
                // 700. For example, width "1280" and height "720" give x=1280 and y=720, which
                // takes this branch. A "640" by "480" game fails the 700 test, and a width of
                // "abc" parses to 0; both fall to the portrait branch.
                if ((x > y) && (x>700)) {

                    Url = gameModelArrayList1.get(position).getAssetlist();
                    name = gameModelArrayList1.get(position).getName();
                    play_url = gameModelArrayList1.get(position).getGameurl();


                    // The same four values go to deleteData first and insertData second. If
                    // deleteData matches on these values, the game ends up stored once, as the
                    // newest row, rather than duplicated.
                    databaseHelper.deleteData(Url, name, play_url, "land");

                    databaseHelper.insertData(Url, name, play_url, "land");
                    // Static fields, not Intent extras, carry the game to the activity, so they
                    // must be set before startActivity runs.
                    WebViewLandActivity.website = gameModelArrayList1.get(position).getGameurl();
                    WebViewLandActivity.imageurl = gameModelArrayList1.get(position).getAssetlist();
                    WebViewLandActivity.gamename = gameModelArrayList1.get(position).getName();
                    activity.startActivity(new Intent(activity, WebViewLandActivity.class));



                } else {

                    Url = gameModelArrayList1.get(position).getAssetlist();
                    name = gameModelArrayList1.get(position).getName();
                    play_url = gameModelArrayList1.get(position).getGameurl();


                    // This is the same delete-then-insert, tagged "por". HistoryListAdapter treats
                    // this tag as portrait because it is not "land".
                    databaseHelper.deleteData(Url, name, play_url, "por");

                    databaseHelper.insertData(Url, name, play_url, "por");
                    WebViewActivity.website = gameModelArrayList1.get(position).getGameurl();
                    WebViewActivity.imageurl = gameModelArrayList1.get(position).getAssetlist();
                    WebViewActivity.gamename = gameModelArrayList1.get(position).getName();
                    activity.startActivity(new Intent(activity, WebViewActivity.class));

                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the dialog; OK dismisses it too, then starts the game.
                alertD.dismiss();
            }
        });


        alertD.setView(popupView);
        alertD.show();

    }


    @Override
    public int getItemCount() {
        return gameModelArrayList1.size();
    }

    public class servicesListHolder extends RecyclerView.ViewHolder {


        public ImageView img;
        LinearLayout ll;
        public TextView tv_name;

        public servicesListHolder(View view) {
            super(view);
            img = view.findViewById(R.id.image);

            // Each holder creation replaces the adapter-wide helper with a new one built on the
            // holder view's context. The OK handler depends on this having run at least once.
            databaseHelper = new DatabaseHelper(view.getContext());


        }
    }
}
