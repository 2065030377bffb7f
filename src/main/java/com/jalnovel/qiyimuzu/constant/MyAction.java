/*
 * Holds intent action strings; BaseActivity registers for and compares against two of them to
 * decide which notice to show.
 */
package com.jalnovel.qiyimuzu.constant;

public class MyAction {
	/**
	 * BaseActivity.addAction does not register this action; it registers only the tip-dialog and
	 * network-timeout actions.
	 */
	public final static String ACTION_LOGIN_OUT = "com.jalnovel.aixiche.ACTION_LOGIN_OUT";
	// 显示进度提示
	public final static String ACTION_SHOW_PROGRESS_DIALOG = "com.jalnovel.aixiche.ACTION_SHOW_PROGRESS_DIALOG";
	// 显示提示对话框
	public final static String ACTION_SHOW_TIP_DIALOG = "com.jalnovel.aixiche.ACTION_SHOW_TIP_DIALOG";
	// 显示网络超时
	public final static String ACTION_SHOW_NETWORK_TIMEOUT = "com.jalnovel.aixiche.ACTION_SHOW_NETWORK_TIMEOUT";
}
