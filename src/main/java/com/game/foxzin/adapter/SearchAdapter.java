/*
 * Backs a GridView with GamesModel entries. getCount and getItem read the list passed in. getView
 * reuses or inflates a tile and hands the game's getAssetlist URL to Universal Image Loader, which
 * fetches the image and draws it into the tile's ImageView asynchronously.
 */
package com.game.foxzin.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.game.foxzin.R;
import com.game.foxzin.models.GamesModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

/**
 * Grid of search results, one image tile per game. The list is kept by reference, so games added
 * to it show after notifyDataSetChanged.
 */
public class SearchAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<GamesModel> gameModelArrayList;
    private final DisplayImageOptions options;
    private final ImageLoader imageLoader;

    public SearchAdapter(Context context, ArrayList<GamesModel> gameModelArrayList) {
        this.context = context;
        this.gameModelArrayList = gameModelArrayList;

        // ImageLoader is a process-wide singleton; it is initialised here with default settings
        // before displayImage is first used.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        // Images are cached on disk, turned upright from their EXIF data, and decoded as RGB_565,
        // which uses two bytes per pixel instead of four.
        options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        return gameModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return gameModelArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows the slot, not the game, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new tile only when the grid offers no recycled view to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.inflate_history_list, parent, false);
        }
        ImageView img = convertView.findViewById(R.id.image);
        imageLoader.displayImage(gameModelArrayList.get(position).getAssetlist(), img, options);
        return convertView;
    }
}
