/*
 * Checks the two game players and the file provider. Each player must load the static website URL
 * in a JavaScript-enabled WebView placed as its content, and the landscape player must be fixed to
 * landscape in the manifest. A file written to the shared folder under the app's files directory
 * must read back the same through the provider's content URI.
 */
package com.game.foxzin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class PlayerTest extends AppTest {
    @Test
    public void bothPlayersLoadTheGameWithJavaScript() throws Exception {
        for (Class<? extends WebViewActivity> player : new Class[]{WebViewActivity.class, WebViewLandActivity.class}) {
            // Each player gets its own URL, so the check cannot pass on a value left by the
            // previous pass through the loop.
            WebViewActivity.website = "https://m.games.example/games/" + player.getSimpleName() + "/";
            WebViewActivity activity = Robolectric.buildActivity(player).setup().get();
            // The WebView is the only child of the content frame, since onCreate hands it straight
            // to setContentView.
            WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(WebViewActivity.website, shadowOf(webView).getLastLoadedUrl());
            assertTrue(webView.getSettings().getJavaScriptEnabled());
        }
        ActivityInfo land = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(new ComponentName("com.game.foxzin", WebViewLandActivity.class.getName()), 0);
        // Read from the manifest, as neither player class sets an orientation in code.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, land.screenOrientation);
    }

    @Test
    public void fileProviderServesTheSharedFolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File shared = new File(context.getFilesDir(), "shared");
        shared.mkdirs();
        File file = new File(shared, "logo.txt");
        Files.write(file.toPath(), "foxzin".getBytes(StandardCharsets.UTF_8));
        // The URI maps the files/shared folder to the path segment shared under this authority,
        // which the next assertion spells out.
        Uri uri = FileProvider.getUriForFile(context, "com.game.foxzin.fileprovider", file);
        assertEquals("content://com.game.foxzin.fileprovider/shared/logo.txt", uri.toString());
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            assertEquals("foxzin", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
