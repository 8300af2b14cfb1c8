/*
 * Tests the Home and New Games screens against the served posts. Each test opens a screen, waits
 * until the grid has laid out all ten tiles, and then drives taps on tiles, the confirm dialog,
 * the drawer or the search box. It then checks the activity started next, the static fields the
 * players read, and the rows written to the played table.
 */
package com.game.foxzin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.game.foxzin.adapter.HistoryListAdapterLand;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

public class HomeTest extends AppTest {
    /**
     * setup runs create, start and resume; the looper then runs until the grid has ten child
     * views, so any tile can be tapped by position.
     */
    private static <T extends MainActivity> T open(Class<T> screen) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen).setup().get();
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.rec_posts)).getChildCount() == 10);
        return activity;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a tile that is not laid out, so this is used
     * only after open has seen all ten.
     */
    private static void tapTile(MainActivity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.rec_posts);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void newGamesListsPageOneThroughHistoryListAdapterLand() throws Exception {
        NewGamesActivity newGames = open(NewGamesActivity.class);
        RecyclerView grid = newGames.findViewById(R.id.rec_posts);
        assertEquals(HistoryListAdapterLand.class, grid.getAdapter().getClass());
        // Index 9 is the tenth and last post of page 1.
        assertEquals("Farm Friends", newGames.gameModelArrayList.get(9).getName());
    }

    @Test
    public void confirmDialogOkRecordsTheGameAndOpensThePlayerForItsSize() throws Exception {
        // Both passes tap the same two games, yet played() lists each game once, so recording a
        // game again must replace its row rather than add one.
        for (Class<? extends MainActivity> screen : List.of(MainActivity.class, NewGamesActivity.class)) {
            MainActivity activity = open(screen);
            tapTile(activity, 0);
            // OK on the confirm dialog records the game and opens a player: the first post is
            // expected in the landscape player, the second in the portrait one.
            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnOk).performClick();
            // getNextStartedActivity consumes the intent, so each check sees the start caused by
            // the tap just before it.
            assertEquals(WebViewLandActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // website is static and shared with WebViewLandActivity, so it holds the URL of the
            // last game opened by either player.
            assertEquals("https://m.games.example/games/space-racer/", WebViewActivity.website);

            tapTile(activity, 1);
            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnOk).performClick();
            assertEquals(WebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertEquals("Candy Match", WebViewActivity.gamename);
        }
        assertEquals(List.of("Space Racer land", "Candy Match por"), played());
    }

    @Test
    public void confirmDialogCancelClosesAndOpensNothing() throws Exception {
        MainActivity home = open(MainActivity.class);
        tapTile(home, 2);
        // The latest alert dialog is the confirm dialog that the tap on tile 2 just showed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel must start nothing and write nothing to the played table.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(played().isEmpty());
    }

    @Test
    public void drawerRowsOpenHomeNewGamesAndTopGames() throws Exception {
        MainActivity home = open(MainActivity.class);
        ListView menu = home.findViewById(R.id.menuListView);
        // Repeats MainActivity.screens, so this test fails if the drawer order changes.
        Class<?>[] screens = {MainActivity.class, NewGamesActivity.class, TopGamesActivity.class};
        for (int row = 0; row < screens.length; row++) {
            // A null view still reaches onItemClick with the row position.
            menu.performItemClick(null, row, 0);
            assertEquals(screens[row].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void searchBoxLeadsToSearchActivityWithTheTerm() throws Exception {
        MainActivity home = open(MainActivity.class);
        EditText field = home.findViewById(R.id.edittextSearch);
        home.findViewById(R.id.img_search).performClick();
        // isShown is true only once the search icon has made the field visible.
        assertTrue(field.isShown());
        field.setText("racer");
        home.findViewById(R.id.btnsearch).performClick();
        // The term travels through the static SearchActivity.search field, not through the intent.
        assertEquals("racer", SearchActivity.search);
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
