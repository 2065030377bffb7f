/*
 * Static client for a technician back end: each public method posts a UTF-8 form to host plus an
 * action path, using the client from CustomerHttpClient, and reads the body only on HTTP 200. The
 * body is parsed as JSON whose integer "status" of 1 means success. When any method other than
 * checkTradeStatus gets another status and has a context, it broadcasts a tip-dialog intent
 * carrying the server's "desc" text, and a SocketTimeoutException broadcasts a timeout intent
 * instead. Every checked exception is caught and printed, so callers only ever see the success
 * value or the default (null, false or -1). Each call blocks on execute, and most need the session
 * id passed in by the caller.
 */
package com.jalnovel.qiyimuzu2.net;

import android.content.Context;
import android.content.Intent;

import com.jalnovel.qiyimuzu.constant.MyAction;
import com.jalnovel.qiyimuzu.constant.MyValue;
import com.jalnovel.qiyimuzu.entity.Address;
import com.jalnovel.qiyimuzu.entity.Order;
import com.jalnovel.qiyimuzu.entity.Service;
import com.jalnovel.qiyimuzu.entity.ServiceType;
import com.jalnovel.qiyimuzu.entity.Techincian;
import com.jalnovel.qiyimuzu.until.CustomerHttpClient;
import com.jalnovel.qiyimuzu.until.LLog;
import com.jalnovel.qiyimuzu.until.StreamTool;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetInterface {
	/**
	 * Log tag shared by every LLog call below; request URLs and full response bodies are logged
	 * under it.
	 */
	static final String tag = "NetInterface";
	/**
	 * Base URL read from the "qiyimuzu.host" system property at class load, falling back to the
	 * literal. It ends in a slash, so each method appends a bare action name such as
	 * "loginToFootByTech.action".
	 */
	public static final String host = System.getProperty("qiyimuzu.host", "http://203.0.113.10:7080/foot/");

	/**
	 * Broadcasts the tip intent with the message under MyValue.msg; it calls sendBroadcast without
	 * checking context, so each caller tests context for null first.
	 */
	private static void showTipDialog(Context context, String msg) {
		Intent intent = new Intent(MyAction.ACTION_SHOW_TIP_DIALOG);
		intent.putExtra(MyValue.msg, msg);
		context.sendBroadcast(intent); 
	}

	/**
	 * Broadcasts the timeout intent only when a context is given, so a null context makes a
	 * timeout silent apart from the stack trace.
	 */
	private static void showNetworkTimeout(Context context) {
		if (context != null)
			context.sendBroadcast(new Intent(MyAction.ACTION_SHOW_NETWORK_TIMEOUT));
	}

	/**
	 * Posts the login form and returns the "resultInfos" object on status 1. It returns null when
	 * the response is not HTTP 200, the status differs, or anything throws.
	 */
	public static JSONObject login(Context context, String username, String pwd, String latitude, String longitude) {
		String url = host + "loginToFootByTech.action";
		JSONObject msg = null;
		 
		HttpPost postRequest = new HttpPost(url);

		// builds the form parameters for the POST request
		ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		postParameters.add(new BasicNameValuePair("user_login_name", username));
		postParameters.add(new BasicNameValuePair("user_login_pwd", pwd));
		// The coordinates are optional; longitude is sent as earth_x and latitude as earth_y, and
		// either is left out of the form when null.
		if (longitude != null) {
			postParameters.add(new BasicNameValuePair("earth_x", longitude));
		}
		if (latitude != null) {
			postParameters.add(new BasicNameValuePair("earth_y", latitude));
		}
		// point_type is always sent as "1" whatever the arguments.
		postParameters.add(new BasicNameValuePair("point_type", "1"));
		try {
			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(
					postParameters, HTTP.UTF_8);
			postRequest.setEntity(formEntity);
			HttpClient client = CustomerHttpClient.getHttpClient();
			HttpResponse loginResponse = client.execute(postRequest);

			// A non-200 answer skips parsing entirely, leaving msg null with no dialog or
			// broadcast.
			if (loginResponse != null
					&& loginResponse.getStatusLine().getStatusCode() == 200) {
				byte[] data = StreamTool.read(loginResponse.getEntity()
						.getContent());
				String response = new String(data, Charset.forName("UTF-8"));
				// Logs the URL, username and both coordinates run together, followed by the raw
				// body.
				LLog.e(tag, url+username+longitude+latitude+":"+response);
				JSONObject jsonResp = new JSONObject(response);
				int respCode = jsonResp.getInt("status");
				if (respCode == 1) {
					// getJSONObject throws JSONException if "resultInfos" is absent, which the
					// catch below turns into a null return.
					msg = jsonResp.getJSONObject("resultInfos");
					LLog.e(tag,msg.toString());
				} else if (context != null){
					LLog.e(tag,  "error code:" + respCode);
					showTipDialog(context, jsonResp.getString("desc"));
				}

			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			showNetworkTimeout(context);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return msg;
	}
	
	/**
	 * Fetches the technician's current orders and maps each row of "rows" into an Order with
	 * nested Address, Service, ServiceType and Techincian objects. It returns null unless the
	 * answer is HTTP 200 with status 1, and an empty list when "rows" is empty.
	 */
	public static ArrayList<Order> getOrderList(Context context, String id, String sessionId){
		String url = host + "getEffectiveTradeByTech.action";
		ArrayList<Order> orders = null;
		HttpPost postRequest = new HttpPost(url);

		// builds the form parameters for the POST request
		ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		postParameters.add(new BasicNameValuePair("tech_user_id", id));
		postParameters.add(new BasicNameValuePair("sessionid", sessionId));
		try {
			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(
					postParameters, HTTP.UTF_8);
			postRequest.setEntity(formEntity);
			HttpClient client = CustomerHttpClient.getHttpClient();
			HttpResponse loginResponse = client.execute(postRequest);

			if (loginResponse != null
					&& loginResponse.getStatusLine().getStatusCode() == 200) {
				byte[] data = StreamTool.read(loginResponse.getEntity()
						.getContent());
				String response = new String(data, Charset.forName("UTF-8"));
				LLog.e(tag,  url+":"+response);
				JSONObject jsonResp = new JSONObject(response);
				int respCode = jsonResp.getInt("status");
				if (respCode == 1) {
					//success
					JSONArray rows = jsonResp.getJSONArray("rows");
					// The list is created before the loop, so a JSONException on a later row still
					// returns the orders built so far. For example, with three rows where the
					// second lacks "trade_no", the result holds one order.
					orders = new ArrayList<Order>();
					for (int i=0; i< rows.length();i++){
						JSONObject item = rows.getJSONObject(i);
						Order order = new Order();
						// Each getString throws JSONException for a missing key, which abandons
						// the current row and every row after it.
						order.setId(item.getString("trade_id"));
						//addr
						Address addr = new Address();
						addr.setId(item.getString("address_id"));
						addr.setAddr(item.getString("address"));
						order.setAddress(addr);
						//customer
						order.setCustomNickName(item.getString("customer_name"));
						order.setCustomPhoneNum(item.getString("customer_phone"));
						//time
						order.setOrderTime(item.getString("create_date"));
						order.setOrderNo(item.getString("trade_no"));
						order.setCost(item.getString("total_price"));
						//service
						Service service = new Service();
						// "service_ids" and "service_names" go into a single Service as one string
						// each, without being split.
						service.setId(item.getString("service_ids"));
						ServiceType type = new ServiceType();
						type.setId(item.getString("service_type_id"));
						type.setName(item.getString("type_name"));
						service.setType(type);
						service.setName(item.getString("service_names"));
						service.setTimeIndex(item.getString("timeindex"));
						service.setBeginTime(item.getString("service_time"));
						service.setPeriod(item.getString("service_count_time"));
						order.setService(service);
						//tech
						Techincian tech = new Techincian();
						tech.setId(item.getString("tech_user_id"));
						tech.setName(item.getString("tech_user_nick"));
						order.setTechincian(tech);
						orders.add(order);
						
					}
				} else if (context != null){
					LLog.e(tag,  "error code:" + respCode);
					showTipDialog(context, jsonResp.getString("desc"));
				}

			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			showNetworkTimeout(context);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Null, a full list or a partial list, as described at the list creation above.
		return orders;
	} 
	

	/**
	 * Same request shape and the same row-to-Order mapping as getOrderList, only against the
	 * history action; a change to the field mapping has to be made in both methods.
	 */
	public static ArrayList<Order> getHistoryOrderList(Context context, String id, String sessionId){
		String url = host + "getHisTradeListByTech.action";
		ArrayList<Order> orders = null;
		HttpPost postRequest = new HttpPost(url);

		// builds the form parameters for the POST request
		ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		postParameters.add(new BasicNameValuePair("tech_user_id", id));
		postParameters.add(new BasicNameValuePair("sessionid", sessionId));
		try {
			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(
					postParameters, HTTP.UTF_8);
			postRequest.setEntity(formEntity);
			HttpClient client = CustomerHttpClient.getHttpClient();
			HttpResponse loginResponse = client.execute(postRequest);

			if (loginResponse != null
					&& loginResponse.getStatusLine().getStatusCode() == 200) {
				byte[] data = StreamTool.read(loginResponse.getEntity()
						.getContent());
				String response = new String(data, Charset.forName("UTF-8"));
				LLog.e(tag,  url+":"+response);
				JSONObject jsonResp = new JSONObject(response);
				int respCode = jsonResp.getInt("status");
				if (respCode == 1) {
					//success
					JSONArray rows = jsonResp.getJSONArray("rows");
					// Created before the loop here as well, so a bad row truncates the result
					// instead of nulling it.
					orders = new ArrayList<Order>();
					for (int i=0; i< rows.length();i++){
						JSONObject item = rows.getJSONObject(i);
						Order order = new Order();
						order.setId(item.getString("trade_id"));
						//addr
						Address addr = new Address();
						addr.setId(item.getString("address_id"));
						addr.setAddr(item.getString("address"));
						order.setAddress(addr);
						//customer
						order.setCustomNickName(item.getString("customer_name"));
						order.setCustomPhoneNum(item.getString("customer_phone"));
						//time
						order.setOrderTime(item.getString("create_date"));
						order.setOrderNo(item.getString("trade_no"));
						order.setCost(item.getString("total_price"));
						//service
						Service service = new Service();
						service.setId(item.getString("service_ids"));
						ServiceType type = new ServiceType();
						type.setId(item.getString("service_type_id"));
						type.setName(item.getString("type_name"));
						service.setType(type);
						service.setName(item.getString("service_names"));
						service.setTimeIndex(item.getString("timeindex"));
						service.setBeginTime(item.getString("service_time"));
						service.setPeriod(item.getString("service_count_time"));
						order.setService(service);
						//tech
						Techincian tech = new Techincian();
						tech.setId(item.getString("tech_user_id"));
						tech.setName(item.getString("tech_user_nick"));
						order.setTechincian(tech);
						orders.add(order);
						
					}
				} else if (context != null){
					LLog.e(tag,  "error code:" + respCode);
					showTipDialog(context, jsonResp.getString("desc"));
				}

			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			showNetworkTimeout(context);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return orders;

	} 
	
	/**
	 * Marks one order finished for the given technician and returns true only when the server
	 * answers HTTP 200 with status 1; every other outcome returns false.
	 */
	public static boolean setOrderFinish(Context context, String orderId, String userId, String sessionId){
		String url = host + "setFinishStatusByTech.action";
		boolean success = false;
		 
		HttpPost postRequest = new HttpPost(url);

		// builds the form parameters for the POST request
		ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		postParameters.add(new BasicNameValuePair("trade_id", orderId));
		postParameters.add(new BasicNameValuePair("tech_user_id", userId));
		postParameters.add(new BasicNameValuePair("sessionid", sessionId));
		
		try {
			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(
					postParameters, HTTP.UTF_8);
			postRequest.setEntity(formEntity);
			HttpClient client = CustomerHttpClient.getHttpClient();
			HttpResponse loginResponse = client.execute(postRequest);

			if (loginResponse != null
					&& loginResponse.getStatusLine().getStatusCode() == 200) {
				byte[] data = StreamTool.read(loginResponse.getEntity()
						.getContent());
				String response = new String(data, Charset.forName("UTF-8"));
				LLog.e(tag,  url+":"+response);
				JSONObject jsonResp = new JSONObject(response);
				int respCode = jsonResp.getInt("status");
				if (respCode == 1) {
					success = true;
					
				} else if (context != null){
					LLog.e(tag,  "error code:" + respCode);
					showTipDialog(context, jsonResp.getString("desc"));
				}

			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			showNetworkTimeout(context);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return success;
	}
	
	/**
	 * Returns the raw "rows" array of work times without mapping it, or null on any non-success
	 * path.
	 */
	public static JSONArray getTechnicianTimeList(Context context,String techId, String sessionId ){
		String url = host + "getTechWorkTime.action";
		JSONArray rows = null;
		HttpPost postRequest = new HttpPost(url);

		// builds the form parameters for the POST request
		ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		// This action takes the technician id under "user_id", not the "tech_user_id" key used by
		// the order actions.
		postParameters.add(new BasicNameValuePair("user_id", techId));
		postParameters.add(new BasicNameValuePair("sessionid", sessionId));
		try {
			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(
					postParameters, HTTP.UTF_8);
			postRequest.setEntity(formEntity);
			HttpClient client = CustomerHttpClient.getHttpClient();
			HttpResponse loginResponse = client.execute(postRequest);

			if (loginResponse != null
					&& loginResponse.getStatusLine().getStatusCode() == 200) {
				byte[] data = StreamTool.read(loginResponse.getEntity()
						.getContent());
				String response = new String(data, Charset.forName("UTF-8"));
				LLog.e(tag,  url+":"+response);
				JSONObject jsonResp = new JSONObject(response);
				int respCode = jsonResp.getInt("status");
				if (respCode == 1) {
					rows = jsonResp.getJSONArray("rows");
				} else if (context != null){
					LLog.e(tag,  "error code:" + respCode);
					showTipDialog(context, jsonResp.getString("desc"));
				}

			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			showNetworkTimeout(context);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return rows;
	}

	
	/**
	 * Posts the on-work request and returns true only for HTTP 200 with status 1; setOffWork
	 * mirrors it against the down-work action.
	 */
	public static boolean setOnWork(Context context, String userId, String sessionId){
		String url = host + "techToUpWork.action";
		boolean success = false;
		 
		HttpPost postRequest = new HttpPost(url);

		// builds the form parameters for the POST request
		ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		postParameters.add(new BasicNameValuePair("user_id", userId));
		postParameters.add(new BasicNameValuePair("sessionid", sessionId));
		
		try {
			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(
					postParameters, HTTP.UTF_8);
			postRequest.setEntity(formEntity);
			HttpClient client = CustomerHttpClient.getHttpClient();
			HttpResponse loginResponse = client.execute(postRequest);

			if (loginResponse != null
					&& loginResponse.getStatusLine().getStatusCode() == 200) {
				byte[] data = StreamTool.read(loginResponse.getEntity()
						.getContent());
				String response = new String(data, Charset.forName("UTF-8"));
				LLog.e(tag,  url+":"+response);
				JSONObject jsonResp = new JSONObject(response);
				int respCode = jsonResp.getInt("status");
				if (respCode == 1) {
					success = true;
					
				} else if (context != null){
					LLog.e(tag,  "error code:" + respCode);
					showTipDialog(context, jsonResp.getString("desc"));
				}

			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			showNetworkTimeout(context);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return success;
	}
	

	/**
	 * Same flow as setOnWork against the down-work action, with the encoded form body logged
	 * before sending.
	 */
	public static boolean setOffWork(Context context, String userId, String sessionId){
		String url = host + "techToDownWork.action";
		boolean success = false;
		 
		HttpPost postRequest = new HttpPost(url);

		// builds the form parameters for the POST request
		ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		postParameters.add(new BasicNameValuePair("user_id", userId));
		postParameters.add(new BasicNameValuePair("sessionid", sessionId));
		
		try {
			
			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(
					postParameters, HTTP.UTF_8);
			// Reads the form entity's content stream into a buffer sized by available() so the
			// encoded body can be logged; the entity itself is still what gets posted.
			byte[]data = new byte[formEntity.getContent().available()];
			formEntity.getContent().read(data);
			LLog.e(tag,new String(data));
			postRequest.setEntity(formEntity);
			HttpClient client = CustomerHttpClient.getHttpClient();
			HttpResponse loginResponse = client.execute(postRequest);
			if (loginResponse != null
					&& loginResponse.getStatusLine().getStatusCode() == 200) {
				byte[] temp = StreamTool.read(loginResponse.getEntity()
						.getContent());
				String response = new String(temp, Charset.forName("UTF-8"));
				LLog.e(tag,  url+":"+response);
				JSONObject jsonResp = new JSONObject(response);
				int respCode = jsonResp.getInt("status");
				if (respCode == 1) {
					success = true;
					
				} else if (context != null){
					LLog.e(tag,  "error code:" + respCode);
					showTipDialog(context, jsonResp.getString("desc"));
				}

			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			showNetworkTimeout(context);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return success;
	}
	
	/**
	 * Asks for the newest version record and returns the first element of "rows", or null on any
	 * non-success path.
	 */
	public static JSONObject checkUpdata(Context context, String sessionid){
		String url = host + "getBestNewVersion.action";
		JSONObject result = null;
		 
		HttpPost postRequest = new HttpPost(url);

		// builds the form parameters for the POST request
		ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		// Sent under the key "platfrom" exactly as spelled, together with a fixed type of "2".
		postParameters.add(new BasicNameValuePair("platfrom", "android"));
		postParameters.add(new BasicNameValuePair("type", "2"));
		postParameters.add(new BasicNameValuePair("sessionid", sessionid));
		try {
			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(
					postParameters, HTTP.UTF_8);
			byte[]data = new byte[formEntity.getContent().available()];
			formEntity.getContent().read(data);
			LLog.e(tag,new String(data));
			postRequest.setEntity(formEntity);
			HttpClient client = CustomerHttpClient.getHttpClient();
			HttpResponse loginResponse = client.execute(postRequest);

			if (loginResponse != null
					&& loginResponse.getStatusLine().getStatusCode() == 200) {
				byte[] tempdata = StreamTool.read(loginResponse.getEntity()
						.getContent());
				String response = new String(tempdata, Charset.forName("UTF-8"));
				LLog.e(tag,  url+":"+response);
				JSONObject jsonResp = new JSONObject(response);
				int respCode = jsonResp.getInt("status");
				if (respCode == 1) {
					JSONArray rows = jsonResp.getJSONArray("rows");
					// An empty "rows" array makes getJSONObject(0) throw JSONException, so the
					// method returns null without a dialog.
					result = rows.getJSONObject(0);
				} else if (context != null){
					LLog.e(tag,  "error code:" + respCode);
					showTipDialog(context, jsonResp.getString("desc"));
				}

			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			showNetworkTimeout(context);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}
	
	
	/**
	 * Returns the server's raw "status" value instead of reducing it to success or failure, and
	 * never shows a tip dialog.
	 */
	public static int checkTradeStatus(Context context, String techId, String sessionId){
		String url = host + "getNewTradeStatusByTech.action";
		// Stays -1 when the response is not HTTP 200 or when sending, reading or parsing throws.
		int result = -1;
		 
		HttpPost postRequest = new HttpPost(url);

		// builds the form parameters for the POST request
		ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		postParameters.add(new BasicNameValuePair("user_id", techId));
		postParameters.add(new BasicNameValuePair("sessionid", sessionId));
		try {
			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(
					postParameters, HTTP.UTF_8);
			byte[]data = new byte[formEntity.getContent().available()];
			formEntity.getContent().read(data);
			LLog.e(tag,new String(data));
			postRequest.setEntity(formEntity);
			HttpClient client = CustomerHttpClient.getHttpClient();
			HttpResponse loginResponse = client.execute(postRequest);

			if (loginResponse != null
					&& loginResponse.getStatusLine().getStatusCode() == 200) {
				byte[] tempdata = StreamTool.read(loginResponse.getEntity()
						.getContent());
				String response = new String(tempdata, Charset.forName("UTF-8"));
				LLog.e(tag,  url+":"+response);
				JSONObject jsonResp = new JSONObject(response);
				// The status is taken as is; there is no check for 1 and "desc" is not read.
				result = jsonResp.getInt("status");

			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			showNetworkTimeout(context);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The caller interprets the returned status code; this method gives it no meaning beyond
		// the -1 default.
		return result;
	}
	
	

}
