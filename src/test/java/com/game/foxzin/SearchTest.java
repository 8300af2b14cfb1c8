/*
 * Drives SearchActivity with the term set in its static field. Each test builds the screen and
 * waits for its loading dialog to close. It then checks which games the grid holds, what a tap
 * records and opens, and where the back button leads.
 */
package com.game.foxzin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import com.game.foxzin.models.GamesModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class SearchTest extends AppTest {
    /**
     * The term is set before the activity is built, since the screen reads it when it starts; the
     * wait ends once the latest dialog is no longer showing.
     */
    private static SearchActivity search(String term) throws InterruptedException {
        SearchActivity.search = term;
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    @Test
    public void listsOnlyTheGamesWhoseTitleHoldsTheTerm() throws Exception {
        GridView grid = search("racer").findViewById(R.id.simpleGridView);
        // Four of the served titles contain the term; the check lowercases each title, since
        // titles are capitalised.
        assertEquals(4, grid.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            assertTrue(((GamesModel) grid.getAdapter().getItem(i)).getName().toLowerCase().contains("racer"));
        }
        // A term found in no title leaves the grid empty.
        assertEquals(0, ((GridView) search("no such game").findViewById(R.id.simpleGridView)).getAdapter().getCount());
    }

    @Test
    public void tapRecordsTheGameOnceAndOpensItsPlayer() throws Exception {
        SearchActivity activity = search("o");
        GridView grid = activity.findViewById(R.id.simpleGridView);
        // Tapping the same tile twice starts the player twice, but the played table still ends up
        // with one row for that game.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 0, 0);
        assertEquals(WebViewLandActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(WebViewLandActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // With the term o, the first match is a landscape game and the second a portrait one.
        assertEquals("https://m.games.example/games/zombie-run/", WebViewActivity.website);
        grid.performItemClick(null, 1, 0);
        assertEquals(WebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Bubble Pop", WebViewActivity.gamename);
        assertEquals(List.of("Zombie Run land", "Bubble Pop por"), played());
    }

    @Test
    public void backReturnsHome() throws Exception {
        SearchActivity activity = search("racer");
        activity.findViewById(R.id.imgv_back).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Back starts Home anew and leaves the search screen unfinished.
        assertFalse(activity.isFinishing());
    }
}
