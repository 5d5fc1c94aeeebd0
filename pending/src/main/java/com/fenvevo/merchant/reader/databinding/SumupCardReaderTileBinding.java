/*
 * Wraps the ConstraintLayout root of the sumup_card_reader_tile layout, where no child is looked
 * up by id, so binding is only a null check and a cast. Both inflate overloads end in bind, and
 * bind also accepts a root inflated elsewhere.
 */
package com.fenvevo.merchant.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvevo.merchant.reader.R;

public final class SumupCardReaderTileBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private SumupCardReaderTileBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SumupCardReaderTileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SumupCardReaderTileBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false makes the inflater return the new layout root instead of parent, while
        // parent, when given, still supplies layout params; the attach is then done by hand only
        // when requested.
        View root = inflater.inflate(R.layout.sumup_card_reader_tile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SumupCardReaderTileBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new SumupCardReaderTileBinding((ConstraintLayout) rootView);
    }
}
