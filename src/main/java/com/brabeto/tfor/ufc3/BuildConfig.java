package com.brabeto.tfor.ufc3;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
