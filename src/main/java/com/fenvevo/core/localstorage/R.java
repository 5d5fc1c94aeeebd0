package com.fenvevo.core.localstorage;

public final class R {
  private R() {}
}
