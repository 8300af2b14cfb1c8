/*
 * Shows previously played games as image tiles and opens the tapped game in a web view. Four
 * parallel string lists, indexed by adapter position, supply the image URL, the name, the play URL
 * and an orientation tag. The image-URL list sets the item count, so the other three lists must be
 * at least as long. A tap copies the row's values into static fields and starts either the
 * landscape or the portrait web view activity, chosen by the orientation tag.
 */
package com.game.foxzin.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.game.foxzin.R;
import com.game.foxzin.WebViewActivity;
import com.game.foxzin.WebViewLandActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class HistoryListAdapter extends RecyclerView.Adapter<HistoryListAdapter.servicesListHolder> {

    /**
     * Holds the image URL for each row. Its size is the item count, and the other three lists are
     * read at the same index.
     */
    private ArrayList<String> Url = new ArrayList<>();

    private ArrayList<String> Name = new ArrayList<>();

    private ArrayList<String> URL_PLAY = new ArrayList<>();

    private ArrayList<String> ORI = new ArrayList<>();

    /**
     * Every tile image uses disk caching and EXIF orientation, and RGB_565 decoding stores 2 bytes
     * per pixel instead of 4.
     */
    private final DisplayImageOptions options;
    private final ImageLoader imageLoader;

    Activity context;

    private final int limit = 6;
    public HistoryListAdapter(Activity context, ArrayList<String> Url, ArrayList<String> Name, ArrayList<String> URL_PLAY, ArrayList<String> ORI) {

        this.Url = Url;
        this.Name = Name;
        this.URL_PLAY = URL_PLAY;
        this.ORI = ORI;
        this.context = context;

        // The loader is a process-wide singleton, and it is fetched and initialised here before
        // any bind can use it.
        imageLoader = ImageLoader.getInstance();

        imageLoader.init(ImageLoaderConfiguration.createDefault(context));

        options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

    }

    @NonNull
    @Override
    public servicesListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_history_list, parent, false);
        return new servicesListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull servicesListHolder holder, int position) {
        // Only the image view is bound; the holder's name and layout fields are left unfilled.
        final String url = Url.get(position);

        if (!Url.isEmpty()){
            imageLoader.displayImage(url, holder.img, options);
        }
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // "land" is the tag the other two adapters store for wide games, so any other
                // value, such as "por", opens the portrait activity. The game is handed over
                // through static fields, so they are assigned before startActivity runs.
                if (ORI.get(position).equals("land")){
                    WebViewActivity.gamename = Name.get(position);
                    WebViewActivity.imageurl = Url.get(position);
                    WebViewActivity.website = URL_PLAY.get(position);
                    context.startActivity(new Intent(context, WebViewLandActivity.class));
                }else {
                    WebViewActivity.gamename = Name.get(position);
                    WebViewActivity.imageurl = Url.get(position);
                    WebViewActivity.website = URL_PLAY.get(position);
                    context.startActivity(new Intent(context, WebViewActivity.class));
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return Url.size();
    }

    public class servicesListHolder extends RecyclerView.ViewHolder {


        public ImageView img;

        LinearLayout ll;
        public TextView tv_name;



        public servicesListHolder(View view) {
            super(view);


            img = view.findViewById(R.id.image);


        }
    }
}
