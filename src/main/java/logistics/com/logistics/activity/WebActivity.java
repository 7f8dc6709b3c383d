/*
 * Shows a web page in a WebView under the common title bar: the "url" extra is loaded and the
 * "title" extra is the bar's title. Links open inside the same WebView, and back first steps back
 * through the pages visited here before closing the screen.
 */
package logistics.com.logistics.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import logistics.com.logistics.R;
import logistics.com.logistics.base.BaseActivity;

public class WebActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        setLeftBtn(true);
        String title = getIntent().getStringExtra("title");
        setTextTitle(title == null ? "" : title);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
