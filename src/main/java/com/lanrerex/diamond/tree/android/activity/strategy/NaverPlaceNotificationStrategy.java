/*
 * Guides the user through turning on notifications for a place in the WebView, then confirms the
 * account and reports success. After init loads the advertisement's search URL, each resource load
 * outlines a fixed list of elements and runs checkNotificationOn. Once the status text matches,
 * checkNotificationOn shows the overlay and opens the account profile page. onPageFinished reads
 * the profile there and, for an address in the naver.com domain, stores the ID and finishes with
 * SUCCESS_RESULT_CODE. onActivityResult on the advertisement screen turns that code into
 * completion.
 */
package com.lanrerex.diamond.tree.android.activity.strategy;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.lanrerex.diamond.tree.android.DataHouse;
import com.lanrerex.diamond.tree.android.R;
import com.lanrerex.diamond.tree.android.activity.WebViewActivity;

public class NaverPlaceNotificationStrategy extends AdvertisementStrategy {

    @Override
    public void initAdvertisementActivity() {

    }

    @Override
    public void initWebViewActivity() {
        getWebViewActivity().webView.loadUrl(getAdvertisement().getSearchUrl());
    }

    @Override
    public void onResume() {

    }

    /**
     * For each index below count, puts the index into the script from the string resource. When
     * the returned text contains "저장", it outlines the yxkiA element at that index.
     */
    private void drawNaverPlaceSave(int count) {
        for(int i=0; i<count; i++) {
            final int index = i;
            getWebViewActivity().webView.evaluateJavascript(String.format("javascript:" + getContext().getString(R.string.naver_place_save_text_content), i), value -> {
                if(value.contains("저장"))
                    getWebViewActivity().drawRedBox("yxkiA", index, 10);
            });
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // Each call re-applies every outline. The index picks which match of a class is outlined;
        // for example, index 1 of language is the second such element.
        getWebViewActivity().drawRedBox("lang", 0, 10);
        getWebViewActivity().drawRedBox("language", 1, 10);
        getWebViewActivity().drawRedBox("_2u3GD", 0, 10);
        getWebViewActivity().drawRedBox("_1mIaL", 0, 10);
        getWebViewActivity().drawRedBox("_2Rz9w _33CXK", 0, 10);
        getWebViewActivity().drawRedBox("_2Rz9w _1R_Zh _1euc2", 0, 10);
        getWebViewActivity().drawRedBox("icon_line", 0, 10);
        getWebViewActivity().drawRedBox("OUh7P", 0, 10);
        getWebViewActivity().drawRedBox("jx9Gc aO2Rv", 0, 10);
        checkNotificationOn();
    }

    /**
     * If the "OUh7P" text contains "알림받는중", this shows the progress overlay and opens the profile
     * page once. The visible overlay is the flag onPageFinished checks.
     */
    private void checkNotificationOn() {
        getWebViewActivity().webView.evaluateJavascript("document.getElementsByClassName(\"OUh7P\")[0].textContent", value -> {
            if(value.contains("알림받는중") && getWebViewActivity().progressRelativeLayout.getVisibility() != View.VISIBLE) {
                getWebViewActivity().progressRelativeLayout.setVisibility(View.VISIBLE);
                getWebViewActivity().webView.loadUrl("https://nid.naver.com/mobile/user/help/myInfo.nhn");
            }
        });
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        //https://nid.naver.com/mobile/user/help/myInfo.nhn
        if(getWebViewActivity().progressRelativeLayout.getVisibility() == View.VISIBLE && url.startsWith("https://nid.naver.com")) {
            // Runs only after checkNotificationOn has made the overlay visible and the finished
            // page is on the account host. Both the name and the email are read, and each result
            // goes to the helper, so a match in either one finishes the activity.
            view.evaluateJavascript("javascript:document.getElementsByClassName(\"profile_name_text\")[0].innerHTML", value -> onPageFinished(value));
            view.evaluateJavascript("javascript:document.getElementsByClassName(\"usemail\")[0].innerHTML", value -> onPageFinished(value));
        }
    }

    private void onPageFinished(String value) {
        getWebViewActivity().progressRelativeLayout.setVisibility(View.GONE);
        String target = value.replaceAll("\"", "");
        if(target.contains("@naver.com")) {
            target = target.replaceAll("@naver.com", "");
            DataHouse.setNaverId(getContext(), target);
            Intent intent = new Intent();
            getWebViewActivity().setResult(SUCCESS_RESULT_CODE, intent);
            getWebViewActivity().finish();
        }
    }

    @Override
    public void startButtonClick() {
        Intent intent = new Intent(getAdvertisementActivity(), WebViewActivity.class);
        getAdvertisementActivity().startActivityForResult(intent, WEB_ACTIVITY_REQUEST_CODE);
    }

    @Override
    public void doneButtonClick() {
    }

    @Override
    public void requestPointButtonClick() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case WEB_ACTIVITY_REQUEST_CODE:
                // Only the success code completes the advertisement; any other result does
                // nothing.
                if(resultCode == SUCCESS_RESULT_CODE) {
                    getAdvertisementActivity().donNamuCompleteAdvertisement();
                }
                break;
        }
    }
}
