/*
 * Opens the url extra in a WebView with JavaScript and DOM storage turned on. initEventAndData
 * binds the views, sets the title, configures the WebView, and finally loads the page. The
 * WebChromeClient drives the progress bar and, when no title was passed, the toolbar text. The
 * presenter hides the progress bar and clears the cache on destroy.
 */
package com.welvador.toc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvador.toc.R;
import com.welvador.toc.presenter.WebPresenter;
import com.welvador.toc.presenter.contract.WebContract;
import com.calraren.network.common.base.activity.MVPActivity;

/**
 * Shows a web page under a title bar. Without a title in the intent, the page's own title is
 * shown. Back goes back in the page history first.
 */
public class WebActivity extends MVPActivity<WebPresenter> implements WebContract.View {

    private WebView wvWeb;
    private ProgressBar pbWeb;
    private TextView toolbarTitle;
    /**
     * Decides whether onReceivedTitle may overwrite the toolbar text.
     */
    private boolean hasTitle;

    /**
     * title may be null or empty to use the page's own title.
     */
    public static Intent getIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new WebPresenter();
    }

    @Override
    protected void initEventAndData() {
        wvWeb = findViewById(R.id.wv_web);
        pbWeb = findViewById(R.id.pb_web);
        toolbarTitle = findViewById(R.id.toolbar_title);
        // The toolbar arrow closes at once, unlike the back key, which walks the page history
        // first.
        findViewById(R.id.toolbar_back).setOnClickListener(v -> finish());
        String title = getIntent().getStringExtra("title");
        // A null or empty title both count as none.
        hasTitle = !TextUtils.isEmpty(title);
        toolbarTitle.setText(title);

        WebSettings settings = wvWeb.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Together with overview mode, lays the page out wide and zooms it out to fit the screen
        // width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // With a WebViewClient set, links open in this WebView instead of an outside browser.
        wvWeb.setWebViewClient(new WebViewClient());
        wvWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pbWeb.setProgress(newProgress);
                // A later value below 100 shows the bar again, so each new navigation restarts it.
                if (newProgress == 100) {
                    mPresenter.hideProgress(WebActivity.this, pbWeb);
                } else {
                    pbWeb.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (!hasTitle) {
                    toolbarTitle.setText(pageTitle);
                }
            }
        });
        wvWeb.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && wvWeb.canGoBack()) {
            wvWeb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Done before destroy, since wvWeb cannot be used afterwards.
        mPresenter.clearWebViewCache(this);
        wvWeb.destroy();
        super.onDestroy();
    }
}
