/*
 * Holds a technician's listing data on top of BasePerson: price, distance, service count, level,
 * rating ratio, work photos and free time for three consecutive days. All values are kept as
 * strings, with plain getters and setters and no parsing or checks. Being Serializable, an
 * instance can be put into an intent or bundle.
 */
package com.jalnovel.qiyimuzu.entity;

import java.io.Serializable;
import java.util.ArrayList;

// 技师
public class Techincian extends BasePerson implements Serializable {
	/**
	 * Fixed at 1; changing the fields without changing it can break reading copies serialized
	 * earlier.
	 */
	private static final long serialVersionUID = 1L;
	private String cost;// 价格
	private String distance;// 距离
	private String orderCount;// 服务次数
	private String level;// 级别
	private String goodRatio;// 好评率
	/**
	 * Null until setWorkPhotos is called.
	 */
	private ArrayList<String> workPhotos;// 作品图片
	/**
	 * Each day array starts as 24 null entries; a setter replaces the whole array, so its length
	 * then depends on the caller.
	 */
	private String[] todayTimeList = new String[24];// 今天的空闲时间
	private String[] nextdateTimeList = new String[24];// 明天的空闲时间
	private String[] lastTimeList = new String[24];// 后天的空闲时间

	public String getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(String orderCount) {
		this.orderCount = orderCount;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public String getGoodRatio() {
		return goodRatio;
	}

	public void setGoodRatio(String goodRatio) {
		this.goodRatio = goodRatio;
	}

	public ArrayList<String> getWorkPhotos() {
		return workPhotos;
	}

	public void setWorkPhotos(ArrayList<String> workPhotos) {
		this.workPhotos = workPhotos;
	}

	/**
	 * Returns the internal array itself, so writing into it changes this object.
	 */
	public String[] getTodayTimeList() {
		return todayTimeList;
	}

	public void setTodayTimeList(String[] todayTimeList) {
		this.todayTimeList = todayTimeList;
	}

	public String[] getNextdateTimeList() {
		return nextdateTimeList;
	}

	public void setNextdateTimeList(String[] nextdateTimeList) {
		this.nextdateTimeList = nextdateTimeList;
	}

	public String[] getLastTimeList() {
		return lastTimeList;
	}

	public void setLastTimeList(String[] lastTimeList) {
		this.lastTimeList = lastTimeList;
	}

}
