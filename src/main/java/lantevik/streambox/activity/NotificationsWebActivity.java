/*
 * Reads the position the list screen left in AdConfig.notificationPosition and finishes at once if
 * it no longer falls inside AppState.notifyList. Otherwise it sets the item's title and loads the
 * item into the WebView, with the chrome client driving the progress bar.
 */
package lantevik.streambox.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.irontvpro.app.R;

import unnamed.AdConfig;
import unnamed.AppState;
import unnamed.BaseActivity;
import unnamed.FinishBackCallback;
import unnamed.NotifyItem;
import unnamed.ProgressWebChromeClient;
import unnamed.ViewClickListener;
import unnamed.WebClient;

/**
 * One notification (AdConfig.notificationPosition of AppState.notifyList) opened as a page: its
 * web address when it has one, else its message.
 */
public class NotificationsWebActivity extends BaseActivity {

    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);

        findViewById(R.id.iv_back_page).setOnClickListener(new ViewClickListener(this, 0));
        getOnBackPressedDispatcher().addCallback(this, new FinishBackCallback(this, 1));

        int position = AdConfig.notificationPosition;
        // Catches a stale position, such as -1 from a removed row or an index past a list that
        // shrank.
        if (position < 0 || position >= AppState.notifyList.size()) {
            finish();
            return;
        }
        NotifyItem item = AppState.notifyList.get(position);
        ((TextView) findViewById(R.id.tv_page_title)).setText(item.title);

        ProgressBar progressBar = findViewById(R.id.pb_web);
        webView = findViewById(R.id.web);
        webView.setWebViewClient(new WebClient());
        webView.setWebChromeClient(new ProgressWebChromeClient(progressBar, 0));
        // Only http and https addresses are loaded; any other scheme or a null URL falls back to
        // the message.
        if (item.url != null && (item.url.startsWith("http://") || item.url.startsWith("https://"))) {
            webView.loadUrl(item.url);
        } else {
            // The message is HTML-escaped so it shows as literal text rather than markup;
            // String.valueOf turns a null message into "null".
            webView.loadDataWithBaseURL(null, "<p>" + TextUtils.htmlEncode(String.valueOf(item.message)) + "</p>",
                    "text/html", "utf-8", null);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_web;
    }
}
