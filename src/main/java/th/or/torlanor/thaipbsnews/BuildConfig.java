package th.or.torlanor.thaipbsnews;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "th.or.torlanor.thaipbsnews";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  public static final int VERSION_CODE = 20000034;
  public static final String VERSION_NAME = "7.1.4";
  public static final String BUILD_VARIANT = "production";
}
