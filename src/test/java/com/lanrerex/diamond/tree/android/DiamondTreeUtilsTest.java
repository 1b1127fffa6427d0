/*
 * Checks DiamondTreeUtils helpers one at a time: product-id parsing, package lookup, the VPN
 * dialog in two time zones, the error-code log reaching the server, and the data-binding mapper's
 * delegation. The VPN and log tests first start the app so that remote data or a signed-in user is
 * stored. They change the JVM default time zone, so the zone is saved when the test is built and
 * restored after each test.
 */
package com.lanrerex.diamond.tree.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.lanrerex.diamond.tree.android.activity.SignInActivity;
import com.ralnezo.sdk.databinding.GadFragmentMissionListBinding;

import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.StubServers;

public class DiamondTreeUtilsTest extends AppTestBase {
    /**
     * The default zone is JVM-wide, so a test that leaves it changed would affect later tests.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void productIdIsTheLastNumericToken() {
        assertEquals("4821937561", DiamondTreeUtils.getProductId("https://smartstore.example/store/products/4821937561"));
        // The last run of digits wins: "123" comes earlier in the string, so "45" is returned.
        assertEquals("45", DiamondTreeUtils.getProductId("item/123/ref=45"));
        // A path with no digits gives null.
        assertNull(DiamondTreeUtils.getProductId("https://smartstore.example/store/products"));
    }

    @Test
    public void installedPackagesAreFound() {
        PackageInfo vpn = new PackageInfo();
        vpn.packageName = "com.example.vpn";
        // The package is registered only in Robolectric's shadow package manager.
        shadowOf(app.getPackageManager()).installPackage(vpn);
        assertTrue(DiamondTreeUtils.isPackageInstalled("com.example.vpn", app.getPackageManager()));
        assertFalse(DiamondTreeUtils.isPackageInstalled("com.example.missing", app.getPackageManager()));
    }

    @Test
    public void vpnDialogOpensTheVpnStoreOnlyOutsideSeoul() {
        // Building the sign-in screen makes the app fetch remote data; the dialog reads the stored
        // VPN store URL, so the test waits for it.
        Robolectric.buildActivity(SignInActivity.class).setup();
        await(() -> DataHouse.getVpnStoreUrl(app) != null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // In the Seoul zone the dialog has no VPN hint, and its positive button starts nothing.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"));
        DiamondTreeUtils.showVpnAppInstallDialog(activity);
        assertEquals("You can only access it in South Korea.", awaitDialogMessage());
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Outside Seoul the message adds the VPN hint, and the button opens the stored store URL
        // with ACTION_VIEW.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        DiamondTreeUtils.showVpnAppInstallDialog(activity);
        assertEquals("You can only access it in South Korea. Change the country using VPN.", awaitDialogMessage());
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://store.example.com/apps/vpn", store.getDataString());
    }

    @Test
    public void errorCodeLogReachesTheServer() {
        // Signing in first stores the user whose id the log carries.
        signIn("log@example.com");
        DiamondTreeUtils.addErrorCodeLog(app, "WEBVIEW_TIMEOUT");

        // The log is sent asynchronously, so the test waits until the server has at least one
        // entry.
        await(() -> !servers.errorCodeLogs().isEmpty());
        StubServers.ErrorCodeLog log = servers.errorCodeLogs().get(0);
        assertEquals(DataHouse.getUser(app).getId(), log.userId);
        assertEquals("WEBVIEW_TIMEOUT", log.errorCode);
        assertNull(log.advertisementId);
    }

    @Test
    public void dataBindingGoesThroughTheDependencyMappers() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        // Both null and an unknown layout tag give 0.
        assertEquals(0, mapper.getLayoutId(null));
        assertEquals(0, mapper.getLayoutId("layout/unknown_0"));
        assertEquals("mission", mapper.convertBrIdToString(4));
        // The dependency mappers come back in this order: the base adapters first, then the SDK's
        // mapper.
        assertEquals(List.of(androidx.databinding.library.baseAdapters.DataBinderMapperImpl.class, com.ralnezo.sdk.DataBinderMapperImpl.class),
                mapper.collectDependencies().stream().map(Object::getClass).toList());
        // Inflating a layout that lives only in the SDK yields the SDK's binding class, so the
        // lookup went through the dependency mappers.
        assertTrue(DataBindingUtil.inflate(LayoutInflater.from(app), com.ralnezo.sdk.R.layout.gad_fragment_mission_list, null, false)
                instanceof GadFragmentMissionListBinding);
    }
}
