/*
 * Defines the per-type advertisement behaviour shared by two activities. The advertisement screen
 * calls the start, resume, point-request and result hooks, while WebViewActivity calls the init,
 * page-event and done hooks. Callers inject the advertisement, context and owning activity through
 * the setters before use, and subclasses read them back through the getters.
 */
package com.lanrerex.diamond.tree.android.activity.strategy;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.lanrerex.diamond.tree.android.activity.AdvertisementActivity;
import com.lanrerex.diamond.tree.android.activity.WebViewActivity;
import com.lanrerex.diamond.tree.android.domain.Advertisement;

public abstract class AdvertisementStrategy {

    /**
     * WEB_ACTIVITY_REQUEST_CODE tags the web task that startButtonClick launches.
     * SUCCESS_RESULT_CODE is the result the web activity sets on success, and onActivityResult
     * compares against both.
     */
    public static final int WEB_ACTIVITY_REQUEST_CODE = 5065;
    public static final int SUCCESS_RESULT_CODE = 1015;

    private Advertisement advertisement = null;
    /**
     * These stay null until the matching setter runs.
     */
    private WebViewActivity webViewActivity = null;
    private AdvertisementActivity advertisementActivity = null;
    private Context context = null;

    public abstract void initAdvertisementActivity();

    public abstract void initWebViewActivity();

    public abstract void onResume();

    public abstract void onLoadResource(WebView view, String url);

    public abstract void onPageFinished(WebView view, String url);

    public abstract void startButtonClick();

    public abstract void doneButtonClick();

    public abstract void requestPointButtonClick();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public void setAdvertisement(Advertisement advertisement) {
        this.advertisement = advertisement;
    }

    public void setAdvertisementActivity(AdvertisementActivity advertisementActivity) {
        this.advertisementActivity = advertisementActivity;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setWebViewActivity(WebViewActivity webViewActivity) {
        this.webViewActivity = webViewActivity;
    }

    public Context getContext() {
        return this.context;
    }

    public Advertisement getAdvertisement() {
        return advertisement;
    }

    public WebViewActivity getWebViewActivity() {
        return webViewActivity;
    }

    public AdvertisementActivity getAdvertisementActivity() {
        return advertisementActivity;
    }
}
