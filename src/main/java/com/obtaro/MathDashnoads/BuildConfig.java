package com.obtaro.MathDashnoads;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
