package com.solrorex.mxxc;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
