/*
 * Decides whether the new login flow is offered. isEnabled runs its checks in a fixed order and
 * returns false at the first one that fails: platform level, app mode, build type, then the local
 * feature switch and the remote flag. The remote configuration is therefore read only after every
 * earlier check passes.
 */
package com.fenvevo.merchant.reader.identitylib.authlogin;

import android.os.Build;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.util.FeatureUtils;
import com.fenvevo.merchant.reader.util.StringUtils;

import javax.inject.Inject;

public class IdentityAuthLoginFeatureFlag implements IdentityAuthLoginToggle {

    @Inject public RemoteConfig mRemoteConfiguration;

    @Inject
    public IdentityAuthLoginFeatureFlag() {
        // The flag injects itself through the core state as well, so the remote configuration is
        // set even when the flag is created with new outside the factory.
        ReaderModuleCoreState.Instance().inject(this);
    }

    private boolean isReleaseBuild() {
        // the build type is fixed to "release" at compile time
        return StringUtils.equalsIgnoreCase("release", "release");
    }

    @Override
    public boolean isEnabled() {
        final boolean frameworkSatisfied = Build.VERSION.SDK_INT >= 23;

        if (!frameworkSatisfied) {
            return false;
        }

        // do not allow new login flow for SDK, Register App
        if (ReaderModuleCoreState.Instance().isSDK() || ReaderModuleCoreState.Instance().isRegisterApp()) {
            return false;
        }

        if (isReleaseBuild()) {
            // never enabled in release builds
            return false;
        }

        return FeatureUtils.isFeatureEnabled("sumup_reader_module_auth_login")
                && mRemoteConfiguration.cachedBoolForIdentifier("login_2_0");
    }
}
