/*
 * Drives sign-in: initView builds the form, starts and binds the order-checking service,
 * configures the location client and tries an automatic login from saved personal info. Both the
 * automatic path and a valid button press go through reqLocation, so a login request is sent only
 * after a location fix arrives in onReceiveLocation. LoginTask sends the credentials with latitude
 * and longitude, saves the returned profile to app.user and to preferences, then opens
 * MainActivity in a fresh task. onDestroy cancels a running task, unbinds the service and stops
 * location updates.
 */
package com.jalnovel.qiyimuzu2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.jalnovel.qiyimuzu.constant.MyValue;
import com.jalnovel.qiyimuzu.entity.MyConfig;
import com.jalnovel.qiyimuzu.ui.CustomTitleBar;
import com.jalnovel.qiyimuzu.until.LLog;
import com.jalnovel.qiyimuzu2.net.NetInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener,
		BDLocationListener {
	static final int requstRegister = 1000;
	static final int requstRestPwd = 1001;
	EditText user;
	EditText pwd;
	/**
	 * Hold the credentials from the button press or auto-login until the location callback sends
	 * them; onPostExecute also saves pwdStr.
	 */
	String userStr;
	String pwdStr;
	LoginTask loginTask;
	LocationClient locationClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initTitle(CustomTitleBar titleBar) {
		TextView title = (TextView) LayoutInflater.from(getApplicationContext())
				.inflate(R.layout.title_c_textview, null);
		title.setText("登录");
		titleBar.setCenterView(title);
	}

	@Override
	protected void initView(RelativeLayout mContentView) {
		setMyContentView(R.layout.activity_login);
		user = (EditText) findViewById(R.id.login_user);
		pwd = (EditText) findViewById(R.id.login_pwd);
		Button login = (Button) findViewById(R.id.login_login_btn);
		login.setOnClickListener(this);
		// 开启检测抢单的服务
		Intent intent = new Intent(this, MyCheckOrderService.class);
		// Started as well as bound, so the service keeps running after the unbind in onDestroy.
		startService(intent);
		// The connection stores the service in app.coreService once connected.
		bindService(intent, conn, Context.BIND_AUTO_CREATE);
		// 初始化定位相关的信息
		locationClient = new LocationClient(getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		// Asks for address info, high-accuracy mode and bd09ll coordinates; only latitude and
		// longitude are read in onReceiveLocation.
		option.setIsNeedAddress(true);
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");

		locationClient.setLocOption(option);
		locationClient.registerLocationListener(this);
		// Runs last, after the location client exists, because auto-login may call reqLocation
		// right away.
		checkAndLogin();
	}

	private void checkAndLogin() {
		// 检测是否第一次启动以及自动登陆的相关信息
		MyConfig.AutoLogin = app.Config.getBoolean(MyValue.auto_login, true);
		// 读取个人信息
		app.user.setId(app.PersonalInfo.getString("id", null));
		app.user.setName(app.PersonalInfo.getString("name", null));
		app.user.setHeadShow(app.PersonalInfo.getString("headshow", null));
		app.user.setPhone(app.PersonalInfo.getString("phone", null));
		app.user.setPwd(app.PersonalInfo.getString("pwd", null));
		app.user.setSessionId(app.PersonalInfo.getString("session", null));
		// 已保存登录信息时自动登陆
		if (app.user.getId() != null && app.user.getPhone() != null
				&& app.user.getPwd() != null) {
			// Auto-login needs a saved id, phone and password; if any is missing, the user has to
			// use the form.
			userStr = app.user.getPhone();
			pwdStr = app.user.getPwd();
			reqLocation();
		}
	}

	private void reqLocation() {
		// 先获取经纬度，再登录
		showProcessDialog("正在定位...");
		// Starts the client only once; later calls just request a new fix.
		if (!locationClient.isStarted()) {
			locationClient.start();
		}
		// The fix arrives later in onReceiveLocation; the same progress dialog stays up and
		// LoginTask swaps its message.
		locationClient.requestLocation();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Each fix triggers a login attempt with the stored userStr and pwdStr; login ignores it
		// while a task is still running.
		login(userStr, pwdStr, String.valueOf(location.getLatitude()),
				String.valueOf(location.getLongitude()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_login_btn:
			userStr = user.getText().toString();
			pwdStr = pwd.getText().toString();
			if (TextUtils.isEmpty(userStr)) {
				// 手机号为空
				Toast.makeText(getApplicationContext(), "请输入手机号",
						Toast.LENGTH_SHORT).show();
			} else {
				// A phone number with the wrong length, such as 12345, fails the length test; an
				// eleven-digit number not starting with 1 fails the pattern.
				if (userStr.length() != 11
						|| !userStr.matches(MyValue.phoneNo_regular_expression)) {
					Toast.makeText(getApplicationContext(),
							"请输入正确的11位手机号", Toast.LENGTH_SHORT).show();
				} else {
					// 手机号正确
					if (TextUtils.isEmpty(pwdStr)) {
						Toast.makeText(getApplicationContext(), "密码不能为空",
								Toast.LENGTH_SHORT).show();

					} else {
						reqLocation();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	private void login(String name, String password, String latitude,
			String longitude) {
		// A new task starts only if none exists or the last one is no longer running, so a second
		// fix cannot start a parallel request.
		if (loginTask == null
				|| loginTask.getStatus() != AsyncTask.Status.RUNNING) {
			loginTask = new LoginTask();
			// Argument order must match doInBackground: phone, password, latitude, longitude.
			loginTask.execute(name, password, latitude, longitude);
		}
	}

	/**
	 * 登录，成功后保存个人信息并跳转主界面
	 */
	class LoginTask extends AsyncTask<String, Void, JSONObject> {
		@Override
		protected void onPreExecute() {
			showProcessDialog("正在登录...");
			super.onPreExecute();
		}

		@Override
		protected JSONObject doInBackground(String... params) {
			// Runs off the main thread; a null result is treated as failure in onPostExecute.
			return NetInterface.login(LoginActivity.this, params[0],
					params[1], params[2], params[3]);
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			// Skips all UI work once the task has been cancelled.
			if (!isCancelled()) {
				dismissProcessDialog();
				if (result != null) {
					// 保存登录个人信息
					try {
						app.user.setId(result.getString("user_id"));
						app.user.setPhone(result.getString("user_phone"));
						// The password comes from the local field, not from the response.
						app.user.setPwd(pwdStr);
						app.user.setName(result.getString("user_nick"));
						app.user.setSessionId(result.getString("sessionid"));
						// An empty photo string is stored as null, so getHeadShow returns null
						// rather than an empty string.
						app.user.setHeadShow(result.getString("photo").length() == 0 ? null
								: result.getString("photo"));
						// 记录登录个人信息
						SharedPreferences.Editor e = app.PersonalInfo.edit();
						e.putString("id", app.user.getId());
						e.putString("phone", app.user.getPhone());
						e.putString("name", app.user.getName());
						if (pwdStr != null) {
							e.putString("pwd", pwdStr);
						}
						e.putString("headshow", app.user.getHeadShow());
						e.putString("session", app.user.getSessionId());
						// commit writes synchronously, so the profile is saved before the screen
						// switches.
						e.commit();
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "登录失败",
								Toast.LENGTH_SHORT).show();
						// A missing field stops before navigation; fields already set on app.user
						// before the failure stay set.
						return;
					}
					Intent intent = new Intent(LoginActivity.this,
							MainActivity.class);
					// NEW_TASK with CLEAR_TASK removes this activity and any others in the task,
					// so back does not return to login.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent);
					finish();
				} else {
					Toast.makeText(getApplicationContext(), "登录失败",
							Toast.LENGTH_SHORT).show();
				}
				super.onPostExecute(result);
			}
		}
	}

	private ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Reset to null when the service connection is lost.
			app.coreService = null;

		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			app.coreService = ((MyCheckOrderService.CSBinder) service)
					.GetService();
			

		}
	};

	@Override
	protected void onDestroy() {
		LLog.e("loginActivity", "onDestroy~~");
		// Stops a running login so it does not open MainActivity after this screen is gone.
		if (loginTask != null && loginTask.getStatus() == AsyncTask.Status.RUNNING) {
			loginTask.cancel(true);
			loginTask = null;
		}
		// Matches bindService in initView; the service keeps running because it was also started.
		unbindService(conn);
		// Stops fixes and removes this listener so no callback reaches a destroyed activity.
		locationClient.stop();
		locationClient.unRegisterLocationListener(this);
		super.onDestroy();
	}

}
