/*
 * Drives a shop-visit advertisement. The start button opens the ad's search URL in Chrome and
 * records the start time. When the user later shares a product link back into the activity,
 * onResume checks the elapsed time against the ad's stay time and loads the shared link in a
 * hidden WebView. If the page that finally loads matches the ad's product, the ad id is recorded
 * and the success codes are passed to the activity's onActivityResult. The remaining lifecycle and
 * WebView callbacks do nothing for this ad type.
 */
package com.lanrerex.diamond.tree.android.activity.strategy;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanrerex.diamond.tree.android.DataHouse;
import com.lanrerex.diamond.tree.android.DiamondTreeUtils;
import com.lanrerex.diamond.tree.android.enumeration.BrowserType;

import java.net.URLDecoder;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import lombok.SneakyThrows;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class SmartStoreAnswerStrategy extends AdvertisementStrategy {

    private static final int SUCCESS_RESULT_CODE = 6468;
    private static final int SMART_STORE_ANSWER_REQUEST_CODE = 3519;
    /**
     * Static, so it outlives every activity and strategy instance for the life of the process,
     * though it is kept only in memory. onResume uses it to close the screen for ids already
     * completed.
     */
    private static Set<Long> completedAdvertisements = new HashSet<>();

    @Override
    public void initAdvertisementActivity() {

    }

    @Override
    public void initWebViewActivity() {
    }

    @Override
    public void startButtonClick() {

        // Setting the package forces Chrome; if that package is not installed, startActivity
        // throws ActivityNotFoundException.
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(BrowserType.CHROME.getPackageName());
        intent.setData(Uri.parse(getAdvertisement().getSearchUrl()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Stored before launching so that the elapsed time in onResume is measured from this
        // click; a second click restarts the clock.
        DataHouse.setTime(getAdvertisementActivity(),
                getAdvertisement().getId());

        getContext().startActivity(intent);
    }

    /**
     * Fetches the page with Jsoup and returns the href of the first anchor whose href contains the
     * given text. An IOException from the fetch is rethrown unchecked, and a page with no such
     * anchor makes get() throw NoSuchElementException.
     */
    @SneakyThrows
    private String findHref(final String url,
                            final String contains)  {

        final Document document = Jsoup.connect(url).get();
        return document.selectXpath("//a[contains(@href,'" + contains + "')]")
                .stream().findFirst().get().attr("href"); // 첫번째
    }

    @Override
    public void doneButtonClick() {
    }

    @Override
    public void requestPointButtonClick() {

    }

    @Override
    public void onPageFinished(final WebView webView,
                               final String url) {

    }

    @Override
    public void onLoadResource(final WebView webView,
                               final String url) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {

            case SMART_STORE_ANSWER_REQUEST_CODE: {

                // Only the success code completes the ad; any other result code for this request
                // is ignored.
                if(resultCode == SUCCESS_RESULT_CODE) {
                    getAdvertisementActivity().donNamuCompleteAdvertisement();
                }

                break;
            }
        }
    }

    @Override
    public void onResume() {

        // Checked first, so an ad that is already finished closes the screen even when no share
        // intent is pending.
        if(getAdvertisement() != null && completedAdvertisements.contains(getAdvertisement().getId())) {
            getAdvertisementActivity().finish();
            return;
        }

        final Intent intent = getAdvertisementActivity().getIntent();

        // Only a plain-text share intent carries a product link; any other launch leaves the
        // screen as it is. From here on the advertisement must be set, since its id is read
        // without a null check.
        if(!Intent.ACTION_SEND.equals(intent.getAction())
                || !"text/plain".equals(intent.getType())) {
            return;
        }

        final long orderTime = DataHouse.getTime(getAdvertisementActivity(), getAdvertisement().getId());
        final long now = new Date().getTime();
        final long interval = now - orderTime;
        final Integer stayTime = getAdvertisement().getStayTime();

        // Both values are in milliseconds and the message shows whole seconds. For example, a stay
        // time of 30500 with 12000 elapsed is rejected, and the message says 30 seconds. A null
        // stay time skips the wait entirely.
        if(stayTime != null && interval < stayTime) {

            DiamondTreeUtils.showMessage(getAdvertisementActivity(),
                    MessageFormat.format("Please stay on the product page for {0} seconds.",
                            stayTime / 1000), false);
            return;
        }

        final String sharedUrl = intent.getStringExtra(Intent.EXTRA_TEXT);

        getAdvertisementActivity().hiddenWebView.loadUrl(sharedUrl);
        getAdvertisementActivity().hiddenWebView.setWebViewClient(new WebViewClient() {

            @SneakyThrows
            @Override
            public void onPageFinished(final WebView webView,
                                       final String url) {

                // Decoded so that a percent-encoded product id or URL inside the final address can
                // still be matched.
                final String finalDestination = URLDecoder.decode(url, "UTF-8");

                // Either the product id extracted from the product URL or the full product URL
                // counts as a match in the decoded address.
                if(finalDestination.contains(DiamondTreeUtils.getProductId(getAdvertisement().getProductUrl()))
                        || finalDestination.contains(getAdvertisement().getProductUrl())) {

                    // Added before the result is delivered, so the next onResume finishes the
                    // activity instead of checking again.
                    completedAdvertisements.add(getAdvertisement().getId());
                    // Passes the same request and success codes that this class's onActivityResult
                    // tests for, with no intent data.
                    getAdvertisementActivity().onActivityResult(SMART_STORE_ANSWER_REQUEST_CODE,
                            SUCCESS_RESULT_CODE, null);

                } else {
                    // Shown for every finished load whose address does not match the product.
                    DiamondTreeUtils.showMessage(getAdvertisementActivity(), "The product page is invalid.", false);
                }
            }
        });
    }
}
