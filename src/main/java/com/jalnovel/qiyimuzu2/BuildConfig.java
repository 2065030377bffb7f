package com.jalnovel.qiyimuzu2;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
