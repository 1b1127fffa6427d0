package com.ralnezo.sdk.ui.fragment;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;

import com.ralnezo.sdk.R;

/**
 * Asks for confirmation before leaving GadPerformFragment on back press.
 */
public class QuitConfirmCallback extends OnBackPressedCallback {
    public final GadPerformFragment fragment;

    public QuitConfirmCallback(GadPerformFragment fragment, boolean enabled) {
        super(enabled);
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireActivity());
        builder.setMessage(fragment.viewModel.getQuitMessage(fragment.requireContext()));
        // The positive button only dismisses and keeps the user on the screen. Quitting is on the
        // negative button.
        builder.setPositiveButton(R.string.button_cancel, (dialog, which) -> dialog.dismiss());
        builder.setNegativeButton(R.string.button_quit, (dialog, which) -> {
            dialog.dismiss();
            fragment.quit();
        });
        builder.show();
    }
}
