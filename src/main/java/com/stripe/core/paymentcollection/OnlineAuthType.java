package com.stripe.core.paymentcollection;

/**
 * Three kinds of online authorization, including an UNKNOWN fallback constant.
 */
public enum OnlineAuthType {
  UNKNOWN,
  CONFIRMATION,
  SECOND_GEN_AC
}
