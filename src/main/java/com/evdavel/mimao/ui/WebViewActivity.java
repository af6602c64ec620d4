/*
 * Decides what the app opens with. If the "isFirstLand" preferences lack a true flag under
 * Constants.GUIDE_VERSION, it starts GuideActivity and closes itself; otherwise it shows a
 * JavaScript-enabled WebView that loads the home_url string.
 */
package com.evdavel.mimao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evdavel.mimao.R;
import com.evdavel.mimao.config.Constants;

public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing flag reads as false, so a fresh install always sees the guide first.
        if (!getSharedPreferences("isFirstLand", MODE_PRIVATE)
                .getBoolean(Constants.GUIDE_VERSION, false)) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
            // Returning here keeps a finishing activity from building and loading the WebView.
            return;
        }
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getString(R.string.home_url));
    }
}
