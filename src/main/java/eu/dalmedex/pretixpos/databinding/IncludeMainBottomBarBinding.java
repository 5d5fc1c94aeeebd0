/*
 * Wraps the bottom-bar layout so callers reach its four buttons, the Flow helper and the status
 * TextView through typed final fields instead of repeated lookups. Either inflate overload creates
 * the view tree and passes it to bind. bind looks up each child by ID and builds the instance, and
 * it can also be called directly on a view inflated elsewhere. Once built, the instance only holds
 * references, and getRoot returns the ConstraintLayout that bind received.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.dalmedex.pretixpos.R;

public final class IncludeMainBottomBarBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; it is the same object passed to bind, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btDiscount;

    @NonNull
    public final Button btGiftcard;

    @NonNull
    public final Button btVoucher;

    @NonNull
    public final Button button;

    @NonNull
    public final Flow flowBottom;

    @NonNull
    public final TextView textViewStatus;

    private IncludeMainBottomBarBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btDiscount, @NonNull Button btGiftcard, @NonNull Button btVoucher,
            @NonNull Button button, @NonNull Flow flowBottom, @NonNull TextView textViewStatus) {
        this.rootView = rootView;
        this.btDiscount = btDiscount;
        this.btGiftcard = btGiftcard;
        this.btVoucher = btVoucher;
        this.button = button;
        this.flowBottom = flowBottom;
        this.textViewStatus = textViewStatus;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeMainBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and stays
        // detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeMainBottomBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while forcing attach to false lets the inflater give the root the
        // parent's layout params without attaching it. Attaching separately means bind always
        // receives the layout root rather than the parent. When attachToParent is true, parent
        // must be non-null or addView fails.
        View root = inflater.inflate(R.layout.include_main_bottom_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeMainBottomBarBinding bind(@NonNull View rootView) {
        // id always holds the last looked-up ID, so a missing view can be reported by name.
        int id;
        // Each lookup searches only inside the root's children. The first one that returns null
        // breaks out of this block and skips the constructor, so a binding is built only when all
        // six views exist.
        missingId: {
            id = R.id.bt_discount;
            Button btDiscount = ViewBindings.findChildViewById(rootView, id);
            if (btDiscount == null) {
                break missingId;
            }

            id = R.id.bt_giftcard;
            Button btGiftcard = ViewBindings.findChildViewById(rootView, id);
            if (btGiftcard == null) {
                break missingId;
            }

            id = R.id.bt_voucher;
            Button btVoucher = ViewBindings.findChildViewById(rootView, id);
            if (btVoucher == null) {
                break missingId;
            }

            id = R.id.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.flow_bottom;
            Flow flowBottom = ViewBindings.findChildViewById(rootView, id);
            if (flowBottom == null) {
                break missingId;
            }

            id = R.id.textView_status;
            TextView textViewStatus = ViewBindings.findChildViewById(rootView, id);
            if (textViewStatus == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout; any other root type fails
            // here with ClassCastException after every lookup has succeeded.
            return new IncludeMainBottomBarBinding((ConstraintLayout) rootView, btDiscount,
                    btGiftcard, btVoucher, button, flowBottom, textViewStatus);
        }
        // Because lookups stop at the first miss, only that one view is named, even if views
        // searched later are also absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
