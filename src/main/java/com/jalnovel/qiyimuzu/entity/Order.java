/*
 * Serializable order record. It ties a customer's name and phone, the order time, number and cost
 * to the Address, Service and Techincian objects it holds by reference. Address and Service can be
 * read back, but the order number, cost and technician only have setters here. Time and cost are
 * kept as text and never parsed.
 */
package com.jalnovel.qiyimuzu.entity;

import java.io.Serializable;

// 订单
public class Order implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * MainScreenTest reads this back as the order's identity after the order passes through an
	 * Intent as a Serializable extra.
	 */
	private String id;// 编号
	private Address address;// 服务地址
	private String customNickName;// 客户昵称
	private String customPhoneNum;// 客户电话
	private String orderTime;// 下单时间
	private Service service;// 服务项目
	private String orderNo;// 订单号
	private String cost;// 价格
	private Techincian techincian;// 技师

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Address getAddress() {
		return address;
	}

	public void setAddress(Address address) {
		this.address = address;
	}

	public String getCustomNickName() {
		return customNickName;
	}

	public void setCustomNickName(String customNickName) {
		this.customNickName = customNickName;
	}

	public String getCustomPhoneNum() {
		return customPhoneNum;
	}

	public void setCustomPhoneNum(String customPhoneNum) {
		this.customPhoneNum = customPhoneNum;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public Service getService() {
		return service;
	}

	public void setService(Service service) {
		this.service = service;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public void setTechincian(Techincian techincian) {
		this.techincian = techincian;
	}

}
