/*
 * Shows one order's details and, for a pending order, lets the technician mark it finished on the
 * server. The order and its status arrive as Intent extras from MyOrderFragment. The finish button
 * checks the service start time, may ask for confirmation in a dialog, and then runs WorkTask. On
 * success it returns RESULT_OK and closes, which makes the calling fragment reload its pending
 * list.
 */
package com.jalnovel.qiyimuzu2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnovel.qiyimuzu.entity.Order;
import com.jalnovel.qiyimuzu.ui.CustomTitleBar;
import com.jalnovel.qiyimuzu2.net.NetInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener{
	
	Order order;

	String status = "";
	WorkTask workTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Extras are read before super.onCreate, so order and status are already set should the
		// base onCreate lead into initView, which reads both.
		order = (Order)getIntent().getSerializableExtra("order");
		status = getIntent().getStringExtra("status");
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initTitle(CustomTitleBar titleBar) {
		TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
		title.setText("订单详情");
		titleBar.setCenterView(title);
		
		View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
		titleBar.setLeftView(back);
		titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
			@Override
			public void onRightClick(View v) {
				
			}
			@Override
			public void onLeftClick(View v) {
				// The back view in the title bar closes the screen through the inherited back
				// handling.
				OrderDetailActivity.super.onBackPressed();
			}
		});
	}
	

	@Override
	protected void initView(RelativeLayout mContentView) {
		setMyContentView(R.layout.activity_order_detail);
		TextView timestamp = (TextView) findViewById(R.id.order_timestamp);
		TextView serviceType = (TextView) findViewById(R.id.order_service_type);
		TextView beginTime = (TextView) findViewById(R.id.order_service_begin_time);
		TextView address = (TextView) findViewById(R.id.order_service_address);
		TextView nickName = (TextView) findViewById(R.id.order_custom_nickname);
		TextView phoneNum = (TextView) findViewById(R.id.order_custom_phone);
		
		Button finishBtn = (Button) findViewById(R.id.order_finish_btn);
		
		timestamp.setText(order.getOrderTime());
		serviceType.setText(order.getService().getType().getName());
		beginTime.setText(order.getService().getBeginTime());
		address.setText(order.getAddress().getAddr());
		nickName.setText(order.getCustomNickName());
		phoneNum.setText(order.getCustomPhoneNum());
		finishBtn.setOnClickListener(this);
		
		// "unfinish" shows the finish button and "finish" hides it. Any other status leaves the
		// button as the layout defines it.
		if(status.equals("unfinish")){
			finishBtn.setVisibility(View.VISIBLE);
		}else if(status.equals("finish")){
			finishBtn.setVisibility(View.GONE);
		}
		
	}
	@Override
	public void onClick(View v) {
		// The begin time must match this pattern. If parsing fails, the stack trace is printed and
		// the click does nothing else.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		Date d;
		try {
			d = format.parse(order.getService().getBeginTime());
			// A begin time earlier than the device clock, such as one an hour ago, finishes the
			// order at once. A begin time still in the future, such as an hour ahead, asks for
			// confirmation first.
			if(d.before(new Date())){//服务时间已开始，可以完成订单
				doFinishOrder(order);
			}else{//服务时间还没开始，不能完成订单，但是如果用户想结束订单的话，需要提示
				ShowChoseDialog("此服务还没开始，是否确定完成？");
			}
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	private void ShowChoseDialog(String msg){
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setTitle("提示");
    	builder.setMessage(msg);
    	builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				doFinishOrder(order);
				dialog.dismiss();
			}
		});
    	builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
    }
	
	private void doFinishOrder(Order order){
		// A tap made while a finish request is running is ignored, so repeated taps during that
		// run send only one request.
		if(workTask == null || workTask.getStatus() != AsyncTask.Status.RUNNING){
			workTask = new WorkTask();
			workTask.execute(order);
		}
	}
	
	class WorkTask extends AsyncTask<Order, Void, Boolean>{
		@Override
		protected void onPreExecute() {
			showProcessDialog("处理中...");
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Order... params) {
			// The request uses the activity's order field rather than params. Both callers pass
			// that same field, so the two agree.
			return NetInterface.setOrderFinish(OrderDetailActivity.this, order.getId(), app.user.getId(), app.user.getSessionId());
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if(!isCancelled()){
				dismissProcessDialog();
				// Only true closes the screen with RESULT_OK. False shows "失败" and keeps the
				// screen open, so the finish can be tried again.
				if(result){
					Toast.makeText(getApplicationContext(), "成功", Toast.LENGTH_SHORT).show();
					setResult(Activity.RESULT_OK);
					finish();
				}else{
					Toast.makeText(getApplicationContext(), "失败", Toast.LENGTH_SHORT).show();
				}
				super.onPostExecute(result);
			}
		}
	}
}
