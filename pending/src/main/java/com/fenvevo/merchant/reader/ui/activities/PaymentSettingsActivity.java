/*
 * Opens the payment settings screen. getIntent builds the explicit Intent that starts this
 * activity, and onSafeCreate puts a PaymentSettingsFragment into the shared container layout.
 */
package com.fenvevo.merchant.reader.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.fenvevo.base.common.ui.SumUpBaseActivity;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.ui.fragments.PaymentSettingsFragment;

public class PaymentSettingsActivity extends SumUpBaseActivity {

    public static Intent getIntent(@NonNull Context context) {
        return new Intent(context, PaymentSettingsActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so injected fields are already set when any
        // base-class creation code runs.
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.sumup_fragment_container);
        showFragment(new PaymentSettingsFragment(), false);
    }
}
