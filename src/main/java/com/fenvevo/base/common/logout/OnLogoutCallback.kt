package com.fenvevo.base.common.logout

/**
 * The two methods run on either side of one token clear, so work cancelled in the first can
 * restart in the second.
 */
interface OnLogoutCallback {
    /**
     * Called before the auth token in the store is cleared. This is the good moment to cancel all
     * the coroutines or other async operations that are using the token.
     */
    suspend fun onBeforeTokenCleared()

    /**
     * Called once the auth token in the store is cleared. This is the good moment restart
     * coroutines or other async operations that are using the token now that it has been cleared.
     */
    suspend fun onAfterTokenCleared()
}
