/*
 * Maps each advertisement kind to the strategy object that handles it. getStrategy builds a new
 * strategy instance on every call, so no state is shared between callers.
 */
package com.lanrerex.diamond.tree.android.enumeration;

import com.lanrerex.diamond.tree.android.activity.strategy.AdvertisementStrategy;
import com.lanrerex.diamond.tree.android.activity.strategy.NaverPlaceNotificationStrategy;
import com.lanrerex.diamond.tree.android.activity.strategy.NaverPlaceSaveStrategy;
import com.lanrerex.diamond.tree.android.activity.strategy.NaverSignUpStrategy;
import com.lanrerex.diamond.tree.android.activity.strategy.SmartStoreAnswerStrategy;

import lombok.SneakyThrows;

public enum AdvertisementType {
    SMART_STORE_ANSWER,
    NAVER_PLACE_NOTIFICATION,
    NAVER_PLACE_SAVE,
    NAVER_SIGN_UP;

    /**
     * SneakyThrows lets the checked Exception in the default branch escape without a throws
     * clause. Every current constant has its own case, so that branch runs only if a constant is
     * added without a matching case.
     */
    @SneakyThrows
    public AdvertisementStrategy getStrategy() {
        switch (this) {
            case SMART_STORE_ANSWER:
                return new SmartStoreAnswerStrategy();
            case NAVER_PLACE_NOTIFICATION:
                return new NaverPlaceNotificationStrategy();
            case NAVER_PLACE_SAVE:
                return new NaverPlaceSaveStrategy();
            case NAVER_SIGN_UP:
                return new NaverSignUpStrategy();
            default:
                throw new Exception();
        }
    }
}
