package id.datahub;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "id.datahub.agromap.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "agromap";
  public static final int VERSION_CODE = 149;
  public static final String VERSION_NAME = "1.0.8.149";
  public static final String HOST = System.getProperty("datahub.host", "https://api.service.example/api/v2/");
}
