package com.fentaza.dmdemo;

/**
 * Written by hand: the Maven build has no Android plugin to generate it.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
}
