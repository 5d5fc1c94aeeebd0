package com.stripe.core.paymentcollection

/**
 * A state of the online authorization, handed to [OnlineAuthStateListener] and to the online-auth
 * state logger. No code in the tree names a value or member of it, so it carries none.
 */
class OnlineAuthState
