package com.renletro.vivo;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
