/*
 * Fills the three dependency fields of an already constructed ReaderPreferencesManager by looking
 * up each type in the given scope and casting the result.
 */
package com.fenvevo.merchant.reader.managers;

import android.content.SharedPreferences;

import com.fenvevo.base.analytics.reporting.CrashTracker;
import com.fenvevo.merchant.reader.helpers.BluetoothHelper;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class ReaderPreferencesManager$$MemberInjector
        implements MemberInjector<com.fenvevo.merchant.reader.managers.ReaderPreferencesManager> {

    @Override
    @SuppressWarnings("unchecked")
    public void inject(
            com.fenvevo.merchant.reader.managers.ReaderPreferencesManager target, Scope scope) {
        // The fields are assigned directly, so they must be accessible from this class in the same
        // package, and the lookups run in statement order.
        target.mPreferences = (SharedPreferences) scope.getInstance(SharedPreferences.class);
        target.mBluetoothHelper = (BluetoothHelper) scope.getInstance(BluetoothHelper.class);
        target.mCrashTracker = (CrashTracker) scope.getInstance(CrashTracker.class);
    }
}
