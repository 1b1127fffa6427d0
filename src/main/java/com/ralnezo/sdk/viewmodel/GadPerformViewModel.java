/*
 * Gives GadPerformFragment the question to ask before leaving a mission, read from the SDK's
 * string resources.
 */
package com.ralnezo.sdk.viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.ralnezo.sdk.R;

/**
 * State of GadPerformFragment.
 */
public class GadPerformViewModel extends ViewModel {
    /**
     * The question asked before leaving the mission.
     */
    public String getQuitMessage(Context context) {
        // The text comes from the resources of the Context passed in, so it follows that context's
        // locale.
        return context.getString(R.string.gad_msg_quit);
    }
}
