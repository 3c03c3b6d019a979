package io.etkinlik.mobil;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "io.etkinlik.mobil";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 21071511;
  public static final String VERSION_NAME = "2021.07.15.11";
}
