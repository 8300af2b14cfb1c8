package com.game.foxzin;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Portrait game player. The screens that open it set these static fields first; it loads
 * website in a WebView with JavaScript on.
 */
public class WebViewActivity extends AppCompatActivity {
    public static String website = "";
    public static String imageurl = "";
    public static String gamename = "";
    public static String slug = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Keeps the game's own links and redirects inside this player.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(website);
    }
}
