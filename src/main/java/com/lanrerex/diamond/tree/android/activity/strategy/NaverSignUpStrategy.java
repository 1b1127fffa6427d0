/*
 * Guides the user through an account sign-up page and confirms it through the profile page. Init
 * loads the advertisement's search URL and shows the done button, and each resource load outlines
 * fixed checkboxes and buttons. Pressing done shows the overlay and opens the profile page, where
 * onPageFinished reads the profile name. An address with the domain is stored and the activity
 * finishes with SUCCESS_RESULT_CODE; otherwise the search URL is reloaded with a prompt.
 */
package com.lanrerex.diamond.tree.android.activity.strategy;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.lanrerex.diamond.tree.android.DataHouse;
import com.lanrerex.diamond.tree.android.DiamondTreeUtils;
import com.lanrerex.diamond.tree.android.activity.WebViewActivity;

public class NaverSignUpStrategy extends AdvertisementStrategy {

    @Override
    public void initAdvertisementActivity() {

    }

    @Override
    public void initWebViewActivity() {
        getWebViewActivity().webView.loadUrl(getAdvertisement().getSearchUrl());
        getWebViewActivity().doneButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {

    }


    @Override
    public void onLoadResource(WebView view, String url) {
        // Indexes 1 and 2 outline the second and third input_chk elements, and index 1 outlines
        // the second btn_type element.
        getWebViewActivity().drawRedBox("input_chk", 1, 10);
        getWebViewActivity().drawRedBox("input_chk", 2, 10);
        getWebViewActivity().drawRedBox("btn_type", 1, 10);
        getWebViewActivity().drawRedBox("icon_line", 0 ,10);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        //https://nid.naver.com/mobile/user/help/myInfo.nhn
        if(getWebViewActivity().progressRelativeLayout.getVisibility() == View.VISIBLE && url.startsWith("https://nid.naver.com")) {
            // Only the profile name is read here. The overlay is hidden on the result, so later
            // page loads on the same host are ignored.
            view.evaluateJavascript("javascript:document.getElementsByClassName(\"profile_name_text\")[0].innerHTML", value -> {
                String target = value.replaceAll("\"", "");
                getWebViewActivity().progressRelativeLayout.setVisibility(View.GONE);
                if(target.contains("@naver.com")) {
                    target = target.replaceAll("@naver.com", "");
                    DataHouse.setNaverId(getContext(), target);
                    Intent intent = new Intent();
                    getWebViewActivity().setResult(SUCCESS_RESULT_CODE, intent);
                    getWebViewActivity().finish();
                } else {
                    DiamondTreeUtils.showMessage(getWebViewActivity(), "Please sign up.", false);
                    getWebViewActivity().webView.loadUrl(getAdvertisement().getSearchUrl());
                }
            });
        }
    }

    @Override
    public void startButtonClick() {
        Intent intent = new Intent(getAdvertisementActivity(), WebViewActivity.class);
        getAdvertisementActivity().startActivityForResult(intent, WEB_ACTIVITY_REQUEST_CODE);
    }

    @Override
    public void doneButtonClick() {
        // The overlay must be visible before loading, because onPageFinished acts only while it is
        // shown.
        getWebViewActivity().progressRelativeLayout.setVisibility(View.VISIBLE);
        getWebViewActivity().webView.loadUrl("https://nid.naver.com/mobile/user/help/myInfo.nhn");
    }

    @Override
    public void requestPointButtonClick() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case WEB_ACTIVITY_REQUEST_CODE:
                // Any result other than the success code leaves the advertisement incomplete.
                if(resultCode == SUCCESS_RESULT_CODE) {
                    getAdvertisementActivity().donNamuCompleteAdvertisement();
                }
                break;
        }
    }
}
