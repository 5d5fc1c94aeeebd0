package eu.dalmedex.libpretixnfc.android;

/**
 * The resource ids of the NFC library's strings, which its callers name through this class. The ids
 * are the ones these names take in the app's string table (between nfc_ignored and nfc_unknown, and
 * between progress_checking_giftcard and progress_checking_voucher); public.xml pins them.
 */
public final class R {
  public static final class string {
    public static int nfc_disabled = 0x7f140389;

    public static int nfc_empty_chip = 0x7f14038a;

    public static int nfc_foreign_chip = 0x7f14038b;

    public static int nfc_not_supported = 0x7f14038d;

    public static int nfc_random_uid = 0x7f14038e;

    public static int nfc_read_error = 0x7f14038f;

    public static int nfc_unknown_chip_type = 0x7f140391;

    public static int progress_checking_medium = 0x7f14054a;

    private string() {}
  }

  private R() {}
}
