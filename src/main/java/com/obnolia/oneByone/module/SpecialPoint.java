/*
 * Holds a scenic_point row that ScenicPointBo returns as a special point; in BoTest that is the
 * single row of type '1'. It keeps the code, name, owning scenic code and pixel position.
 */
package com.obnolia.oneByone.module;

public class SpecialPoint {
	private int id;
	private String code;
	private String name;
	private String scenicCode;
	private int pointX;
	/**
	 * Like ScenicPoint's y, this is shifted down by 20: a stored 6 comes back as 26.
	 */
	private int pointY;
	/**
	 * Text as stored in sp_type, '1' for the row BoTest reads.
	 */
	private String type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getScenicCode() {
		return scenicCode;
	}

	public void setScenicCode(String scenicCode) {
		this.scenicCode = scenicCode;
	}

	public int getPointX() {
		return pointX;
	}

	public void setPointX(int pointX) {
		this.pointX = pointX;
	}

	public int getPointY() {
		return pointY;
	}

	public void setPointY(int pointY) {
		this.pointY = pointY;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
