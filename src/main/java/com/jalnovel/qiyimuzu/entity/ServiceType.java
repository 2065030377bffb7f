/*
 * Serializable service type: an id that can only be set, and a name that can be read and set.
 */
package com.jalnovel.qiyimuzu.entity;

import java.io.Serializable;

// 服务类型
public class ServiceType implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;// 编号
	private String name;// 名称

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
