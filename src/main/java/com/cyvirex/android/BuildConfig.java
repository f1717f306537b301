package com.cyvirex.android;

/**
 * <p>
 * 自动生成一个Java类，可用于反应项目的有关信息。
 * </p>
 * 
 */
public final class BuildConfig {
    public final static boolean DEBUG = true;
}
