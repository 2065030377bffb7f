/*
 * Holds process-wide state: the logged-in technician, two private SharedPreferences files opened
 * in onCreate, and location strings.
 */
package com.jalnovel.qiyimuzu2;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.jalnovel.qiyimuzu.entity.Techincian;

public class QYMZ2Application extends Application {
	
	public SharedPreferences Config;
	public SharedPreferences PersonalInfo;
	/**
	 * Starts as an empty Techincian object rather than null.
	 */
	public Techincian user = new Techincian();
	
	public String longitude;//经度
	public String latitude;

	MyCheckOrderService coreService;
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		PersonalInfo = getSharedPreferences("personal_info", Context.MODE_PRIVATE);
		Config = getSharedPreferences("config", Context.MODE_PRIVATE);
	}
	
}
