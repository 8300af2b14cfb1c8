/*
 * Follows the app's cold start. It finds the launcher activity through the package manager, checks
 * that it runs fullscreen and starts Home, then builds Home from that same intent and waits for
 * page 1 to arrive. It checks the adapter type, the ten items and the first title, and prints the
 * titles for whoever reads the test output.
 */
package com.game.foxzin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.game.foxzin.adapter.gridviewAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: the launcher activity starts Home, which lists page 1 of the posts.
 */
public class LaunchTest extends AppTest {
    @Test
    public void splashStartsHomeWhichListsPageOne() throws Exception {
        // Resolving the launcher from the manifest, rather than naming SplashActivity, checks that
        // the manifest points at it; asSubclass fails the test if the launcher is another class.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.game.foxzin");
        String launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0).activityInfo.name;
        SplashActivity splash = (SplashActivity) Robolectric.buildActivity(Class.forName(launcher).asSubclass(SplashActivity.class)).setup().get();
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());

        // Building from the started intent gives Home whatever extras the splash screen put in it.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        // Waits on the list size rather than on laid-out tiles, since only the data and the
        // adapter are checked here.
        waitFor(() -> home.gameModelArrayList.size() == 10);
        RecyclerView grid = home.findViewById(R.id.rec_posts);
        assertEquals(gridviewAdapter.class, grid.getAdapter().getClass());
        // Ten posts in the list give ten grid items, one per game.
        assertEquals(10, grid.getAdapter().getItemCount());
        StringBuilder titles = new StringBuilder("Home shows:");
        home.gameModelArrayList.forEach(game -> titles.append("\n  ").append(game.getName()));
        System.out.println(titles);
        assertEquals("Space Racer", home.gameModelArrayList.get(0).getName());
    }
}
