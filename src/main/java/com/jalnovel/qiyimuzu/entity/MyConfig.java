package com.jalnovel.qiyimuzu.entity;

public class MyConfig {
	public static boolean canPush = true;
	public static boolean isFirst = true;// 是否第一次进入
	public static boolean AutoLogin = true;// 自动登陆
	public static boolean isRegVisitorJpush = false;// 是否注册visitor Jpush
													// 注册一次就不注册了
	public static boolean isRegUserJpush = false;// 注册user Jpush
													// 注册一次就不注册了
}
