/*
 * Binds the detailed card-reader layout, a ConstraintLayout root with eighteen required children.
 * Those children are buttons, a card, containers, a divider, a constraint Group, images, a
 * progress view and text views. inflate inflates the layout and hands the root to bind. bind
 * resolves every child by id in constructor order, stops at the first that is absent, and throws a
 * NullPointerException carrying that id's resource name. When all are found, the private
 * constructor stores them in public final fields. The binding is therefore a fixed set of
 * references into one view tree and holds no other state.
 */
package com.fenvevo.merchant.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.fenvevo.designlib.circuitui.components.SumUpButton;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ui.views.IndeterminateCircularProgress;

public final class SumupCardReaderDetailedBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SumUpButton btnFwUpdate;

    @NonNull
    public final SumUpButton btnPrimary;

    @NonNull
    public final MaterialCardView cardDetailed;

    @NonNull
    public final LinearLayout containerAttributeFive;

    @NonNull
    public final LinearLayout containerInfo;

    @NonNull
    public final LinearLayout containerState;

    /**
     * Typed as plain View, so only View methods are available on the divider without a cast.
     */
    @NonNull
    public final View dividerDetails;

    /**
     * A constraint Group draws nothing itself; it applies its visibility and elevation to the
     * views it references. Toggling this field therefore shows or hides other children at once.
     */
    @NonNull
    public final Group groupReaderFwUpdate;

    @NonNull
    public final ImageView ivReaderIcon;

    @NonNull
    public final ImageView ivState;

    /**
     * Uses the module's own progress view type, so the layout must declare this exact class under
     * loading_connect for bind to succeed.
     */
    @NonNull
    public final IndeterminateCircularProgress loadingConnect;

    @NonNull
    public final TextView tvAttributeFive;

    @NonNull
    public final TextView tvAttributeFour;

    @NonNull
    public final TextView tvAttributeOne;

    @NonNull
    public final TextView tvAttributeThree;

    @NonNull
    public final TextView tvAttributeTwo;

    @NonNull
    public final TextView tvReaderTitle;

    @NonNull
    public final TextView tvState;

    /**
     * Private so that instances come only from bind, which has already confirmed that none of
     * these arguments is null.
     */
    private SumupCardReaderDetailedBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull SumUpButton btnFwUpdate,
            @NonNull SumUpButton btnPrimary,
            @NonNull MaterialCardView cardDetailed,
            @NonNull LinearLayout containerAttributeFive,
            @NonNull LinearLayout containerInfo,
            @NonNull LinearLayout containerState,
            @NonNull View dividerDetails,
            @NonNull Group groupReaderFwUpdate,
            @NonNull ImageView ivReaderIcon,
            @NonNull ImageView ivState,
            @NonNull IndeterminateCircularProgress loadingConnect,
            @NonNull TextView tvAttributeFive,
            @NonNull TextView tvAttributeFour,
            @NonNull TextView tvAttributeOne,
            @NonNull TextView tvAttributeThree,
            @NonNull TextView tvAttributeTwo,
            @NonNull TextView tvReaderTitle,
            @NonNull TextView tvState
    ) {
        this.rootView = rootView;
        this.btnFwUpdate = btnFwUpdate;
        this.btnPrimary = btnPrimary;
        this.cardDetailed = cardDetailed;
        this.containerAttributeFive = containerAttributeFive;
        this.containerInfo = containerInfo;
        this.containerState = containerState;
        this.dividerDetails = dividerDetails;
        this.groupReaderFwUpdate = groupReaderFwUpdate;
        this.ivReaderIcon = ivReaderIcon;
        this.ivState = ivState;
        this.loadingConnect = loadingConnect;
        this.tvAttributeFive = tvAttributeFive;
        this.tvAttributeFour = tvAttributeFour;
        this.tvAttributeOne = tvAttributeOne;
        this.tvAttributeThree = tvAttributeThree;
        this.tvAttributeTwo = tvAttributeTwo;
        this.tvReaderTitle = tvReaderTitle;
        this.tvState = tvState;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SumupCardReaderDetailedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SumupCardReaderDetailedBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false so the inflater returns the layout root; parent only contributes
        // layout params, and the manual addView attaches the view only when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.sumup_card_reader_detailed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SumupCardReaderDetailedBinding bind(@NonNull View rootView) {
        // id is updated right before each lookup, so when a break leaves the block it holds
        // exactly the id that failed.
        int id;
        missingId:
        {
            // Lookups follow constructor order and report only the first gap. For example, if
            // btn_primary and tv_state are both missing, the message names btn_primary; once that
            // is restored, the next run names tv_state.
            id = R.id.btn_fw_update;
            SumUpButton btnFwUpdate = ViewBindings.findChildViewById(rootView, id);
            if (btnFwUpdate == null) {
                break missingId;
            }

            id = R.id.btn_primary;
            SumUpButton btnPrimary = ViewBindings.findChildViewById(rootView, id);
            if (btnPrimary == null) {
                break missingId;
            }

            id = R.id.card_detailed;
            MaterialCardView cardDetailed = ViewBindings.findChildViewById(rootView, id);
            if (cardDetailed == null) {
                break missingId;
            }

            id = R.id.container_attribute_five;
            LinearLayout containerAttributeFive = ViewBindings.findChildViewById(rootView, id);
            if (containerAttributeFive == null) {
                break missingId;
            }

            id = R.id.container_info;
            LinearLayout containerInfo = ViewBindings.findChildViewById(rootView, id);
            if (containerInfo == null) {
                break missingId;
            }

            id = R.id.container_state;
            LinearLayout containerState = ViewBindings.findChildViewById(rootView, id);
            if (containerState == null) {
                break missingId;
            }

            id = R.id.divider_details;
            // Requested as a plain View, so any view type carrying divider_details satisfies the
            // check.
            View dividerDetails = ViewBindings.findChildViewById(rootView, id);
            if (dividerDetails == null) {
                break missingId;
            }

            id = R.id.group_reader_fw_update;
            // A Group is a View in the hierarchy, so it is found by id like the other children
            // even though it has no visible content.
            Group groupReaderFwUpdate = ViewBindings.findChildViewById(rootView, id);
            if (groupReaderFwUpdate == null) {
                break missingId;
            }

            id = R.id.iv_reader_icon;
            ImageView ivReaderIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivReaderIcon == null) {
                break missingId;
            }

            id = R.id.iv_state;
            ImageView ivState = ViewBindings.findChildViewById(rootView, id);
            if (ivState == null) {
                break missingId;
            }

            id = R.id.loading_connect;
            // findChildViewById returns a generic type cast at this assignment, so a view of
            // another class under loading_connect throws ClassCastException here instead of being
            // reported as missing.
            IndeterminateCircularProgress loadingConnect = ViewBindings.findChildViewById(rootView, id);
            if (loadingConnect == null) {
                break missingId;
            }

            id = R.id.tv_attribute_five;
            TextView tvAttributeFive = ViewBindings.findChildViewById(rootView, id);
            if (tvAttributeFive == null) {
                break missingId;
            }

            id = R.id.tv_attribute_four;
            TextView tvAttributeFour = ViewBindings.findChildViewById(rootView, id);
            if (tvAttributeFour == null) {
                break missingId;
            }

            id = R.id.tv_attribute_one;
            TextView tvAttributeOne = ViewBindings.findChildViewById(rootView, id);
            if (tvAttributeOne == null) {
                break missingId;
            }

            id = R.id.tv_attribute_three;
            TextView tvAttributeThree = ViewBindings.findChildViewById(rootView, id);
            if (tvAttributeThree == null) {
                break missingId;
            }

            id = R.id.tv_attribute_two;
            TextView tvAttributeTwo = ViewBindings.findChildViewById(rootView, id);
            if (tvAttributeTwo == null) {
                break missingId;
            }

            id = R.id.tv_reader_title;
            TextView tvReaderTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvReaderTitle == null) {
                break missingId;
            }

            id = R.id.tv_state;
            TextView tvState = ViewBindings.findChildViewById(rootView, id);
            if (tvState == null) {
                break missingId;
            }

            // Reached only after all eighteen lookups succeed; the root cast is checked only at
            // this point, so a root that is not a ConstraintLayout fails here with
            // ClassCastException.
            return new SumupCardReaderDetailedBinding(
                    (ConstraintLayout) rootView,
                    btnFwUpdate,
                    btnPrimary,
                    cardDetailed,
                    containerAttributeFive,
                    containerInfo,
                    containerState,
                    dividerDetails,
                    groupReaderFwUpdate,
                    ivReaderIcon,
                    ivState,
                    loadingConnect,
                    tvAttributeFive,
                    tvAttributeFour,
                    tvAttributeOne,
                    tvAttributeThree,
                    tvAttributeTwo,
                    tvReaderTitle,
                    tvState
            );
        }
        // Runs only after a break; the full resource name replaces the numeric id in the message,
        // e.g. naming tv_attribute_four when that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
