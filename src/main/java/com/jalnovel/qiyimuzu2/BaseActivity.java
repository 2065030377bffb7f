/*
 * Serves as the shared frame for screens: onCreate registers a broadcast receiver, loads a common
 * layout with a title bar and a content area, then calls the subclass hooks initTitle and initView
 * in that order. Broadcasts arrive through onMyReceive, which shows a tip dialog or a toast only
 * while the screen is between onResume and onPause. Subclasses can widen the filter by overriding
 * addAction, and can react to a tip dialog closing by overriding DoAfterDialogDismiss. The
 * receiver is unregistered in onDestroy.
 */
package com.jalnovel.qiyimuzu2;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jalnovel.qiyimuzu.constant.MyAction;
import com.jalnovel.qiyimuzu.constant.MyValue;
import com.jalnovel.qiyimuzu.ui.CustomTitleBar;

public abstract class BaseActivity extends FragmentActivity {
	protected IntentFilter intentFilter;
	protected RelativeLayout mContentView;
	protected QYMZ2Application app;
	protected CustomTitleBar titleBar;
	ProgressDialog progressDialog;
	/**
	 * Set true in onResume and false in onPause; gates broadcast handling so no dialog is shown on
	 * a screen that is not in front.
	 */
	private boolean canSee=false;
	protected abstract void initTitle(CustomTitleBar titleBar);

	protected abstract void initView(RelativeLayout mContentView);

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 由子类来决定收到广播后的具体操作
			onMyReceive(context, intent);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (QYMZ2Application) getApplication();

		// 通知处理-start
		intentFilter = new IntentFilter();
		// Runs before registerReceiver, so actions added by an override take effect; actions added
		// to the filter later are not registered.
		addAction(intentFilter);
		// 注册广播
		registerReceiver(receiver, intentFilter);

		setContentView(R.layout.activity_base);
		titleBar = (CustomTitleBar) findViewById(R.id.title_bar);
		// initTitle runs before mContentView is looked up, so mContentView is still null inside
		// initTitle.
		initTitle(titleBar);
		mContentView = (RelativeLayout) findViewById(R.id.content_view);
		// 子类的视图会放在mContentView内
		initView(mContentView);
	}

	@Override
	protected void onResume() {
		canSee=true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		canSee=false;
		super.onPause();
	}

	protected void addAction(IntentFilter filter) {
		filter.addAction(MyAction.ACTION_SHOW_TIP_DIALOG);
		filter.addAction(MyAction.ACTION_SHOW_NETWORK_TIMEOUT);
	}

	protected void onMyReceive(Context context, Intent intent) {
		// Broadcasts received while paused are dropped, not queued.
		if(canSee){
		if (intent.getAction().equals(MyAction.ACTION_SHOW_TIP_DIALOG)) {
			String msg = intent.getStringExtra(MyValue.msg);
			// Status 0 reaches DoAfterDialogDismiss when the user taps the button.
			showTipDialog(msg, 0);
		} else if (intent.getAction().equals(MyAction.ACTION_SHOW_NETWORK_TIMEOUT)) {
			Toast.makeText(getApplicationContext(), "网络不给力", Toast.LENGTH_SHORT)
					.show();
		}
		}
		
	}

	/**
	 * Inflates with a null parent, then adds the view filling the content area; calling it again
	 * adds another child on top.
	 */
	public void setMyContentView(int res) {
		View v = LayoutInflater.from(getApplicationContext()).inflate(res,
				null);
		mContentView.addView(v, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
	}

	public View getMyContentView() {
		// Returns the view from the first setMyContentView call, or null if none was added.
		return mContentView.getChildAt(0);
	}

	public void showTipDialog(String msg, int status) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage(msg);

		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Runs only on the positive button; closing the dialog with the back key does not
				// reach this hook.
				DoAfterDialogDismiss(status);
			}
		});
		AlertDialog dialog = builder.create();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Empty by default; subclasses override it to act on the status given to showTipDialog.
	 */
	public void DoAfterDialogDismiss(int status) {
	}

	// 显示处理进度框
	public void showProcessDialog(String msg) {
		// One ProgressDialog is reused for the activity's lifetime; later calls only change its
		// message and show it again.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setMessage(msg);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	public void dismissProcessDialog() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

}
