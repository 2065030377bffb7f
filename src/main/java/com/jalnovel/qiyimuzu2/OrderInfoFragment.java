/*
 * Lists the current orders in full detail on one screen, reloading them from NetInterface each
 * time the fragment resumes. GetOrderListTask replaces the fragment's orderList field on the main
 * thread and then notifies MyAdapter. MyAdapter reads that field directly instead of keeping its
 * own copy. A single-task guard stops resumes that arrive during a load from starting another
 * request.
 */
package com.jalnovel.qiyimuzu2;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnovel.qiyimuzu.entity.Order;
import com.jalnovel.qiyimuzu.until.LLog;
import com.jalnovel.qiyimuzu2.net.NetInterface;

import java.util.ArrayList;

public class OrderInfoFragment extends Fragment implements View.OnClickListener {
	final String tag = "OrderInfoFragment";
	
	MainActivity activity;
	boolean	isViewShown = false;
	
	MyAdapter adapter;
	ArrayList<Order> orderList = new ArrayList<Order>();
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (MainActivity)activity;
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LLog.e(tag, "onCreateView~~~~~~~~");
		
		View contentView = inflater.inflate(R.layout.fragment_order_info, null);
		ListView listView = (ListView)contentView.findViewById(R.id.order_info_lv);
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		return contentView;
	}
	
	
	@Override
	public void onResume() {
		// Loading on every resume refreshes the list whenever the fragment comes back into view,
		// not only when its view is first built.
		fetchData();
		super.onResume();
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	GetOrderListTask getOrderListTask;
	public void fetchData(){
		getOrderList();
	}
	private void getOrderList(){
		// A load that is already running absorbs this call, and that run's data is what the list
		// shows.
		if(getOrderListTask == null || getOrderListTask.getStatus() != AsyncTask.Status.RUNNING){
			getOrderListTask = new GetOrderListTask();
			getOrderListTask.execute();
		}
	}
	class GetOrderListTask extends AsyncTask<String, Void, ArrayList<Order>>{
		@Override
		protected void onPreExecute() {
			// The progress dialog belongs to the hosting MainActivity. It is dismissed in
			// onPostExecute unless the task was cancelled.
			activity.showProcessDialog("处理中...");
			super.onPreExecute();
		}

		@Override
		protected ArrayList<Order> doInBackground(String... params) {
			return NetInterface.getOrderList(activity,activity.app.user.getId(), activity.app.user.getSessionId());
		}

		@Override
		protected void onPostExecute(ArrayList<Order> result) {
			if(!isCancelled()){
				activity.dismissProcessDialog();
				if(result != null){
					// An empty result clears the rows and shows no message. Only null shows "失败".
					orderList.clear();
					// The cleared list is the one the adapter was showing. After the field is
					// reassigned, notifyDataSetChanged makes the adapter read the new list,
					// because getCount and getView both use the field.
					orderList = result;
					adapter.notifyDataSetChanged();
				}else{
					Toast.makeText(activity.getApplicationContext(), "失败", Toast.LENGTH_SHORT).show();
				}
				super.onPostExecute(result);
			}
		}
	}
	/**
	 * Row ids are positions. Recycled row views are refilled on every getView call, so no field
	 * keeps a previous order's text.
	 */
	class MyAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return orderList.size();
		}

		@Override
		public Object getItem(int position) {
			return orderList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Order order = orderList.get(position);
			if(convertView == null){
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.order_info_lv_item, null);
			}
			TextView timestamp = (TextView) convertView.findViewById(R.id.order_timestamp);
			TextView serviceType = (TextView) convertView.findViewById(R.id.order_service_type);
			TextView beginTime = (TextView) convertView.findViewById(R.id.order_service_begin_time);
			TextView address = (TextView) convertView.findViewById(R.id.order_service_address);
			TextView nickName = (TextView) convertView.findViewById(R.id.order_custom_nickname);
			TextView phoneNum = (TextView) convertView.findViewById(R.id.order_custom_phone);
			TextView serviceProject = (TextView)convertView.findViewById(R.id.order_service_project);
			
			timestamp.setText(order.getOrderTime());
			// Uses the same label format as MyOrderFragment: service name, then period, then "分钟".
			serviceProject.setText(order.getService().getName()+order.getService().getPeriod()+"分钟");
			serviceType.setText(order.getService().getType().getName());
			beginTime.setText(order.getService().getBeginTime());
			address.setText(order.getAddress().getAddr());
			nickName.setText(order.getCustomNickName());
			phoneNum.setText(order.getCustomPhoneNum());
			
			return convertView;
		}
	}
}
