package com.briretec.athleticsbaseball;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
