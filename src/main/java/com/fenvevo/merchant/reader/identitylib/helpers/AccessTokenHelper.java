/*
 * Decides whether to run a server-side access token check and, when it does, posts the check
 * action and records the result. checkAccessToken requires the auth-login toggle to be off and
 * then calls shouldCheckAccessToken. That method reads a backoff interval in seconds from remote
 * config and compares it with the time elapsed since the last successful check, which is stored in
 * preferences. A success logs the result and stores the current time, which delays the next check
 * by the backoff. A failure only logs, so the stored time stays as it was and the next call passes
 * the time test again.
 */
package com.fenvevo.merchant.reader.identitylib.helpers;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.base.common.token.AccessTokenChecker;
import com.fenvevo.identity.auth.tracking.IdentityObservabilityLogger;
import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.identitylib.authlogin.IdentityAuthLoginToggle;
import com.fenvevo.merchant.reader.identitylib.managers.IdentityPreferencesManager;
import com.fenvevo.merchant.reader.identitylib.models.AccessTokenValidityBackoff;
import com.fenvevo.merchant.reader.identitylib.network.rpcActions.rpcActionCheckToken;
import com.fenvevo.merchant.reader.network.parser.JsonHelperFactory;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.reader.network.rpcReaderManager;

import javax.inject.Inject;

public class AccessTokenHelper implements AccessTokenChecker {

    private final RemoteConfig mRemoteConfiguration;
    private final IdentityPreferencesManager mIdentityPreferencesManager;
    private final IdentityObservabilityLogger mIdentityObservabilityLogger;
    private final IdentityAuthLoginToggle mIdentityAuthLoginToggle;
    private final rpcReaderManager mRpcReaderManager;

    @Inject
    public AccessTokenHelper(
            final RemoteConfig remoteConfig,
            final IdentityPreferencesManager identityPreferencesManager,
            final IdentityObservabilityLogger identityObservabilityLogger,
            final IdentityAuthLoginToggle identityAuthLoginToggle,
            final rpcReaderManager rpcReaderManager) {
        mRemoteConfiguration = remoteConfig;
        mIdentityPreferencesManager = identityPreferencesManager;
        mIdentityObservabilityLogger = identityObservabilityLogger;
        mIdentityAuthLoginToggle = identityAuthLoginToggle;
        mRpcReaderManager = rpcReaderManager;
    }

    private void logAccessTokenCheckLogOnPythia(final boolean isSuccessful) {
        mIdentityObservabilityLogger.logAccessTokenCheck(isSuccessful);
    }

    private boolean shouldCheckAccessToken() {
        final String accessTokenBackoffString = mRemoteConfiguration.stringForIdentifier("access_token_validity_backoff");

        // The backoff stays 0 when parsing fails, so any positive elapsed time then allows a
        // check.
        long backoffTimeMilliseconds = 0;
        try {
            final AccessTokenValidityBackoff accessTokenValidityBackoff = JsonHelperFactory
                    .getParser()
                    .parseModel(accessTokenBackoffString, AccessTokenValidityBackoff.class);
            // Converts seconds to milliseconds; an interval of 300 becomes 300000, and the long
            // literal makes the product a long.
            backoffTimeMilliseconds = accessTokenValidityBackoff.getBackoffInterval() * 1000L;
        } catch (Exception e) {
            // Any exception while parsing or reading the interval is logged as an
            // IllegalStateException, and the check then goes ahead with the zero backoff.
            mIdentityObservabilityLogger.logException("access_token", new IllegalStateException("Invalid access token backoff time"));
        }
        // The comparison is strict: with a 300000 ms backoff, a last success exactly 300000 ms ago
        // gives false and 300001 ms gives true.
        return System.currentTimeMillis() -
                mIdentityPreferencesManager.getLastAccessTokenSuccessfulCheckTimeInMilliseconds()
                > backoffTimeMilliseconds;
    }

    @Override
    public void checkAccessToken() {
        // The toggle is tested first, so remote config is not read while the toggle is enabled.
        if (!mIdentityAuthLoginToggle.isEnabled() && shouldCheckAccessToken()) {
            mRpcReaderManager.postAction(new rpcActionCheckToken(), new RpcEventProgressHelper.ResponseProgressHandler<rpcEvent>() {
                @Override
                public void onError(rpcEvent event) {
                    logAccessTokenCheckLogOnPythia(false);
                }

                @Override
                public void onSuccess(rpcEvent event) {
                    logAccessTokenCheckLogOnPythia(true);
                    // Only a success updates the timestamp, so the backoff counts from the last
                    // good check, not from the last attempt.
                    mIdentityPreferencesManager.setLastAccessTokenSuccessfulCheckTimeMillis(System.currentTimeMillis());
                }
            });
        }
    }
}
