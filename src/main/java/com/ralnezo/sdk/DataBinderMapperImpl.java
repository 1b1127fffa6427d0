/*
 * Tells the data binding framework which binding class belongs to each of the SDK's three fragment
 * layouts. The framework turns the tag on an inflated root into a layout id through getLayoutId,
 * then asks getDataBinder for the binding. Ids and tags not listed here give null or 0, which
 * tells the framework this mapper does not know them. BR_NAMES turns variable ids back into names
 * by their index.
 */
package com.ralnezo.sdk;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralnezo.sdk.databinding.GadFragmentAdMissionBinding;
import com.ralnezo.sdk.databinding.GadFragmentMissionListBinding;
import com.ralnezo.sdk.databinding.GadFragmentRewardListBinding;

import java.util.HashMap;

/**
 * Maps the SDK's layouts to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Same ids as the app's BR.
     */
    private static final String[] BR_NAMES = {"_all", "advertisement", "callback", "listener", "mission", "reward"};
    /**
     * The keys are the tags in the "layout/<name>_0" form that the framework writes on each
     * layout's root view.
     */
    private static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<>();

    static {
        LAYOUT_IDS.put("layout/gad_fragment_ad_mission_0", R.layout.gad_fragment_ad_mission);
        LAYOUT_IDS.put("layout/gad_fragment_mission_list_0", R.layout.gad_fragment_mission_list);
        LAYOUT_IDS.put("layout/gad_fragment_reward_list_0", R.layout.gad_fragment_reward_list);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // This is an if chain and not a switch because R.layout fields in a library module are not
        // compile-time constants, so they cannot be switch labels.
        if (layoutId == R.layout.gad_fragment_ad_mission) {
            return new GadFragmentAdMissionBinding(component, view);
        } else if (layoutId == R.layout.gad_fragment_mission_list) {
            return new GadFragmentMissionListBinding(component, view);
        } else if (layoutId == R.layout.gad_fragment_reward_list) {
            return new GadFragmentRewardListBinding(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout here has a merge root, so only a single root view can be bound.
        return views == null || views.length != 1 ? null : getDataBinder(component, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and an unknown tag both end as 0, the framework's value for "no layout".
        Integer layoutId = tag == null ? null : LAYOUT_IDS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // The id indexes the array: 2 gives "callback", while a negative id or any id from 6 up
        // gives null.
        return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
    }
}
