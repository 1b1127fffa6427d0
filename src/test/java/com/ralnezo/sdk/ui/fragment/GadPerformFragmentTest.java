/*
 * Robolectric test for the SDK's perform screen: a back press must ask before quitting.
 * backThenButton triggers back through the activity's dispatcher, waits for the quit dialog, and
 * returns one of its buttons. Each call therefore opens a new dialog.
 */
package com.ralnezo.sdk.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ralnezo.sdk.GadTestBase;
import com.ralnezo.sdk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GadPerformFragmentTest extends GadTestBase {

    private Button backThenButton(AppCompatActivity activity, int which) {
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(app.getString(R.string.gad_msg_quit), awaitDialogMessage());
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which);
    }

    @Test
    public void backAsksBeforeQuitting() {
        AppCompatActivity activity = host(new GadPerformFragment());

        // On this dialog the positive button is labelled "Cancel" and only dismisses it, leaving
        // the activity open.
        Button cancel = backThenButton(activity, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Cancel", cancel.getText().toString());
        click(cancel);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());

        // The negative button is labelled "Quit" and finishes the host activity.
        Button quit = backThenButton(activity, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Quit", quit.getText().toString());
        click(quit);
        assertTrue(activity.isFinishing());
    }
}
