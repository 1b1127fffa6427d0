/*
 * Static helpers shared by activities. They cover blocking dialogs (plain messages, app updates, a
 * region notice that can open a VPN store page) and a package-installed check. They also pull the
 * last numeric token from a path, look up the advertising id, and send an error code to the server
 * without waiting for a reply. Several helpers read their inputs from DataHouse, so the related
 * values must already be stored.
 */
package com.lanrerex.diamond.tree.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.lanrerex.diamond.tree.android.domain.Advertisement;
import com.lanrerex.diamond.tree.android.domain.ApiResponse;
import com.lanrerex.diamond.tree.android.domain.ErrorCodeLogRequest;
import com.lanrerex.diamond.tree.android.domain.user.User;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.List;
import java.util.TimeZone;

import org.apache.commons.lang3.math.NumberUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiamondTreeUtils {

    public static boolean isPackageInstalled(String packageName, PackageManager pm) {
        // getPackageInfo throws NameNotFoundException for an absent package, which becomes false.
        // On newer Android versions, a package hidden by package-visibility rules also reads as
        // not installed.
        try {
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void showVpnAppInstallDialog(Activity activity) {
        // No dialog is built for an activity that is already finishing, since it could not be
        // shown on that window.
        if (activity.isFinishing()) {
            return;
        }
        // The message and the button action both depend on the device time zone id. Only devices
        // outside "Asia/Seoul" are sent to the stored VPN store URL. On those devices, Uri.parse
        // needs setVpnStoreUrl to have stored a value.
        new AlertDialog.Builder(activity).setMessage(TimeZone.getDefault().getID().equals("Asia/Seoul") ? "You can only access it in South Korea." : "You can only access it in South Korea. Change the country using VPN.").setCancelable(false).setPositiveButton("OK", (dialog, which) -> {
            if (!TimeZone.getDefault().getID().equals("Asia/Seoul")) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(DataHouse.getVpnStoreUrl(activity.getApplicationContext()))));
            }
        }).show();
    }

    public static String getProductId(String path) {
        // The split is on "/" or "=". Tokens that NumberUtils.isCreatable accepts (integers,
        // decimals, hex) are kept, and the last one wins. For example, "item/123/detail?id=456"
        // gives "item", "123", "detail?id", "456", so the result is "456". A path with no numeric
        // token returns null.
        String[] split = path.split("/|=");
        List<String> arr = Lists.newArrayList();
        for (String s : split) {
            if (NumberUtils.isCreatable(s)) {
                arr.add(s);
            }
        }
        if (arr.isEmpty()) {
            return null;
        } else {
            return arr.get(arr.size() - 1);
        }
    }

    public static void showAppUpdateDialog(final Activity activity, String storeUrl) {
        // Both buttons finish the activity, so the screen closes whichever is chosen. Unlike the
        // other dialogs, this one has no isFinishing guard.
        new androidx.appcompat.app.AlertDialog.Builder(activity).setTitle("Do you want to update?").

                setMessage("If it doesn't update, reboot your phone, delete the app, and reinstall it.").

                setCancelable(false).

                setPositiveButton("Yes", (dialog, which) -> {
            Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));
            activity.startActivity(browse);
            activity.finish();
        }).setNegativeButton("No", (dialog, which) -> {
            dialog.dismiss();
            activity.finish();
        }).

                show();
    }

    public static void showMessage(Activity activity, String message, final boolean finish) {
        showMessage(activity, null, message, finish);
    }

    public static void addErrorCodeLog(Context context, String errorCode) {
        // A stored user is required, because user.getId() is called directly. A missing
        // advertisement only leaves advertisementId null, and the naver id is sent as stored.
        Advertisement advertisement = DataHouse.getAdvertisement(context);
        User user = DataHouse.getUser(context);
        String naverId = DataHouse.getNaverId(context);
        ErrorCodeLogRequest request = ErrorCodeLogRequest.builder().userId(user.getId()).advertisementId(advertisement != null ? advertisement.getId() : null).naverId(naverId).errorCode(errorCode).build();

        // The log is sent without waiting for a reply; both callbacks are empty, so no result or
        // failure reaches the caller.
        DataHouse.getApiService(context).addErrorCodeLog(request).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {

            }
        });
    }

    public static void showMessage(final Activity activity, String title, String message, final boolean finish) {
        if (activity.isFinishing()) {
            return;
        }
        // A null title shows the dialog without a title. Since it cannot be cancelled, OK is the
        // only way out, and it closes the activity only when finish is true.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false).setPositiveButton("OK", (dialog, which) -> {
            if (finish) {
                activity.finish();
            }
        }).show();
    }

    public static String getAdId(Context context) {
        AdvertisingIdClient.Info adInfo = null;
        try {
            // getAdvertisingIdInfo blocks and throws IllegalStateException on the main thread, so
            // this must run on a background thread. The three caught exceptions are printed, and
            // the method then returns null.
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        }
        if (adInfo == null) {
            return null;
        }
        return adInfo.getId();
    }

    public static void showAppUpdateDialog(final Activity activity, String message, String storeUrl) {
        new AlertDialog.Builder(activity).
                setMessage(message).

                setCancelable(false).

                setPositiveButton("OK", (dialog, which) -> {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)));
            activity.finish();
        }).setNegativeButton("Cancel", (dialog, which) -> {
            dialog.dismiss();
        }).

                show();
    }

}
