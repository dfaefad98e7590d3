package com.obnolia.config;

import android.os.Environment;

public class GuideConfig {
	// 设备号，GlobalApp 启动时取 ANDROID_ID
	public static String deviceId;
	// 当前选中的城市
	public static String curCityCode;
	// 城市数据包下载地址，下载 serverUrl + cityCode + ".zip"
	public static String serverUrl = "http://127.0.0.1:8000/";

	public static String getInitDataDir() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
