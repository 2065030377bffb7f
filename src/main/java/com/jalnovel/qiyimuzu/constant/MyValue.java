/*
 * Holds validation patterns and keys shared across screens; LoginActivity reads auto_login and the
 * phone pattern, and BaseActivity reads msg.
 */
package com.jalnovel.qiyimuzu.constant;

public class MyValue {
	/**
	 * Matches exactly eleven digits with a leading 1; not final, so it can be reassigned at
	 * runtime.
	 */
	public static String phoneNo_regular_expression = "^1\\d{10}$";
	public static final String password_regular_expression = "[a-zA-Z0-9]{4,20}";
	public static final String is_first = "is_first";// 判断是否第一次启动程序 boolean
	public static final String auto_login = "auto_login";
	/*** 用于传递通知消息的标签 */
	public static final String msg = "msg";
	/*** 是否推送 */
	public static final String push = "push";
}
