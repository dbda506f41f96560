package com.dratavia.ptgame.account;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
