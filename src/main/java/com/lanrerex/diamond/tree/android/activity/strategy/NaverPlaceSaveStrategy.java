/*
 * Guides the user to save a place in the WebView and verifies the save before reporting success.
 * Each resource load counts the save panels with a script, scans them for one whose text contains
 * "저장", and outlines it along with other fixed elements. Pressing done runs another script to
 * check whether the save took effect. If it did, the overlay is shown and the account profile page
 * opens, where onPageFinished reads the ID, stores it and finishes with SUCCESS_RESULT_CODE.
 */
package com.lanrerex.diamond.tree.android.activity.strategy;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.lanrerex.diamond.tree.android.DataHouse;
import com.lanrerex.diamond.tree.android.DiamondTreeUtils;
import com.lanrerex.diamond.tree.android.R;
import com.lanrerex.diamond.tree.android.activity.WebViewActivity;

public class NaverPlaceSaveStrategy extends AdvertisementStrategy {

    /**
     * Index of the save panel found by drawNaverPlaceSave. It is null until one matches, and when
     * several match, the last callback to arrive wins.
     */
    private Integer saveButtonIndex = null;

    @Override
    public void initAdvertisementActivity() {

    }

    @Override
    public void initWebViewActivity() {
        getWebViewActivity().webView.loadUrl(getAdvertisement().getSearchUrl());
        // Shows the done button, since this task is confirmed by the user pressing it.
        getWebViewActivity().doneButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {

    }

    private void drawNaverPlaceSave(int count) {
        for(int i=0; i<count; i++) {
            final int index = i;
            // The resource string is a format with an index placeholder. Each callback captures
            // its own copy of the index, because i has moved on before the asynchronous results
            // return.
            getWebViewActivity().webView.evaluateJavascript(String.format("javascript:" + getContext().getString(R.string.naver_place_save_text_content), i), value -> {
                if(value.contains("저장")) {
                    this.saveButtonIndex = index;
                    getWebViewActivity().drawRedBox("yxkiA", index, 10);
                }
            });
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        view.evaluateJavascript("javascript:" + getContext().getString(R.string.naver_place_save_panel_length), value -> {
            // The panel-count script's result is parsed as an integer, which sets how many panels
            // are scanned.
            drawNaverPlaceSave(Integer.valueOf(value));
        });
        getWebViewActivity().drawRedBox("_2Rz9w _33CXK", 0, 10);
        getWebViewActivity().drawRedBox("_2Zmrz", 0, 10);
        getWebViewActivity().drawRedBox("lang", 0, 10);
        getWebViewActivity().drawRedBox("language", 1, 10);
        getWebViewActivity().drawRedBox("icon_line", 0, 10);
        getWebViewActivity().drawRedBox("swt-save-group-item", 0, 10);
        getWebViewActivity().drawRedBox("swt-save-btn", 0 ,10);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        //https://nid.naver.com/mobile/user/help/myInfo.nhn
        if(getWebViewActivity().progressRelativeLayout.getVisibility() == View.VISIBLE && url.startsWith("https://nid.naver.com")) {
            view.evaluateJavascript("javascript:document.getElementsByClassName(\"profile_name_text\")[0].innerHTML", value -> onPageFinished(value));
            view.evaluateJavascript("javascript:document.getElementsByClassName(\"usemail\")[0].innerHTML", value -> onPageFinished(value));
        }
    }

    private void onPageFinished(String value) {
        // Strips the JSON quotes from the script result. Only an address containing the domain is
        // stored, with the domain removed, as the ID.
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
        // Ignores the click until a save panel has been found.
        if(this.saveButtonIndex == null) return;
        getWebViewActivity().webView.evaluateJavascript(String.format(getContext().getString(R.string.naver_place_save_check), this.saveButtonIndex), value -> {
            // The check script's result decides the path: if it contains true, verification
            // continues; otherwise the user is asked to click the outlined box.
            if(value.contains("true")) {
                getWebViewActivity().progressRelativeLayout.setVisibility(View.VISIBLE);
                getWebViewActivity().webView.loadUrl("https://nid.naver.com/mobile/user/help/myInfo.nhn");
            } else {
                DiamondTreeUtils.showMessage(getWebViewActivity(), "Please save the place using click on the red box.", false);
            }
        });
    }

    @Override
    public void requestPointButtonClick() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case WEB_ACTIVITY_REQUEST_CODE:
                if(resultCode == SUCCESS_RESULT_CODE) {
                    getAdvertisementActivity().donNamuCompleteAdvertisement();
                }
                break;
        }
    }
}
