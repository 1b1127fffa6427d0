/*
 * Robolectric tests for the SDK's mission and reward lists, run against the stub Gad server.
 * Proofs posted beforehand with prove decide which missions remain and which rewards appear.
 * Loading is asynchronous, so each test awaits the adapter count or the empty view before
 * asserting.
 */
package com.ralnezo.sdk.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnezo.sdk.GadTestBase;
import com.ralnezo.sdk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GadListFragmentsTest extends GadTestBase {

    private static String row(ListView list, int position, int id) {
        // Builds a fresh row view through the adapter, with no recycled view, and reads one
        // TextView in it by id.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void missionListShowsTheMissionsNotYetProven() throws Exception {
        // Proving one mission removes it from the list, which then holds the two missions not yet
        // proven.
        prove("follow-page");
        MissionListFragment fragment = new MissionListFragment();
        host(fragment);
        await(() -> fragment.adapter.getCount() == 2);
        assertEquals("Write a review", row(fragment.binding.missionList, 0, R.id.title));
        assertEquals("10", row(fragment.binding.missionList, 1, R.id.point));
        assertEquals(View.GONE, fragment.binding.empty.getVisibility());
    }

    @Test
    public void missionListIsEmptyOnceEveryMissionIsProven() throws Exception {
        for (String key : new String[]{"review-app", "follow-page", "share-post"}) {
            prove(key);
        }
        MissionListFragment fragment = new MissionListFragment();
        host(fragment);
        // With every mission proven, the empty view is shown and the adapter holds nothing.
        await(() -> fragment.binding.empty.getVisibility() == View.VISIBLE);
        assertEquals(0, fragment.adapter.getCount());
    }

    @Test
    public void failedLoadsShowTheErrorToasts() {
        // With the servers stopped, each list shows its own error toast; each is awaited before
        // the next fragment is hosted.
        servers.stop();
        host(new MissionListFragment());
        await(() -> app.getString(R.string.error_msg_get_missions).equals(ShadowToast.getTextOfLatestToast()));
        host(new RewardListFragment());
        await(() -> app.getString(R.string.error_msg_get_rewards).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rewardListShowsEachProofReceived() throws Exception {
        // Each received proof appears as one reward row with the mission's title and points.
        prove("follow-page");
        RewardListFragment fragment = new RewardListFragment();
        host(fragment);
        await(() -> fragment.adapter.getCount() == 1);
        assertEquals("Follow our page", row(fragment.binding.rewardList, 0, R.id.title));
        assertEquals("15", row(fragment.binding.rewardList, 0, R.id.point));
        assertEquals(View.GONE, fragment.binding.empty.getVisibility());
    }

    @Test
    public void rewardListIsEmptyWithoutProofs() {
        RewardListFragment fragment = new RewardListFragment();
        host(fragment);
        await(() -> fragment.binding.empty.getVisibility() == View.VISIBLE);
        assertEquals(0, fragment.adapter.getCount());
    }
}
