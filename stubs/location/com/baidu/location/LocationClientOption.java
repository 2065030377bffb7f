/*
 * Stand-in for the location SDK, which can't be had here: the options of a request. The stand-in
 * keeps them; the fix it delivers is the device's last known one whatever they say.
 */
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy
	}

	boolean isNeedAddress;
	LocationMode locationMode;
	String coorType;

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}

	public void setLocationMode(LocationMode locationMode) {
		this.locationMode = locationMode;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}
}
