/*
 * Binds a ConstraintLayout-rooted layout whose one required child is an included help-instructions
 * layout. That child is exposed as its own nested binding rather than as a plain view. inflate
 * inflates the layout and delegates to bind. bind finds the include's root by id, hands it to the
 * nested binding's bind, and stores the result with the root.
 */
package com.fenvevo.merchant.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevo.merchant.reader.R;

public final class SumupFragmentBluetoothResetInstructionsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SumupLayoutBluetoothHelpInstructionsBinding bluetoothSetupLayout;

    private SumupFragmentBluetoothResetInstructionsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull SumupLayoutBluetoothHelpInstructionsBinding bluetoothSetupLayout
    ) {
        this.rootView = rootView;
        this.bluetoothSetupLayout = bluetoothSetupLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SumupFragmentBluetoothResetInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SumupFragmentBluetoothResetInstructionsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // With attachToRoot false the inflater returns the layout root itself; parent only lends
        // layout params, and attaching is left to addView below.
        View root = inflater.inflate(R.layout.sumup_fragment_bluetooth_reset_instructions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SumupFragmentBluetoothResetInstructionsBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.bluetooth_setup_layout;
            // The include is fetched as a plain View because the nested binding's bind takes a
            // View root and does its own casting.
            View bluetoothSetupLayout = ViewBindings.findChildViewById(rootView, id);
            if (bluetoothSetupLayout == null) {
                break missingId;
            }
            // An exception from the nested bind is not caught here, so it reaches the caller
            // directly instead of the missing-id message at the end of this method.
            SumupLayoutBluetoothHelpInstructionsBinding binding_bluetoothSetupLayout = SumupLayoutBluetoothHelpInstructionsBinding.bind(bluetoothSetupLayout);

            return new SumupFragmentBluetoothResetInstructionsBinding(
                    (ConstraintLayout) rootView,
                    binding_bluetoothSetupLayout
            );
        }
        // Reached only by the break above, so id is always bluetooth_setup_layout here; its
        // resource name is added to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
