package com.taldefen.sample;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
