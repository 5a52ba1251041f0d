package com.zalrilin.dongmanyingxiongdazuozhan.egame.ftnn;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
