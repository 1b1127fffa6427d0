/*
 * Hosts a JavaScript-enabled WebView for one advertisement and hands its behaviour to an
 * AdvertisementStrategy chosen by the advertisement's type. onCreate binds the views and gives the
 * strategy the context, the advertisement and this activity before calling initWebViewActivity. It
 * then starts a timer that blinks the done button. Page events from MyWebViewClient and
 * done-button clicks go to the strategy, which calls back into drawRedBox and the public view
 * fields.
 */
package com.lanrerex.diamond.tree.android.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrerex.diamond.tree.android.DataHouse;
import com.lanrerex.diamond.tree.android.R;
import com.lanrerex.diamond.tree.android.activity.strategy.AdvertisementStrategy;
import com.lanrerex.diamond.tree.android.domain.Advertisement;

import java.util.Timer;
import java.util.TimerTask;

public class WebViewActivity extends AppCompatActivity {

    private Advertisement advertisement = null;

    @BindView(R.id.webView)
    public WebView webView = null;
    @BindView(R.id.timerFrameLayout)
    public FrameLayout timerFrameLayout = null;
    @BindView(R.id.timerTextView)
    public TextView timerTextView = null;
    @BindView(R.id.doneButton)
    public Button doneButton = null;
    @BindView(R.id.progressRelativeLayout)
    public RelativeLayout progressRelativeLayout = null;

    /**
     * Selects the next done-button colour. The timer task flips it after each repaint, so the
     * button alternates, starting with blue.
     */
    private boolean neonSign = false;

    private AdvertisementStrategy advertisementStrategy = null;

    private Timer timer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_view);

        ButterKnife.bind(this);

        advertisement = DataHouse.getAdvertisement(this);

        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new MyWebViewClient());

        // The setters must run before initWebViewActivity, because the strategies' init reads the
        // WebView and the advertisement through their getters.
        advertisementStrategy = advertisement.getType().getStrategy();
        advertisementStrategy.setContext(this.getApplicationContext());
        advertisementStrategy.setAdvertisement(advertisement);
        advertisementStrategy.setWebViewActivity(this);
        advertisementStrategy.initWebViewActivity();

        // Flips the done button between red and blue every 500 ms, starting at once. The Timer
        // thread posts to the UI thread because views may only change there; onDestroy cancels it.
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    doneButton.setBackgroundColor(neonSign ?
                            getResources().getColor(R.color.color_red) :
                            getResources().getColor(R.color.color_blue));
                    neonSign = !neonSign;
                });
            }
        }, 0, 500);
    }

    @Override
    protected void onDestroy() {
        // Stops the blink timer so its thread no longer posts colour changes to a destroyed
        // activity's button.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Outlines the element at position index among those with className, using three scripts for
     * border style, width and colour. For example, ("lang", 0, 10) sets borderWidth "10px" on the
     * first element of class lang. A className with spaces matches only elements that have every
     * listed class. The empty callbacks discard the results, so a missing element is simply left
     * without an outline.
     */
    public void drawRedBox(String className, int index, int pixel) {
        webView.evaluateJavascript(String.format("javascript:document.getElementsByClassName(\"%s\")[%d].style.borderStyle=\"solid\"", className, index), value -> {

        });
        webView.evaluateJavascript(String.format("javascript:document.getElementsByClassName(\"%s\")[%d].style.borderWidth=\"%dpx\"", className, index, pixel), value -> {

        });
        webView.evaluateJavascript(String.format("javascript:document.getElementsByClassName(\"%s\")[%d].style.borderColor=\"red\"", className, index), value -> {

        });
    }

    @OnClick(R.id.doneButton)
    public void doneButtonClick() {
        advertisementStrategy.doneButtonClick();
    }

    class MyWebViewClient extends WebViewClient {
        /**
         * Called for each resource the page loads, so the strategies rerun their outlining and
         * checks many times per page.
         */
        @Override
        public void onLoadResource(WebView view, String url) {
            advertisementStrategy.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            advertisementStrategy.onPageFinished(view, url);
        }
    }
}
