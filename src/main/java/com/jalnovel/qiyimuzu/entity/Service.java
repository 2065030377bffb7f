/*
 * Serializable description of a booked service item: its type, name, start time and length, plus
 * an id and a time-slot index that can only be set. Every value except the type is a string, so
 * callers get the start time and the length in minutes unparsed.
 */
package com.jalnovel.qiyimuzu.entity;

import java.io.Serializable;

// 服务项目
public class Service implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;// 编号
	private String timeIndex;// 时间段
	private ServiceType type;// 服务类型
	private String name;// 名称
	private String beginTime;// 开始时间
	private String period;// 时长（分钟）

	public void setId(String id) {
		this.id = id;
	}

	public void setTimeIndex(String timeIndex) {
		this.timeIndex = timeIndex;
	}

	public ServiceType getType() {
		return type;
	}

	public void setType(ServiceType type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

}
