/*
 * Robolectric tests for the ad mission screen, one mission per key argument. open hosts the
 * fragment and waits for its advertisement to load. pick writes a real PNG and feeds it to
 * onActivityResult as the gallery reply would. Together the tests cover image scaling and removal,
 * the multipart proof sent to the stub Gad server, local refusals, a server refusal, and the
 * permission dialog.
 */
package com.ralnezo.sdk.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ralnezo.sdk.GadTestBase;
import com.ralnezo.sdk.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.server.StubServers.GadProof;

public class AdMissionFragmentTest extends GadTestBase {
    /**
     * Set by open and used by pick and the assertions, so open must run first in every test.
     */
    private AppCompatActivity activity;
    private AdMissionFragment fragment;

    private void open(String key) {
        Bundle args = new Bundle();
        args.putString("key", key);
        fragment = new AdMissionFragment();
        fragment.setArguments(args);
        activity = host(fragment);
        // The screen is usable only once the advertisement for the key has arrived from the
        // server.
        await(() -> fragment.binding.getAdvertisement() != null);
    }

    /** Delivers a PNG of that size as the gallery would. */
    private void pick(int width, int height) throws Exception {
        // A real file is written because the fragment decodes the image from the returned URI.
        File png = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Calls onActivityResult directly with request code 1001, the code the tests use for the
        // gallery pick.
        fragment.onActivityResult(1001, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    /** Refused at once: the toast shows before any answer could arrive, and the button stays enabled (not sent). */
    private void confirmIsRefused(int message) {
        // performClick runs synchronously, so a toast present right after it was raised before any
        // network reply.
        fragment.binding.confirm.performClick();
        assertEquals(app.getString(message), ShadowToast.getTextOfLatestToast());
        assertTrue(fragment.binding.confirm.isEnabled());
    }

    @Test
    public void proofWithImagesAndTextIsUploaded() throws Exception {
        // The permission is granted first so the image click goes straight to the gallery.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open("review-app");
        assertEquals("Write a review", fragment.binding.top.title.getText().toString());

        click(fragment.binding.image0);
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        pick(1600, 400);
        pick(20, 20);
        pick(30, 30);
        // The 1600x400 pick is stored as 800x200: both sides are halved, which keeps the 4:1
        // ratio.
        Bitmap first = fragment.images.get(0);
        assertEquals(800, first.getWidth());
        assertEquals(200, first.getHeight());
        // Clicking a filled slot removes its image. The remaining two shift down, so the 20-wide
        // image is now first and the third slot is empty.
        click(fragment.binding.image0);
        assertEquals(2, fragment.images.size());
        assertEquals(20, fragment.images.get(0).getWidth());
        assertNull(fragment.binding.image2.getDrawable());

        fragment.binding.edit.setText("my review");
        click(fragment.binding.confirm);
        assertEquals(app.getString(R.string.msg_submit_mission), awaitDialogMessage());
        GadProof proof = servers.gadProofs(ACCOUNT).get(0);
        // Five parts are sent: key, account, text, and one part per image. The image parts are
        // named by position, image0 and image1, not by file name.
        assertEquals(5, proof.parts);
        assertEquals("review-app", proof.key);
        assertEquals(ACCOUNT, proof.account);
        assertEquals("my review", proof.text);
        assertEquals(List.of("image0", "image1"), proof.fileNames);
        Button ok = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
        // Confirming the success dialog closes the host activity.
        click(ok);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingImageOrTextIsRefusedBeforeSending() throws Exception {
        open("share-post");
        fragment.binding.edit.setText("text");
        // The image check comes first: text alone is refused with the image message.
        confirmIsRefused(R.string.error_msg_image_not_found);

        pick(10, 10);
        fragment.binding.edit.setText("");
        // With an image but empty text, the text message appears. Neither attempt reaches the
        // server.
        confirmIsRefused(R.string.error_msg_input_text);
        assertTrue(servers.gadProofs(ACCOUNT).isEmpty());
    }

    @Test
    public void refusedProofShowsTheServersMessage() throws Exception {
        // The mission is proven directly through the API, so the fragment's own submission is the
        // duplicate.
        prove("follow-page");
        open("follow-page");
        pick(10, 10);
        fragment.binding.edit.setText("again");
        click(fragment.binding.confirm);
        await(() -> "This mission was already submitted.".equals(ShadowToast.getTextOfLatestToast()));
        // The toast carries the server's text, and the rejected submission adds no proof.
        assertEquals(1, servers.gadProofs(ACCOUNT).size());
    }

    @Test
    public void deniedPermissionShowsTheSettingsDialog() {
        open("share-post");
        // Empty grant results, as when the request is interrupted, show no dialog. Only an
        // explicit denial shows it.
        fragment.onRequestPermissionsResult(1002, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[0]);
        assertNull(ShadowDialog.getLatestDialog());
        fragment.onRequestPermissionsResult(1002, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.msg_image_permission), awaitDialogMessage());
    }
}
