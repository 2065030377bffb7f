/*
 * Serializable address record: an id that can only be set, and an address text that can be read
 * and set.
 */
package com.jalnovel.qiyimuzu.entity;

import java.io.Serializable;

// 地址
public class Address implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;// 编号
	private String addr;// 地址

	public void setId(String id) {
		this.id = id;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

}
