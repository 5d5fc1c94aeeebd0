/*
 * Turns the application selection layout into a holder of typed references. The root is a
 * RelativeLayout and five children are required. Either inflate overload inflates the layout and
 * passes the root to bind. bind resolves each child by id and builds the holder with public final
 * fields. A missing child stops binding with a NullPointerException that names its resource id, so
 * callers either get a fully populated binding or none.
 */
package com.fenvevo.merchant.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.fenvevo.designlib.circuitui.components.SumUpButton;
import com.fenvevo.merchant.reader.R;

public final class SumupFragmentApplicationSelectionBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ListView applicationsList;

    @NonNull
    public final SumUpButton buttonCancel;

    @NonNull
    public final MaterialCardView cardInfoPanel;

    @NonNull
    public final TextView emptyListNotice;

    @NonNull
    public final TextView infoPanelText;

    private SumupFragmentApplicationSelectionBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ListView applicationsList,
            @NonNull SumUpButton buttonCancel,
            @NonNull MaterialCardView cardInfoPanel,
            @NonNull TextView emptyListNotice,
            @NonNull TextView infoPanelText
    ) {
        this.rootView = rootView;
        this.applicationsList = applicationsList;
        this.buttonCancel = buttonCancel;
        this.cardInfoPanel = cardInfoPanel;
        this.emptyListNotice = emptyListNotice;
        this.infoPanelText = infoPanelText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SumupFragmentApplicationSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SumupFragmentApplicationSelectionBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater returns the layout's own root because attachToRoot is false; parent only
        // lends layout params, and addView below attaches the view only when the caller asks.
        View root = inflater.inflate(R.layout.sumup_fragment_application_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SumupFragmentApplicationSelectionBinding bind(@NonNull View rootView) {
        // id lives outside the labeled block and is set just before each lookup, so after any
        // break it still holds the id whose view was not found.
        int id;
        missingId:
        {
            // Lookups run in constructor order, and the first absent child wins: if button_cancel
            // and info_panel_text are both missing, the message names only button_cancel.
            id = R.id.applications_list;
            ListView applicationsList = ViewBindings.findChildViewById(rootView, id);
            if (applicationsList == null) {
                break missingId;
            }

            id = R.id.button_cancel;
            SumUpButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
            if (buttonCancel == null) {
                break missingId;
            }

            id = R.id.card_info_panel;
            MaterialCardView cardInfoPanel = ViewBindings.findChildViewById(rootView, id);
            if (cardInfoPanel == null) {
                break missingId;
            }

            id = R.id.empty_list_notice;
            TextView emptyListNotice = ViewBindings.findChildViewById(rootView, id);
            if (emptyListNotice == null) {
                break missingId;
            }

            id = R.id.info_panel_text;
            TextView infoPanelText = ViewBindings.findChildViewById(rootView, id);
            if (infoPanelText == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded; the cast throws ClassCastException if
            // the layout root is not a RelativeLayout, instead of reporting a missing id.
            return new SumupFragmentApplicationSelectionBinding(
                    (RelativeLayout) rootView,
                    applicationsList,
                    buttonCancel,
                    cardInfoPanel,
                    emptyListNotice,
                    infoPanelText
            );
        }
        // Runs only after a break; getResourceName gives the full package:type/entry form, which
        // is appended to the message so the failing id is readable rather than numeric.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
