/*
 * Has the same structure as the reset-instructions binding but inflates
 * sumup_fragment_bluetooth_setup_instructions. The ConstraintLayout root holds one required
 * include, which is wrapped in a nested help-instructions binding. inflate produces the view tree
 * and calls bind. bind locates the include by id, nests its binding, and fails with a
 * NullPointerException naming the id if the include is absent.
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

public final class SumupFragmentBluetoothSetupInstructionsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SumupLayoutBluetoothHelpInstructionsBinding bluetoothSetupLayout;

    private SumupFragmentBluetoothSetupInstructionsBinding(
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
    public static SumupFragmentBluetoothSetupInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SumupFragmentBluetoothSetupInstructionsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater returns the new root, not parent, because attachToRoot is false; parent
        // only provides layout params, and addView is called only when attachToParent is set.
        View root = inflater.inflate(R.layout.sumup_fragment_bluetooth_setup_instructions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SumupFragmentBluetoothSetupInstructionsBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.bluetooth_setup_layout;
            // Found as a plain View since only the nested bind needs it, and that method receives
            // a View root.
            View bluetoothSetupLayout = ViewBindings.findChildViewById(rootView, id);
            if (bluetoothSetupLayout == null) {
                break missingId;
            }
            // Nothing here catches failures from the nested bind, so they propagate to the caller
            // unchanged.
            SumupLayoutBluetoothHelpInstructionsBinding binding_bluetoothSetupLayout = SumupLayoutBluetoothHelpInstructionsBinding.bind(bluetoothSetupLayout);

            return new SumupFragmentBluetoothSetupInstructionsBinding(
                    (ConstraintLayout) rootView,
                    binding_bluetoothSetupLayout
            );
        }
        // Only the include lookup can break out of the block, so this message always names
        // bluetooth_setup_layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
