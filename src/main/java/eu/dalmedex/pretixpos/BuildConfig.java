package eu.dalmedex.pretixpos;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "eu.dalmedex.pretixpos";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 198;
  public static final String VERSION_NAME = "5.7.2";
  public static final String ZALSAVEL_CLIENT_ID = "YOUR_ZALSAVEL_CLIENT_ID";
  public static final boolean ZALSAVEL_SIMULATE_READER = false;
  public static final boolean STRIPE_SIMULATE_READER = false;
  public static final String STRIPE_SIMULATE_UPDATE = "NONE";
  public static final String STRIPE_SIMULATE_CARD = "NONE";
  public static final String SQUARE_APPLICATION_ID = "YOUR_SQUARE_APPLICATION_ID";
  public static final String SUMUP_AFFILIATE_KEY = "YOUR_SUMUP_AFFILIATE_KEY";
}
