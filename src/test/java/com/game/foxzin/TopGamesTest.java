/*
 * Exercises TopGamesActivity end to end: paging as the list is dragged to its end, the name
 * filter, taps that record a game and pick a player, and the recently played row read from the
 * database. It also covers the share rows, the drawer and search, the double back press that
 * exits, the no-internet dialog and the storage permission request. Most tests first wait until
 * the first page of ten posts is in gameModelArrayList. The list groups several games per item, so
 * ten games give two items and twenty give four.
 */
package com.game.foxzin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.game.foxzin.sqliteDatabase.DatabaseHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class TopGamesTest extends AppTest {
    /**
     * setup runs create, start and resume; the wait is on the data list, which the first page's
     * reply fills.
     */
    private static TopGamesActivity open() throws InterruptedException {
        TopGamesActivity topGames = Robolectric.buildActivity(TopGamesActivity.class).setup().get();
        waitFor(() -> topGames.gameModelArrayList.size() == 10);
        return topGames;
    }

    /**
     * A slow finger drag from the bottom of the list to its top, as far as the list goes; the
     * finger rests before it lifts, so the list doesn't fling on.
     */
    private static void dragToEnd(RecyclerView list) throws InterruptedException {
        // Every event uses the same down time, so the list treats them as one gesture.
        long start = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 50, 250, 0));
        // Moves 100 pixels up every 50 ms, from y 250 at the start to y -3750 at step 40, which is
        // 2000 ms later.
        for (int step = 1; step <= 40; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 50, MotionEvent.ACTION_MOVE, 50, 250 - step * 100, 0));
        }
        // A second move to the same point 1000 ms later is the rest before lifting, so the
        // velocity at ACTION_UP is near zero.
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 3000, MotionEvent.ACTION_MOVE, 50, -3750, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 3010, MotionEvent.ACTION_UP, 50, -3750, 0));
    }

    /**
     * The alert dialog on screen with this message, or null.
     */
    private static AlertDialog shownAlert(String message) {
        // Only alert dialogs still showing count, and the message is compared as a string since
        // getMessage returns a CharSequence.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilThePageCount() throws Exception {
        TopGamesActivity topGames = open();
        RecyclerView list = topGames.findViewById(R.id.rec_posts);
        // Ten games make two list items.
        assertEquals(2, list.getAdapter().getItemCount());

        dragToEnd(list);
        // Reaching the end asks for page 2, which is appended after the first ten.
        waitFor(() -> topGames.gameModelArrayList.size() == 20);
        // Index 10 is the first game of page 2.
        assertEquals("Moto Racer", topGames.gameModelArrayList.get(10).getName());
        assertEquals(4, list.getAdapter().getItemCount());

        dragToEnd(list);
        waitFor(() -> topGames.gameModelArrayList.size() == 30);
        assertEquals("Dino Escape", topGames.gameModelArrayList.get(29).getName());

        // Each page request shows a loading dialog, so if no newer dialog appears after the third
        // drag, no fourth page was asked for; thirty games means all three pages arrived.
        Dialog lastLoading = ShadowDialog.getLatestDialog();
        dragToEnd(list);
        // A condition that is already true still runs the main looper once, letting any request
        // the drag caused begin.
        waitFor(() -> true);
        assertSame("no page past the count is asked for", lastLoading, ShadowDialog.getLatestDialog());
        assertEquals(30, topGames.gameModelArrayList.size());
    }

    @Test
    public void filterNarrowsByNameIgnoringCaseAndAnEmptyQueryBringsAllBack() throws Exception {
        TopGamesActivity topGames = open();
        // The filter replaces the contents of gameModelArrayList with the matches; two of the
        // first ten titles contain racer in any case.
        topGames.postsAdapter.getFilter().filter("RACER");
        waitFor(() -> topGames.gameModelArrayList.size() == 2);
        assertEquals("Street Racer", topGames.gameModelArrayList.get(1).getName());
        RecyclerView list = topGames.findViewById(R.id.rec_posts);
        // Two games fit in a single list item.
        waitFor(() -> list.getChildCount() == 1);
        // The third slot of that item has no game, so it is hidden.
        assertFalse("a short last row hides its empty slots", list.getChildAt(0).findViewById(R.id.img_3).isShown());
        // The second slot holds the second match.
        list.getChildAt(0).findViewById(R.id.img_2).performClick();
        assertEquals("Street Racer", WebViewActivity.gamename);
        // An empty query restores all ten games in their first order.
        topGames.postsAdapter.getFilter().filter("");
        waitFor(() -> topGames.gameModelArrayList.size() == 10);
        assertEquals("Farm Friends", topGames.gameModelArrayList.get(9).getName());
    }

    @Test
    public void tappingAGameRecordsItAndOpensThePlayerForItsSize() throws Exception {
        TopGamesActivity topGames = open();
        RecyclerView list = topGames.findViewById(R.id.rec_posts);
        // img_1 of item 0 is the first game, which is expected in the landscape player.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_1).performClick();
        assertEquals(WebViewLandActivity.class.getName(), shadowOf(topGames).getNextStartedActivity().getComponent().getClassName());
        assertEquals("https://m.games.example/games/space-racer/", WebViewActivity.website);

        // img_6 of item 1 is expected to be Ninja Jump, a portrait game.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_6).performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(topGames).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Ninja Jump", WebViewActivity.gamename);

        // Playing the first game again moves its row after Ninja Jump instead of adding a second
        // row.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_1).performClick();
        assertEquals(List.of("Ninja Jump por", "Space Racer land"), played());
    }

    @Test
    public void historyRowListsPlayedGamesAndOpensTheirPlayer() throws Exception {
        // A row inserted before setup shows in the history list as soon as the screen is created.
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.insertData("https://m.games.example/images/zombie-run.png", "Zombie Run", "https://m.games.example/games/zombie-run/", "land");
        ActivityController<TopGamesActivity> controller = Robolectric.buildActivity(TopGamesActivity.class).setup();
        TopGamesActivity topGames = controller.get();
        RecyclerView history = topGames.findViewById(R.id.history);
        assertEquals(1, history.getAdapter().getItemCount());

        db.insertData("https://m.games.example/images/candy-match.png", "Candy Match", "https://m.games.example/games/candy-match/", "por");
        // Pausing and resuming reloads the history, so the row added after creation shows without
        // a new activity.
        controller.pause().resume();
        waitFor(() -> history.getChildCount() == 2);
        history.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(WebViewLandActivity.class.getName(), shadowOf(topGames).getNextStartedActivity().getComponent().getClassName());
        assertEquals("https://m.games.example/games/zombie-run/", WebViewActivity.website);
        // Rows follow insertion order: the second is the portrait game added later.
        history.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(topGames).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Candy Match", WebViewActivity.gamename);
    }

    @Test
    public void shareRowsSendTheLogoAndTextOrWarnWhenTheAppIsAbsent() throws Exception {
        TopGamesActivity topGames = open();
        // With activity checks on, starting an intent that no installed app handles fails, so each
        // share row is expected to show its own not-found alert.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ListView shareRows = topGames.findViewById(R.id.menuListView1);
        // The warnings are listed in row order, one per share row.
        int[] warnings = {R.string.error_activity_not_found2, R.string.error_activity_not_found, R.string.error_activity_not_found3};
        for (int row = 0; row < warnings.length; row++) {
            shareRows.performItemClick(null, row, 0);
            assertNotNull(shownAlert(topGames.getString(warnings[row])));
        }

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        // Row 1 is expected to send to one particular package, with an image type, the share text
        // and the logo as a stream.
        shareRows.performItemClick(null, 1, 0);
        Intent sent = shadowOf(topGames).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("image/*", sent.getType());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("I am playing at foxzin games."));
        assertTrue(sent.getParcelableExtra(Intent.EXTRA_STREAM) != null);

        // When the logo can't be stored, as with storage denied, the text is shared alone.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            // Every method answers with nothing: query, getType and insert return null, and delete
            // and update report zero rows.
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) { return null; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        shareRows.performItemClick(null, 1, 0);
        sent = shadowOf(topGames).getNextStartedActivity();
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("I am playing at foxzin games."));
        assertNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void drawerMenuAndSearchLeadToTheirScreens() throws Exception {
        TopGamesActivity topGames = open();
        ListView menu = topGames.findViewById(R.id.menuListView);
        Class<?>[] screens = {MainActivity.class, NewGamesActivity.class, TopGamesActivity.class};
        for (int row = 0; row < screens.length; row++) {
            menu.performItemClick(null, row, 0);
            assertEquals(screens[row].getName(), shadowOf(topGames).getNextStartedActivity().getComponent().getClassName());
        }

        topGames.findViewById(R.id.img_search).performClick();
        EditText field = topGames.findViewById(R.id.edittextSearch);
        assertTrue(field.isShown());
        field.setText("Racer");
        topGames.findViewById(R.id.btnsearch).performClick();
        assertEquals("Racer", SearchActivity.search);
        assertEquals(SearchActivity.class.getName(), shadowOf(topGames).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheScreen() throws Exception {
        TopGamesActivity topGames = open();
        topGames.onBackPressed();
        // The first back press only shows a toast and opens a two-second window.
        assertEquals("Press Again to Exit", ShadowToast.getTextOfLatestToast());
        // Advancing the looper clock by 2100 ms lets that window lapse, so the next press shows
        // the toast again instead of leaving.
        shadowOf(topGames.getMainLooper()).idleFor(java.time.Duration.ofMillis(2100));
        topGames.onBackPressed();
        assertEquals(false, topGames.isFinishing());

        // Allows every permission but exit, which throws, so System.exit reaches this test as an
        // exception carrying its status.
        SecurityManager blockExit = new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        };
        System.setSecurityManager(blockExit);
        try {
            // This press comes within two seconds of the previous one, so it leaves the screen and
            // calls System.exit(0).
            topGames.onBackPressed();
            throw new AssertionError("System.exit was not reached");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // finish and the home intent are both seen after the exit was stopped, so they happen
        // before System.exit.
        assertTrue(topGames.isFinishing());
        assertTrue(shadowOf(topGames).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void noNetworkShowsTheNoInternetDialog() throws Exception {
        open();
        // With the default network present, no such dialog is shown.
        assertNull(shownAlert("Please turn on internet connection to continue"));

        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Clearing the active network makes the next screen built see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(TopGamesActivity.class).setup();
        AlertDialog dialog = shownAlert("Please turn on internet connection to continue");
        assertEquals("No internet Connection", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void storagePermissionIsRequestedAfterAnyRationaleAndItsDenialToasted() throws Exception {
        TopGamesActivity topGames = open();
        // With no rationale due, the screen asks for the storage permission as soon as it opens.
        String[] asked = shadowOf(topGames).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        // Calls the result handler directly with a denial, using the screen's own request code.
        topGames.onRequestPermissionsResult(TopGamesActivity.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE,
                asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("GET_ACCOUNTS Denied", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        TopGamesActivity again = Robolectric.buildActivity(TopGamesActivity.class).setup().get();
        // Nothing is requested before the explanation is answered.
        assertNull(shadowOf(again).getLastRequestedPermission());
        shownAlert("External storage permission is necessary").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(again).getLastRequestedPermission() != null);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(again).getLastRequestedPermission().requestedPermissions[0]);
    }
}
