/*
 * Follows the same flow as HistoryListAdapterLand, but inflates the inflate_history_list tile
 * layout. Each GamesModel becomes an image tile; a tap parses its width and height and opens a
 * confirmation dialog. Pressing OK writes the game to the SQLite history and launches the web
 * view. Wide games (width above height and above 700) go to WebViewLandActivity with the tag
 * "land", and all others go to WebViewActivity with "por". The parsed sizes live in the fields x
 * and y between the tap and OK, and each holder's constructor creates the database helper before
 * any tap can use it.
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

import androidx.annotation.NonNull;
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

public class gridviewAdapter extends RecyclerView.Adapter<gridviewAdapter.servicesListHolder> {
    /**
     * This activity is used to build the confirmation dialog and to start either web view
     * activity.
     */
    private Activity activity;
    private final String [] serviceName;
    private final ImageLoader imageLoader ;
    GamesModel gamesModel;
    /**
     * This is the backing list: getItemCount returns its size, and the bind and click paths both
     * index it by position.
     */
    ArrayList<GamesModel> gameModelArrayList1;
    private ArrayList<GamesModel> mDatas;
    private final DisplayImageOptions options;
    Activity context;
    DatabaseHelper databaseHelper;

    /**
     * These hold the size parsed from the last tapped tile. The dialog's OK handler reads them, so
     * they must be set by the tap before the dialog opens.
     */
    int x;
    int y;

    /**
     * These hold the last confirmed game's values for the history write and are reassigned on each
     * OK.
     */
    String Url = "";
    String name  = "";
    String play_url = "";

    public gridviewAdapter(Activity activity, ArrayList<GamesModel> gameModelArrayList, String[] categories) {
        this.activity = activity;
        this.serviceName = categories;
        this.gameModelArrayList1 = gameModelArrayList;

        imageLoader = ImageLoader.getInstance();

        imageLoader.init(ImageLoaderConfiguration.createDefault(activity));

        options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }


    @NonNull
    @Override
    public servicesListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Tiles share the layout that HistoryListAdapter inflates, so the image view is found
        // under the same id.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_history_list, parent, false);
        return new servicesListHolder(view);
    }

    @Override
    public void onBindViewHolder(final servicesListHolder holder, final int position) {

        // An empty asset string is not loaded; a recycled tile then drops its previous image.
        if (!gameModelArrayList1.get(position).getAssetlist().isEmpty()) {
            imageLoader.displayImage(gameModelArrayList1.get(position).getAssetlist(), holder.img, options);
        } else {
            imageLoader.cancelDisplayTask(holder.img);
            holder.img.setImageDrawable(null);
        }

        // The handler closes over this bind's position; rebinding the tile installs a new listener
        // with the new position.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-numeric width sets x to 0, not a value from an earlier tap. Height is
                // handled the same way below.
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
     * Shows a dialog for the game at the given position. Only the OK button touches the history or
     * starts an activity.
     */
    public void SuccessAlertDialog(Context act, final int position) {
        LayoutInflater inflater = LayoutInflater.from(act);


        // The view has no parent here; setView attaches it to the dialog before show.
        View popupView = inflater.inflate(R.layout.inflate_custom_alert_dialog,null);
        final AlertDialog alertD = new AlertDialog.Builder(act).create();
        // The dialog window is made transparent so only the inflated layout is drawn.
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
        // The header shows the same asset URL as the tile, with the shared display options.
        imageLoader.displayImage( gameModelArrayList1.get(position).getAssetlist(), imgvHeader, options);


        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertD.dismiss();

                // Both tests must pass for landscape. Width "1920" with height "1080" gives x=1920
                // and y=1080, which qualifies. Width "500" with height "300" is wider than tall
                // but not above 700, so it opens in portrait, as does any size whose width failed
                // to parse and became 0.
                if ((x > y) && (x>700)) {

                    Url = gameModelArrayList1.get(position).getAssetlist();
                    name = gameModelArrayList1.get(position).getName();
                    play_url = gameModelArrayList1.get(position).getGameurl();


                    // deleteData runs before insertData with identical values. If the delete
                    // matches those values, the history keeps one row for this game, at the newest
                    // position.
                    databaseHelper.deleteData(Url,name,play_url,"land");

                    databaseHelper.insertData(Url,name,play_url,"land");
                    // The web view activity reads the game from these static fields, so they are
                    // filled before startActivity.
                    WebViewLandActivity.website = gameModelArrayList1.get(position).getGameurl();
                    WebViewLandActivity.imageurl = gameModelArrayList1.get(position).getAssetlist();
                    WebViewLandActivity.gamename = gameModelArrayList1.get(position).getName();
                    activity.startActivity(new Intent(activity, WebViewLandActivity.class));



                }
                else {

                    Url = gameModelArrayList1.get(position).getAssetlist();
                    name = gameModelArrayList1.get(position).getName();
                    play_url = gameModelArrayList1.get(position).getGameurl();


                    // This is the portrait path's delete-then-insert, with the "por" tag that
                    // HistoryListAdapter opens in portrait.
                    databaseHelper.deleteData(Url,name,play_url,"por");

                    databaseHelper.insertData(Url,name,play_url,"por");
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
                // Cancel only dismisses; OK dismisses too, then opens the game.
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

            // Every new holder overwrites the shared helper with one built on its view's context.
            // A tap can only reach an already created holder, so the helper is set by the time OK
            // runs.
            databaseHelper = new DatabaseHelper(view.getContext());



        }
    }
}
