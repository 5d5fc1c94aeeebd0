package com.fenvevo.identity.common.api;

public final class R {
  private R() {}
}
