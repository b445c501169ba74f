package com.briretec.athleticsbaseball.coreengine;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
