/*
 * Loads the current user's reward list for the app ids Gad holds, and keeps that one LiveData for
 * the whole life of the view model.
 */
package com.ralnezo.sdk.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.ralnezo.sdk.Gad;
import com.ralnezo.sdk.api.GadApi;
import com.ralnezo.sdk.model.RewardListResponse;

public class GadRewardListViewModel extends ViewModel {
    private LiveData<RewardListResponse> rewards;

    /**
     * Loaded once, on the first call; null value on failure.
     */
    public LiveData<RewardListResponse> getRewards() {
        // Caching the LiveData means that observers added after a rotation get the loaded value
        // without a second request.
        if (rewards == null) {
            // Because successOnly is set, an answer with a non-zero code reaches observers as
            // null, the same as a network failure.
            rewards = GadApi.request(api -> api.getRewards(Gad.getAppId(), Gad.getUserId()),
                    RewardListResponse.class, true);
        }
        return rewards;
    }
}
