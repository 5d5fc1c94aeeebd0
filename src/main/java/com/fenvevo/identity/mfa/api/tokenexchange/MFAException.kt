/*
 * Represents each failure of the elevated token exchange as an IOException subtype in one sealed
 * hierarchy, so a `when` over MFAException can cover every case. Singleton cases carry fixed
 * messages, while data-class cases take a message supplied where they are thrown.
 */
package com.fenvevo.identity.mfa.api.tokenexchange

import java.io.IOException

/**
 * Exception thrown by the elevated token exchange.
 */
sealed class MFAException(override val message: String) : IOException(message) {
  /**
   * As a data object, this is a single shared instance whose toString is its own name rather than
   * the message.
   */
  data object FailedToGetPublicKey : MFAException("Failed to get public key")
  data object NoActiveAuthMethodsForActionException : MFAException("None of the allowed auth methods is active")
  data object UserExitTheFlow : MFAException("User clicked back")
  data object UserResetDeviceLinking : MFAException("User reset device linking")
  data object FailedToRefreshAuthToken: MFAException("Failed to force refresh the auth token")
  data object CallerActivityIsNotInitialized : MFAException("Caller activity is not initialized")
  data object CallerActivityIsNotActive : MFAException("Caller activity is not active")

  /**
   * As a data class, two instances with the same message compare equal and share a hash code.
   */
  data class UnexpectedMfaStateException(override val message: String) : MFAException(message)
  data class FailedToLoadAuthMethods(override val message: String) : MFAException(message)
  data class FailedToRegisterAuthChallenge(override val message: String) : MFAException(message)
  data class FailedToAttemptAuthChallenge(override val message: String) : MFAException(message)
  data class FailedToSolveAuthChallenge(override val message: String) : MFAException(message)
  data class FailedToRegisterAuthMethod(override val message: String) : MFAException(message)
  data class JWTException(override val message: String) : MFAException(message)
}
