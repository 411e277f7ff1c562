/*
 * Shows one web page given by the web_url and page_title intent extras, in a WebView with
 * JavaScript on and file and content access off. The back key steps through the WebView history
 * before closing the activity. On TV boxes the on-screen back icon is hidden and the page takes
 * focus instead.
 */
package lantevik.streambox.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.nemosofts.utils.DeviceUtils;

import com.irontvpro.app.R;

import unnamed.ActivityUtils;
import unnamed.BaseActivity;
import unnamed.FinishBackCallback;
import unnamed.SystemBarsPaddingListener;
import unnamed.ProgressWebChromeClient;
import unnamed.ThemeUtils;
import unnamed.ViewClickListener;
import unnamed.WebClient;

public class WebActivity extends BaseActivity {

    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        super.onCreate(savedInstanceState);
        ActivityUtils.setupWindow(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new SystemBarsPaddingListener());
        ThemeUtils.setLightBarIcons(this);
        ThemeUtils.hideBarsOnTvBox(this);

        findViewById(R.id.theme_bg).setBackgroundResource(ThemeUtils.getBackgroundRes(this));

        Intent intent = getIntent();
        // Either extra may be absent: a missing title leaves the title view empty, and a missing
        // URL loads nothing.
        String webUrl = intent.getStringExtra("web_url");
        String pageTitle = intent.getStringExtra("page_title");

        findViewById(R.id.iv_back_page).setOnClickListener(new ViewClickListener(this, 0));

        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        ((TextView) findViewById(R.id.tv_page_title)).setText(pageTitle);

        ProgressBar progressBar = findViewById(R.id.pb_web);

        webView = findViewById(R.id.web);
        webView.setWebViewClient(new WebClient());
        webView.setWebChromeClient(new ProgressWebChromeClient(progressBar, 0));

        WebSettings settings = webView.getSettings();
        // Scripts can run, but local file and content URIs are refused, and scripts cannot open
        // windows on their own.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);

        if (webUrl != null && !webUrl.startsWith("file://")) {
            webView.loadUrl(webUrl);
        }

        if (DeviceUtils.isTvBox(this)) {
            webView.requestFocus();
        }

        getOnBackPressedDispatcher().addCallback(this, new FinishBackCallback(this, 1));
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            // History comes first: each back press goes one page back, and once none remain the
            // activity finishes.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_web;
    }
}
