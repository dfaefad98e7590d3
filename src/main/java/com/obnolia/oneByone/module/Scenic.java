/*
 * Pairs a park code with its city code; BoTest gets these from ParkService.getParkListHistory, one
 * per visited park.
 */
package com.obnolia.oneByone.module;

public class Scenic {
	private String cityCode;
	private String code;

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
