package com.stripe.core.hardware;

import java.util.List;

/**
 * signData takes one method per call and returns nothing; getEncryptionMethodsToTry supplies the
 * candidate methods.
 */
public interface ReaderEncryptionController {
  /* Get the list of encryption methods to try.
   */
  List<EncryptionMethod> getEncryptionMethodsToTry();

  enum EncryptionMethod {
    UNKNOWN,

    // AES CMAC (Cipher-based Message Authentication Code).
    AES_CMAC,

    MAC_ANSI_X9_19,

    RSA_2048
  }

  /* Send data to be signed
   *
   * @param data data to be signed
   * @param method encryption method to use
   */
  void signData(byte[] data, EncryptionMethod method);
}
