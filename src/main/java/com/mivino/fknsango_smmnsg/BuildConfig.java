package com.mivino.fknsango_smmnsg;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
