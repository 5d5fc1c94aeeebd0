package com.stripe.stripeterminal.internal.models;

public final class R {
  private R() {
  }
}
