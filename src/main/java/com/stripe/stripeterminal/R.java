package com.stripe.stripeterminal;

public final class R {
  private R() {}

  public static final class string {
    public static final int app_name = 2131951680;

    private string() {}
  }

  public static final class style {
    public static final int Theme_Transparent = 2132018127;

    private style() {}
  }

  public static final class xml {
    public static final int usb_device_filter = 2132213797;

    private xml() {}
  }
}
