/*
 * Binds the basic card-reader layout, whose ConstraintLayout root holds a card, an icon and two
 * text views. inflate creates the view tree and delegates to bind. bind looks up each required
 * child in turn and reuses the root as a second field. If a child is absent, bind throws a
 * NullPointerException naming the first one missing.
 */
package com.fenvevo.merchant.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.fenvevo.merchant.reader.R;

public final class SumupCardReaderBasicBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialCardView cardBasic;

    @NonNull
    public final ConstraintLayout containerReaderNotSaved;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvTitle;

    private SumupCardReaderBasicBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull MaterialCardView cardBasic,
            @NonNull ConstraintLayout containerReaderNotSaved,
            @NonNull ImageView ivIcon,
            @NonNull TextView tvSubtitle,
            @NonNull TextView tvTitle
    ) {
        this.rootView = rootView;
        this.cardBasic = cardBasic;
        this.containerReaderNotSaved = containerReaderNotSaved;
        this.ivIcon = ivIcon;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SumupCardReaderBasicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SumupCardReaderBasicBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false lets the inflater return the layout root; parent, if given, only supplies
        // layout params, and attaching is done below by hand.
        View root = inflater.inflate(R.layout.sumup_card_reader_basic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SumupCardReaderBasicBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break leaves id on the child that was
        // not found.
        missingId:
        {
            // findChildViewById searches the root's descendants; the root itself is taken directly
            // below rather than by id.
            id = R.id.card_basic;
            MaterialCardView cardBasic = ViewBindings.findChildViewById(rootView, id);
            if (cardBasic == null) {
                break missingId;
            }

            // The root layout itself serves as the "reader not saved" container.
            ConstraintLayout containerReaderNotSaved = (ConstraintLayout) rootView;

            // Lookup order decides which id is reported: with iv_icon and tv_title both absent,
            // the message names iv_icon.
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_subtitle;
            TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // rootView is passed twice, as the root and as containerReaderNotSaved, so both fields
            // point to one object and any change made through either affects the other.
            return new SumupCardReaderBasicBinding(
                    (ConstraintLayout) rootView,
                    cardBasic,
                    containerReaderNotSaved,
                    ivIcon,
                    tvSubtitle,
                    tvTitle
            );
        }
        // Reached only by a break; the resource name gives the full package:type/entry form for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
