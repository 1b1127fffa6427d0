/*
 * Loads the current user's mission list for the app ids Gad holds, and keeps that one LiveData for
 * the whole life of the view model.
 */
package com.ralnezo.sdk.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.ralnezo.sdk.Gad;
import com.ralnezo.sdk.api.GadApi;
import com.ralnezo.sdk.model.MissionListResponse;

public class GadMissionListViewModel extends ViewModel {
    private LiveData<MissionListResponse> missions;

    /**
     * Loaded once, on the first call; null value on failure.
     */
    public LiveData<MissionListResponse> getMissions() {
        // Caching the LiveData means that observers added after a rotation get the loaded value
        // without a second request.
        if (missions == null) {
            // Because successOnly is set, an answer with a non-zero code reaches observers as
            // null, the same as a network failure.
            missions = GadApi.request(api -> api.getMissions(Gad.getAppId(), Gad.getUserId()),
                    MissionListResponse.class, true);
        }
        return missions;
    }
}
