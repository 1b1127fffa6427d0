/*
 * Fragment in which the user performs a mission. It inflates a fixed layout, takes a view model
 * scoped to itself, and registers a back-press callback tied to its own lifecycle. quit is the
 * exit path and finishes the whole hosting activity.
 */
package com.ralnezo.sdk.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.ralnezo.sdk.R;
import com.ralnezo.sdk.viewmodel.GadPerformViewModel;

/**
 * Screen shown while the user performs a mission. Back asks for confirmation (QuitConfirmCallback)
 * before the screen closes.
 */
public class GadPerformFragment extends BaseFragment {
    public GadPerformViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing the fragment as owner scopes the view model to it, so the view model survives
        // configuration changes but not the fragment's removal.
        viewModel = new ViewModelProvider(this).get(GadPerformViewModel.class);
        // With the fragment as lifecycle owner, the dispatcher drops the callback once the
        // fragment is destroyed. requireActivity throws when the fragment is not attached.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new QuitConfirmCallback(this, true));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gad_fragment_perform, container, false);
    }

    /**
     * Closes the screen.
     */
    public void quit() {
        // This finishes the activity itself, not only this fragment.
        requireActivity().finish();
    }
}
