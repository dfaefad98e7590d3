package com.obnolia.oneByone.module;

/**
 * Holds one circle from scenic_auto_talk_point, with its centre and radius in map pixels and the
 * point's code and name.
 */
public class TalkPoint {
	/**
	 * Not read from a column: BoTest shows ids 0, 1 and so on, assigned in sp_code order.
	 */
	private int id;
	/**
	 * Holds the row's sp_code, for example t1, not a scenic code.
	 */
	private String scenicid;
	private String scenicName;
	private int centerX;
	private int centerY;
	/**
	 * Same pixel units as the centre; BoTest reads 9 for t1.
	 */
	private int redius;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getScenicid() {
		return scenicid;
	}

	public void setScenicid(String scenicid) {
		this.scenicid = scenicid;
	}

	public String getScenicName() {
		return scenicName;
	}

	public void setScenicName(String scenicName) {
		this.scenicName = scenicName;
	}

	public int getCenterX() {
		return centerX;
	}

	public void setCenterX(int centerX) {
		this.centerX = centerX;
	}

	public int getCenterY() {
		return centerY;
	}

	public void setCenterY(int centerY) {
		this.centerY = centerY;
	}

	public int getRedius() {
		return redius;
	}

	public void setRedius(int redius) {
		this.redius = redius;
	}
}
