/*
 * Serializable holder for a person's basic details: id, name, head picture, phone, password and
 * session value, each behind a plain getter and setter. Nothing is checked or derived, so every
 * field stays null until its setter runs. Serialization carries the password along with the rest.
 */
package com.jalnovel.qiyimuzu.entity;

import java.io.Serializable;

// 人员基本信息
public class BasePerson implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;// 编号
	private String name;// 名字
	private String headShow;// 头像
	private String phone;// 手机号
	private String pwd;// 密码
	private String sessionId;// 会话

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHeadShow() {
		return headShow;
	}

	public void setHeadShow(String headShow) {
		this.headShow = headShow;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

}
