/*
 * Lazily builds one shared Apache HttpClient and hands the same instance to every caller.
 */
package com.jalnovel.qiyimuzu.until;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

// 全局共用的HttpClient，可同时被多个线程使用
public class CustomerHttpClient {
	private static final int CONNECT_TIMEOUT = 5000;// 连接超时
	private static final int SO_TIMEOUT = 10000;// 读取超时
	private static HttpClient customerHttpClient;

	/**
	 * Synchronized, so two threads that call first cannot both see null and each build a client.
	 */
	public static synchronized HttpClient getHttpClient() {
		if (customerHttpClient == null) {
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);
			// A pooling connection manager lets the one client serve several threads at once. The
			// timeouts are in milliseconds, so 5000 and 10000 give 5 s to connect and 10 s between
			// reads.
			customerHttpClient = new DefaultHttpClient(new PoolingClientConnectionManager(), params);
		}
		return customerHttpClient;
	}
}
