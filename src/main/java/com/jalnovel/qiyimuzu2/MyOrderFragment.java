/*
 * Shows a technician's orders in two swipeable pages: pending ("预约订单") and history ("历史订单"). Each
 * page is a ListView filled by its own background task through NetInterface. A row of tab views
 * mirrors the pager: tapping a tab and swiping both end in setCurrentTip, and each page selection
 * reloads that page's list. The pager adapter creates the two MyAdapter instances and the tasks
 * write into them, so a task's result can only show once its page has been instantiated. Tapping a
 * pending row opens OrderDetailActivity for a result, and a successful finish there reloads the
 * pending list.
 */
package com.jalnovel.qiyimuzu2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnovel.qiyimuzu.entity.Order;
import com.jalnovel.qiyimuzu2.net.NetInterface;

import java.util.ArrayList;

public class MyOrderFragment extends Fragment implements ViewPager.OnPageChangeListener {
	final String tag = "MyOrderFragment";
	
	MainActivity activity;
	
	private TabWidget tipsContainer;
	
	private String[] tips = new String[]{"预约订单","历史订单"};
	
	private ViewPager orderVP;
	
	boolean	isViewShown = true;
	
	private MyAdapter UnfinishorderListAdapter;
	private MyAdapter FinishorderListAdapter;
	
	GetOrderListTask getOrderListTask;
	final static int reqUnfinishOrder = 10001;
	
	final static int reqFinishOrder = 10002;
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (MainActivity)activity;
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View contentView = inflater.inflate(R.layout.fragment_my_order, null);
		tipsContainer = (TabWidget)contentView.findViewById(R.id.order_tip_bar);
		// Each tab's view id is set to its index in tips, so tipOnclickListener can map the id
		// straight to a pager page (0 or 1).
		for(int i=0;i<tips.length;i++){
			View child = inflater.inflate(R.layout.tab_layout, null);
			TextView tipTV = (TextView)child.findViewById(R.id.tab_text);
			tipTV.setText(tips[i]);
			tipsContainer.addView(child);
			child.setId(i);
			child.setOnClickListener(tipOnclickListener);
		}
		
		orderVP = (ViewPager)contentView.findViewById(R.id.order_vp);
		orderVP.setAdapter(adapter);
		orderVP.setOnPageChangeListener(this);
		// Highlights the first tab and shows the pending page. The explicit fetchData below loads
		// that page's list on first display.
		SetCurrentPage(0);
		fetchData();
		return contentView;
	}
	
	private void fetchData(){
		getOrderList();
	}
	
	/**
	 * Only ids 0 and 1 are handled, matching the two entries in tips. Any other id does nothing.
	 */
	private View.OnClickListener tipOnclickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case 0://预约订单
				SetCurrentPage(0);
				break;
			case 1://历史订单
				SetCurrentPage(1);
				break;
			}
		}
	}; 
    
	private void SetCurrentPage(int pager){
		setCurrentTip(pager);
		orderVP.setCurrentItem(pager);
	}
    
    /**
     * Supplies one page per entry in tips. Each page is a fresh ListView layout, and its adapter
     * is stored in a field so the load tasks and row listeners can reach it.
     */
    private PagerAdapter adapter = new PagerAdapter() {
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are returned as their own keys, so the view and the key object must be the
			// same instance.
			return view == object;
		}
		
		@Override
		public int getCount() {
			return tips.length;
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View v = LayoutInflater.from(getActivity()).inflate(R.layout.my_order_vp_item, null);
			ListView orderLV = (ListView)v.findViewById(R.id.my_order_lv);
			
			if(position == 0){//预约订单
				orderLV.setOnItemClickListener(unfinishOrderListener);
				UnfinishorderListAdapter = new MyAdapter();
				orderLV.setAdapter(UnfinishorderListAdapter);
				
			} else if(position == 1){//历史订单
				orderLV.setOnItemClickListener(finishOrderListener);
				FinishorderListAdapter = new MyAdapter();
				orderLV.setAdapter(FinishorderListAdapter);
			}
			
			container.addView(v);
			return v;
		}
	};
	
	private AdapterView.OnItemClickListener unfinishOrderListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			// The row position indexes the adapter's current list directly. "unfinish" tells
			// OrderDetailActivity to show its finish button, and reqUnfinishOrder lets
			// onActivityResult recognise the return.
			Order order = UnfinishorderListAdapter.getData().get(position);
			
			Intent intent = new Intent(getActivity(),OrderDetailActivity.class);
			intent.putExtra("order", order);
			intent.putExtra("status", "unfinish");
			startActivityForResult(intent, reqUnfinishOrder);
		}
	};
	
	private AdapterView.OnItemClickListener finishOrderListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			Order order = FinishorderListAdapter.getData().get(position);
			
			Intent intent = new Intent(getActivity(),OrderDetailActivity.class);
			intent.putExtra("order", order);
			// "finish" hides the finish button in OrderDetailActivity. Results coming back with
			// reqFinishOrder are not acted on in onActivityResult.
			intent.putExtra("status", "finish");
			startActivityForResult(intent, reqFinishOrder);
		}
	};
	
	/**
	 * Walks every tab child. The one at position gets main_pink text and a visible pointer; all
	 * others get black text and a GONE pointer. So exactly one tab is marked when position is 0 or
	 * 1.
	 */
	private void setCurrentTip(int position){
		for(int i=0;i<tipsContainer.getChildCount();i++){
			View child = tipsContainer.getChildAt(i);
			if(i == position){
				TextView tipTV = (TextView)child.findViewById(R.id.tab_text);
				tipTV.setTextColor(getResources().getColor(R.color.main_pink));
				ImageView topPointer = (ImageView)child.findViewById(R.id.tab_pointer);
				topPointer.setVisibility(View.VISIBLE);
			}else{
				TextView tipTV = (TextView)child.findViewById(R.id.tab_text);
				tipTV.setTextColor(Color.BLACK);
				ImageView topPointer = (ImageView)child.findViewById(R.id.tab_pointer);
				topPointer.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentTip(position);
		// Every selection starts a fresh load for that page, including a return to a page that is
		// already loaded.
		if(position == 0){
			getOrderList();
		}else if(position == 1){
			getHistoryOrderList();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK return from a pending order reloads the list. OrderDetailActivity sets
		// that code after the server confirms the finish.
		if(resultCode == Activity.RESULT_OK){
			if(requestCode == reqUnfinishOrder){//结束了一个未完成订单
				getOrderList();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void getOrderList(){
		// A new load starts unless one is already running. A call made during a run is dropped
		// rather than queued, so the list shows only the running task's data.
		if(getOrderListTask == null || getOrderListTask.getStatus() != AsyncTask.Status.RUNNING){
			getOrderListTask = new GetOrderListTask();
			getOrderListTask.execute();
		}
	}
	class GetOrderListTask extends AsyncTask<String, Void, ArrayList<Order>>{
		@Override
		protected void onPreExecute() {
			activity.showProcessDialog("处理中...");
			super.onPreExecute();
		}

		@Override
		protected ArrayList<Order> doInBackground(String... params) {
			return NetInterface.getOrderList(activity,activity.app.user.getId(), activity.app.user.getSessionId());
		}

		@Override
		protected void onPostExecute(ArrayList<Order> result) {
			// A null result means the request failed, and an empty one means there are no orders.
			// In the empty case the rows already shown stay as they were, because setData is not
			// called.
			if(!isCancelled()){
				activity.dismissProcessDialog();
				if(result != null){
					if(result.size()>0){
						UnfinishorderListAdapter.setData(result);
					}else{
						Toast.makeText(activity.getApplicationContext(), "还没有订单", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(activity.getApplicationContext(), "失败", Toast.LENGTH_SHORT).show();
				}
				super.onPostExecute(result);
			}
		}
	}
	
	private void getHistoryOrderList(){
		// Uses the same single-task guard as getOrderList but with its own field, so a pending
		// load and a history load can run at the same time.
		if(getHistoryOrderList == null || getHistoryOrderList.getStatus() != AsyncTask.Status.RUNNING){
			getHistoryOrderList = new GetHistoryOrderList();
			getHistoryOrderList.execute();
		}
	}
	
	GetHistoryOrderList getHistoryOrderList;
	class GetHistoryOrderList extends AsyncTask<String, Void, ArrayList<Order>>{
		@Override
		protected void onPreExecute() {
			activity.showProcessDialog("处理中...");
			super.onPreExecute();
		}

		@Override
		protected ArrayList<Order> doInBackground(String... params) {
			return NetInterface.getHistoryOrderList(activity,activity.app.user.getId(), activity.app.user.getSessionId());
		}

		@Override
		protected void onPostExecute(ArrayList<Order> result) {
			if(!isCancelled()){
				activity.dismissProcessDialog();
				if(result != null){
					if(result.size()>0){
						FinishorderListAdapter.setData(result);
					}else{
						Toast.makeText(activity.getApplicationContext(), "还没有订单", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(activity.getApplicationContext(), "失败", Toast.LENGTH_SHORT).show();
				}
				super.onPostExecute(result);
			}
		}
	}
	
	/**
	 * Holds the rows for one page. getItemId returns the position itself, and getView reuses a
	 * recycled row view when it is given one.
	 */
	class MyAdapter extends BaseAdapter{
		
		ArrayList<Order> orderList = new ArrayList<Order>();
		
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
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.my_order_lv_item, null);
			}
			
			TextView serviceProject = (TextView) convertView.findViewById(R.id.order_service_project);
			TextView serviceTime = (TextView) convertView.findViewById(R.id.order_service_time);
			// The label is the service name and period joined directly, with "分钟" appended. For
			// example, a service "A" with period 60 reads "A60分钟".
			serviceProject.setText(order.getService().getName()+order.getService().getPeriod()+"分钟");
			serviceTime.setText(order.getService().getBeginTime());
			
			return convertView;
		}
		
		/**
		 * Empties the list currently held, then keeps a reference to the given list itself as the
		 * backing list. Later changes to that list therefore appear in the rows on the next
		 * refresh.
		 */
		public void setData(ArrayList<Order> datas){
			orderList.clear();
			orderList = datas;
			notifyDataSetChanged();
		}

		public ArrayList<Order> getData(){
			return orderList;
		}
	}
	
}
