package com.stripe.stripeterminal.external.callable;

/**
 * Used as a communication mechanism between your application and the Terminal SDK for
 * retrieving your application's brief-lived credential that the SDK can use to
 * authenticate with Stripe's API.
 *
 * <p>Example:</p>
 *
 * <pre><code class="language-java">
 * private class TokenProvider implements ConnectionTokenProvider {
 *
 *     &#064;Override
 *     public void fetchConnectionToken(final ConnectionTokenCallback callback) {
 *         // Your backend should make a request to the `/v1/terminal/connection_tokens` endpoint
 *         // and return the connection token. For now, use a hardcoded value.
 *         TestBackendService.getConnectionToken(
 *             new TokenResponseListener() {
 *                 &#064;Override public void onSuccess(final String token) {
 *                     callback.onSuccess(token);
 *                 }
 *
 *                 &#064;Override public void onError(Throwable error) {
 *                     callback.onFailure(new ConnectionTokenException(
 *                         "Couldn't get token from backend", error));
 *                 }
 *             }
 *         );
 *     }
 * }
 * </code></pre>
 *
 * This interface connects the Terminal SDK with your application's backend.
 * This is necessary to ensure that your application's credentials don't go
 * bare on the Internet. The Terminal object communicates with Stripe's API using a
 * connection token. This connection token is different from your Stripe API secret key to avoid
 * the need to store your Stripe API secret key on your application.
 * This is typically done by making a request to <code>/v1/terminal/connection_tokens</code>
 * endpoint on your backend.
 *
 * @see Terminal#initTerminal
 * @see ConnectionTokenCallback
 */
public interface ConnectionTokenProvider {
  /**
   * Fetches a connection token and passes it to the Terminal SDK. Terminal internally will
   * call this to refresh the connection token as needed.
   *
   * @param callback An object containing methods to notify the SDK when the
   *                 fetch has succeeded or failed.
   */
  void fetchConnectionToken(ConnectionTokenCallback callback);
}
