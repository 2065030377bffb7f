/*
 * Runs the main screen: a title-bar switch for going on or off work, a drop-down menu for update
 * checks and logout, and three tab images that swap fragments in one container. Flipping the
 * switch sends the new state to the server on a background task, and if the request fails the task
 * flips the switch back. The isUpdataStatus flag keeps that flip-back from sending a second
 * request. A broadcast receiver turns the check service's actions into reloads of the time table
 * or order fragment. On destroy, running tasks are cancelled, and ExitService is called on the
 * application's coreService if the switch is off.
 */
package com.jalnovel.qiyimuzu2;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnovel.qiyimuzu.ui.CustomTitleBar;
import com.jalnovel.qiyimuzu.until.LLog;
import com.jalnovel.qiyimuzu2.net.NetInterface;
import com.kyleduo.switchbutton.SwitchButton;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener {
	final String tag = MainActivity.class.getSimpleName();
	
	/**
	 * Index 0 is the order info tab, 1 the time table and 2 my orders, matching the indexes
	 * onClick passes to setCurTab.
	 */
	ImageView[] tabs = new ImageView[3];
	
	OrderInfoFragment orderInfoFragment;
	TimeTableFragment timeTableFragment;
	MyOrderFragment myOrderFragment;
	
	SwitchButton workSB;
	TextView workTV;
	
	WorkTask workTask;
	CheckUpdataTask checkUpdataTask;
	
	PopupWindow popMoreMenu;
	
	/**
	 * True while a change of the switch comes from code (a flip-back after a failed request) or a
	 * request is in flight, so the listener knows not to send another request.
	 */
	boolean  isUpdataStatus = false;//状态显示正在改变
	boolean  moreMenuIsShowing = false;//更多菜单正在显示
	
	@Override
	protected void initTitle(CustomTitleBar titleBar) {
		//中间上下班显示
		View centerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_on_off_work, null);
		// The work switch starts unchecked in its label ("下班", black text); initView later checks
		// it.
		titleBar.setCenterView(centerView);
		
		workSB = (SwitchButton) centerView.findViewById(R.id.on_off_work_sb);
		workTV = (TextView) centerView.findViewById(R.id.on_off_work_tv);
		
		workTV.setText("下班");
		workTV.setTextColor(Color.BLACK);
		
		workSB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					workTV.setText("上班");
					workTV.setTextColor(Color.WHITE);
				}else{
					workTV.setText("下班");
					workTV.setTextColor(Color.BLACK);
				}
				// A user flip finds the flag false, sets it, disables the switch and sends the
				// request. A flip-back from WorkTask finds it true and only clears it, so no
				// request follows.
				if(isUpdataStatus){
					isUpdataStatus = false;	
				}else{
					isUpdataStatus = true;
					workSB.setEnabled(false);
					switchOnOffWork(isChecked);
				}
			}
			
		});
		
		//左边标题栏显示
		View logo = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_logo, null);
		titleBar.setLeftView(logo);
		
		//右边更多按钮
		View popMenuView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pop_menu, null);
		// A background drawable is set along with outside touch so the popup can be dismissed by
		// touching outside it.
		popMoreMenu = new PopupWindow(popMenuView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		popMoreMenu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popMoreMenu.setOutsideTouchable(true);

		Button checkUpdate = (Button) popMenuView.findViewById(R.id.check_update);
		Button loginOut = (Button) popMenuView.findViewById(R.id.login_out);
		checkUpdate.setOnClickListener(this);
		loginOut.setOnClickListener(this);

		final View menu = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_menu, null);
		titleBar.setRightView(menu);
		ImageButton more = (ImageButton) menu.findViewById(R.id.more);
		more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The showing state is tracked by this flag, so each press of the more button
                // alternates between showing the popup below the menu view and dismissing it.
                if(moreMenuIsShowing){
                	popMoreMenu.dismiss();
                	moreMenuIsShowing = false;
                }else{
                	popMoreMenu.showAsDropDown(menu);
                	moreMenuIsShowing = true;
                }
            }
		});
	}

	@Override
	protected void initView(RelativeLayout mContentView) {
		setMyContentView(R.layout.activity_main);
		
		ImageView iv = (ImageView) findViewById(R.id.order_info);
		tabs[0] = iv;
		iv.setSelected(true);
		iv.setOnClickListener(this);
		iv = (ImageView) findViewById(R.id.time_table);
		tabs[1] = iv;
		iv.setOnClickListener(this);
		iv.setSelected(false);
		iv = (ImageView) findViewById(R.id.my_order);
		tabs[2] = iv;
		iv.setOnClickListener(this);
		iv.setSelected(false);
		
		orderInfoFragment = new OrderInfoFragment();
		timeTableFragment = new TimeTableFragment();
		myOrderFragment = new MyOrderFragment();

		
		// The order info tab starts selected, so its fragment is the first shown.
		getSupportFragmentManager().beginTransaction()
		.replace(R.id.fragment_container, orderInfoFragment,"OrderInfoFragment")
		.commit();
		
		// The receiver stays registered for the activity's whole life and is unregistered in
		// onDestroy.
		IntentFilter filter = new IntentFilter(MyCheckOrderService.ACTION_CHECK_DATA);
		filter.addAction(MyCheckOrderService.ACTION_NEW_ORDER);
		filter.addAction(MyCheckOrderService.ACTION_CANCEL_ORDER);
		registerReceiver(receiver, filter);
		
		// When the switch starts unchecked, this goes through the listener set in initTitle and
		// sends an on-work request as the screen opens.
		workSB.setChecked(true);
	}
	
	@Override
	protected void onResume() {
		LLog.e(tag,"onResume~~~~~");
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Selects exactly one tab image, e.g. cur 1 selects tabs[1] and deselects tabs[0] and tabs[2];
	 * an index of 3 or more changes nothing.
	 */
	private void setCurTab(int cur){
		if(cur<tabs.length){
			for(int i=0;i<tabs.length;i++){
				if(i==cur){
					tabs[i].setSelected(true);
					
				}else{
					tabs[i].setSelected(false);
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.order_info:
			setCurTab(0);
			// The same fragment instances from initView are reused on every tab change, so only
			// the order info fragment is given a tag.
			getSupportFragmentManager().beginTransaction()
			.replace(R.id.fragment_container, orderInfoFragment,"OrderInfoFragment")
			.commit();
			break;
			
			
		case R.id.time_table:
			setCurTab(1);
			getSupportFragmentManager().beginTransaction()
			.replace(R.id.fragment_container, timeTableFragment).commit();
			break;
			
		case R.id.my_order:
			setCurTab(2);
			getSupportFragmentManager().beginTransaction()
			.replace(R.id.fragment_container, myOrderFragment).commit();
			break;
			
		case R.id.check_update:
			this.checkUpdata();
			break;
		
		case R.id.login_out:
			// Logging out goes off work (through the switch's listener), so onDestroy stops the
			// check, and wipes every stored personal value. CLEAR_TASK with NEW_TASK leaves
			// LoginActivity as the only activity in the task.
			workSB.setChecked(false);
			SharedPreferences.Editor e = app.PersonalInfo.edit();
			e.clear();
			e.commit();
			Intent intent = new Intent(this, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
			break;
		}
	}
	
	private BroadcastReceiver receiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			LLog.e(tag,"onReceive:"+intent.getAction());
			String action = intent.getAction();
			// A periodic check reloads the time table; a new or cancelled order refetches the
			// order list.
			if(action.equals(MyCheckOrderService.ACTION_CHECK_DATA)){
				if(null!=timeTableFragment){
					timeTableFragment.getTimeTable();
				}
			}else if(action.equals(MyCheckOrderService.ACTION_NEW_ORDER)
					|| action.equals(MyCheckOrderService.ACTION_CANCEL_ORDER)){
				if(null!=orderInfoFragment){
					orderInfoFragment.fetchData();
				}
				
			}

		}
		
	};
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		// A pending request still reaches the server, but its result no longer touches this
		// screen's dialogs or switch.
		if(workTask != null && workTask.getStatus() == AsyncTask.Status.RUNNING){
			workTask.cancel(false);
		}
		if(checkUpdataTask != null && checkUpdataTask.getStatus() == AsyncTask.Status.RUNNING){
			checkUpdataTask.cancel(false);
		}
		// If the user is still on work, the service keeps its timer running after this screen is
		// gone.
		if(!this.workSB.isChecked()){
			app.coreService.ExitService();
		}
		
		super.onDestroy();
	}

	/**
	 * While a previous request is still running, a new state is not sent.
	 */
	private void switchOnOffWork(boolean status){
		if(workTask == null || workTask.getStatus() != AsyncTask.Status.RUNNING){
			workTask = new WorkTask();
			workTask.execute(status);
		}
	}

	class WorkTask extends AsyncTask<Boolean,Void,Boolean>{

		@Override
		protected void onPreExecute() {
			showProcessDialog("处理中...");
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Boolean... params) {
			// params[0] is the switch state: true sends an on-work request, false an off-work
			// request, both with the user id and session id.
			if(params[0])
				return NetInterface.setOnWork(getApplicationContext(), app.user.getId(), app.user.getSessionId());
			else
				return NetInterface.setOffWork(getApplicationContext(), app.user.getId(), app.user.getSessionId());
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if(isCancelled()) return;
			dismissProcessDialog();
			// Success leaves the switch where the user put it and enables it again.
			if(result){
				isUpdataStatus = false;
				workSB.setEnabled(true);
			}else{
				// On failure the switch is flipped back; isUpdataStatus is still true here, so the
				// listener clears it without sending a request.
				if(workSB.isChecked())
					workSB.setChecked(false);
				else
					workSB.setChecked(true);
				workSB.setEnabled(true);
				Toast.makeText(getApplicationContext(), "失败", Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}
		
	}
	
	private void checkUpdata(){
		// A check already running is not started again, so repeated menu presses start at most one
		// request.
		if(checkUpdataTask == null || checkUpdataTask.getStatus() != AsyncTask.Status.RUNNING){
			checkUpdataTask = new CheckUpdataTask();
			checkUpdataTask.execute();
		}
	}
	
	class CheckUpdataTask extends AsyncTask<String,Void,JSONObject>{

		@Override
		protected void onPreExecute() {
			showProcessDialog("处理中...");
			super.onPreExecute();
		}

		@Override
		protected JSONObject doInBackground(String... params) {
			return NetInterface.checkUpdata(MainActivity.this, app.user.getSessionId());
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			if(isCancelled()) return;
			dismissProcessDialog();
			if(result != null){
				try {
					// The update is offered only when the server's version code is higher than the
					// installed one, e.g. 12 against 11 shows the dialog, while 11 or 10 gives the
					// up-to-date toast. A missing JSON key throws JSONException, which is only
					// printed, so the user sees neither dialog nor toast.
					int lastVer = result.getInt("version_code");
					PackageInfo info = getApplicationContext().getPackageManager().getPackageInfo(
							getApplicationContext().getPackageName(), 0);
					int curVer = info.versionCode;
					if(lastVer>curVer){
						showUpdataDialog(result.getString("version_name"),
								result.getString("version_path"),
								result.getString("last_update_date"),
								result.getString("version_desc"));
					}else{
						Toast.makeText(getApplicationContext(), "已经是最新版本!", Toast.LENGTH_SHORT).show();
					}
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				Toast.makeText(getApplicationContext(), "失败", Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}
		
	} 
	
	/**
	 * Shows the version name, date and description on separate lines; "更新" opens downloadLink with
	 * ACTION_VIEW, and a toast appears if no app can handle it.
	 */
	private void showUpdataDialog(String ver,final String downloadLink,String updataDate,String desc){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("新版本");
		builder.setMessage("检查到新版本\n "+ver+"\n"+updataDate+"\n"+desc);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
		            Uri content_url = Uri.parse(downloadLink);
		            Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
		            startActivity(intent);
		        } catch (ActivityNotFoundException ex) {
		            Toast.makeText(getApplicationContext(), "手机内没有用于此操作的应用.", Toast.LENGTH_SHORT).show();
		        }
			}
		});
		
		AlertDialog dialog = builder.create();
		// Touches outside the dialog do not close it, so the user has to press one of its buttons.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
