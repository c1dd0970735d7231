package com.ixlera.owoodsapp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
