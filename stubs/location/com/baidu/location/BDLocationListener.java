/*
 * Stand-in for the location SDK, which can't be had here: receives the fixes a LocationClient
 * delivers.
 */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
