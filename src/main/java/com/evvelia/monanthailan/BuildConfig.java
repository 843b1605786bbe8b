package com.evvelia.monanthailan;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
