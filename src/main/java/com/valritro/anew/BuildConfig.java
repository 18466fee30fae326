package com.valritro.anew;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
