package com.telnodor.boysg;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
