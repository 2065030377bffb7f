/*
 * Runs a Timer that every three minutes broadcasts ACTION_CHECK_DATA and starts a background query
 * of the user's trade status, using the user id and session id held by the application. A result
 * of 1 posts a new-order notification and broadcasts ACTION_NEW_ORDER; 2 does the same for a
 * cancelled order. Bound clients get the service instance itself through CSBinder. ExitService and
 * onDestroy both cancel the timer, so no check runs after either.
 */
package com.jalnovel.qiyimuzu2;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;

import com.jalnovel.qiyimuzu.until.LLog;
import com.jalnovel.qiyimuzu2.net.NetInterface;

import java.util.Timer;
import java.util.TimerTask;

public class MyCheckOrderService extends Service {
	final String tag = "CoreService";
	QYMZ2Application app ;
	private CSBinder binder = new CSBinder();
	Timer timer;
	CheckNewTradeTask checkNewTradeTask;
	
	public static final String ACTION_CHECK_DATA = "com.jalnovel.qiyimuzu2.CoreService.ACTION_CHECK_DATA";
	public static final String ACTION_NEW_ORDER = "com.jalnovel.qiyimuzu2.CoreService.ACTION_NEW_ORDER";
	public static final String ACTION_CANCEL_ORDER = "com.jalnovel.qiyimuzu2.CoreService.ACTION_CANCEL_ORDER";
	
	/**
	 * Gives a client bound in the same process direct access to this service's methods, such as
	 * ExitService.
	 */
	public class CSBinder extends Binder{
		public MyCheckOrderService GetService(){
			return MyCheckOrderService.this;
		}
		
	}
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LLog.e(tag,"onCreate~~~");
		app = (QYMZ2Application)getApplication();	
		timer = new Timer();
		// check every three minutes
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				sendBroadcast(new Intent(MyCheckOrderService.ACTION_CHECK_DATA));
				checkNewTrade();
			}
		}, 180000L, 180000L);
		
	}
	
	/**
	 * After this the timer is gone and cannot fire again, and the service stops itself. A second
	 * call, after a logout and a new login, finds no timer.
	 */
	public void ExitService(){
		LLog.e(tag,"ExitService~~~");
		if(timer != null){
			timer.cancel();
			timer.purge();
			timer = null;
		}
		stopSelf();
	}

	@Override
	public void onDestroy() {
		if(timer != null){
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	private void checkNewTrade(){
		// If the previous query is still running when the timer fires, this tick starts none.
		if(checkNewTradeTask == null || checkNewTradeTask.getStatus() != AsyncTask.Status.RUNNING){
			checkNewTradeTask = new CheckNewTradeTask();
			checkNewTradeTask.execute();
		}
	}
	
	class CheckNewTradeTask extends AsyncTask<String,Void,Integer>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(String... params) {
			return NetInterface.checkTradeStatus(getApplicationContext(),
					app.user.getId(), 
					app.user.getSessionId());
		}

		@Override
		protected void onPostExecute(Integer result) {
			if(isCancelled()) return;
			// Any other result value produces neither a notification nor a broadcast.
			if(result==1){
				showNotification("你有新的订单!");
				sendBroadcast(new Intent(ACTION_NEW_ORDER));
			}else if(result ==2){
				showNotification("你的一个订单取消了");
				sendBroadcast(new Intent(ACTION_CANCEL_ORDER));
			}
			
			super.onPostExecute(result);
		}
		
	}
	
	@SuppressWarnings("deprecation")
	private void showNotification(String msg){
	
		Notification.Builder builder = new Notification.Builder(getApplicationContext());
		builder.setContentTitle(msg)
		.setContentText(msg)
		.setDefaults(Notification.DEFAULT_ALL)  //默认提示音震动闪灯 VIBRATE 震动 SOUNT 提示音;LIGHTS 闪灯
		.setAutoCancel(true)                    //是否自动取消Notification 点击后消失
		.setOngoing(false)
		.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
		.setSmallIcon(R.drawable.ic_launcher)
		.setTicker(msg); //在状态栏显示
		// Tapping the notification opens LoginActivity as a launcher entry in a new task,
		// resetting that task if needed.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClass(this, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED|Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent contextIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
		builder.setContentIntent(contextIntent);
		

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// A fixed id, so each new notification replaces the one before it rather than stacking.
		notificationManager.notify(1002, builder.build());
	}
}
