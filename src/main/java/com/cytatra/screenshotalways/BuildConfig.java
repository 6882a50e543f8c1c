package com.cytatra.screenshotalways;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
