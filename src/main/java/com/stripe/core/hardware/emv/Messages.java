/*
 * Holds three fixed hex response strings named for online authorization outcomes; the private
 * constructor leaves INSTANCE as the only instance.
 */
package com.stripe.core.hardware.emv;

public final class Messages {
  public static final String UNABLE_TO_GO_ONLINE_DECLINE_OFFLINE = "8A023035";

  public static final String ONLINE_AUTHENTICATION_UNKNOWN_FAILURE = "8A025A33";

  public static final String ONLINE_AUTHENTICATION_RESPONSE_APPROVE = "8A023030";

  public static final Messages INSTANCE = new Messages();

  private Messages() {}
}
