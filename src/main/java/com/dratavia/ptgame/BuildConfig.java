package com.dratavia.ptgame;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
