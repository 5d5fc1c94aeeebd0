package com.stripe.core.hardware;

/**
 * disconnect also takes a Reader, so the caller names which reader to drop.
 */
public interface ReaderConnectionController {

  /* Connects to a reader.
   *
   * @param reader The reader to connect to
   */
  void connect(Reader reader);

  /* Disconnects from reader.
   */
  void disconnect(Reader reader);
}
