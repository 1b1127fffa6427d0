/*
 * Looks up the header, title and description views under the root it is given.
 * GadFragmentAdMissionBinding builds it for its nested top view and sets the two texts through it.
 */
package com.ralnezo.sdk.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ralnezo.sdk.R;

/**
 * Binding of gad_top_bar: header block with the advertisement's title and description.
 */
public class GadTopBarBinding extends ViewDataBinding {
    public final View header;
    public final TextView title;
    public final TextView description;

    public GadTopBarBinding(Object bindingComponent, View root) {
        // The count of observed fields is 0, since the texts are set directly by the owning
        // binding.
        super(bindingComponent, root, 0);
        header = root.findViewById(R.id.header);
        title = root.findViewById(R.id.title);
        description = root.findViewById(R.id.description);
    }
}
