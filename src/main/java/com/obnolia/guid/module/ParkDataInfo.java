/*
 * Holds one scenic area's map parameters from a city database's scenic_map row. These are the
 * sc_code, the bitmap width and height that MapAct draws at, the segment counts across and down,
 * and six coordinate values. In BoTest the lgt fields come from sc_vp_a1 to sc_vp_a3 and the lat
 * fields from sc_vp_b1 to sc_vp_b3.
 */
package com.obnolia.guid.module;

public class ParkDataInfo {
	private String id;
	/**
	 * MapAct treats a width or height of zero or less as no map data; with no row for the code,
	 * BoTest reads 0 here.
	 */
	private int drawableWidth;
	private int drawableHeight;
	private int segmentWidthNum;
	private int segmentHeightNum;
	private double lgtx;
	private double lgty;
	/**
	 * BoTest reads 0.12345678 back from a stored 0.123456789012, so only eight decimals reach this
	 * field.
	 */
	private double lgtz;
	private double latx;
	private double laty;
	private double latz;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getDrawableWidth() {
		return drawableWidth;
	}

	public void setDrawableWidth(int drawableWidth) {
		this.drawableWidth = drawableWidth;
	}

	public int getDrawableHeight() {
		return drawableHeight;
	}

	public void setDrawableHeight(int drawableHeight) {
		this.drawableHeight = drawableHeight;
	}

	public int getSegmentWidthNum() {
		return segmentWidthNum;
	}

	public void setSegmentWidthNum(int segmentWidthNum) {
		this.segmentWidthNum = segmentWidthNum;
	}

	public int getSegmentHeightNum() {
		return segmentHeightNum;
	}

	public void setSegmentHeightNum(int segmentHeightNum) {
		this.segmentHeightNum = segmentHeightNum;
	}

	public double getLgtx() {
		return lgtx;
	}

	public void setLgtx(double lgtx) {
		this.lgtx = lgtx;
	}

	public double getLgty() {
		return lgty;
	}

	public void setLgty(double lgty) {
		this.lgty = lgty;
	}

	public double getLgtz() {
		return lgtz;
	}

	public void setLgtz(double lgtz) {
		this.lgtz = lgtz;
	}

	public double getLatx() {
		return latx;
	}

	public void setLatx(double latx) {
		this.latx = latx;
	}

	public double getLaty() {
		return laty;
	}

	public void setLaty(double laty) {
		this.laty = laty;
	}

	public double getLatz() {
		return latz;
	}

	public void setLatz(double latz) {
		this.latz = latz;
	}
}
