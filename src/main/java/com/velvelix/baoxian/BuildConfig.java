package com.velvelix.baoxian;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
