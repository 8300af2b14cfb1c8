/*
 * Reuses Home's whole screen and single-page fetch, overriding only the two hooks onCreate calls:
 * the toolbar title and the adapter built over the shared post list.
 */
package com.game.foxzin;

import androidx.recyclerview.widget.RecyclerView;

import com.game.foxzin.adapter.HistoryListAdapterLand;

/**
 * New Games: Home's screen and posts, shown through HistoryListAdapterLand.
 */
public class NewGamesActivity extends MainActivity {
    @Override
    protected String getScreenTitle() {
        return "New Games";
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        return new HistoryListAdapterLand(this, gameModelArrayList, null);
    }
}
