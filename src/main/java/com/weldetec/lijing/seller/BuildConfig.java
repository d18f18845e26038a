package com.weldetec.lijing.seller;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
