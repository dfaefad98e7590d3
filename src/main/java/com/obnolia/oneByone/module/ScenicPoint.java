/*
 * Holds one point of a scenic area as read from a city database's scenic_point table. It keeps
 * sp_order as id, plus the code, the name, the owning scenic code, a short and a long text, a map
 * position in pixels, a level and a type.
 */
package com.obnolia.oneByone.module;

public class ScenicPoint {
	private int id;
	private String code;
	private String name;
	private String scenicCode;
	private String intro;
	private String dintro;
	private int positionX;
	/**
	 * This is the stored y plus 20: BoTest reads a stored 20 back as 40, and MapAct draws at this
	 * value.
	 */
	private int positionY;
	private int level;
	/**
	 * Kept as text; BoTest's ordinary points have type '0', while its type '1' row comes back as a
	 * SpecialPoint instead.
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

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getDintro() {
		return dintro;
	}

	public void setDintro(String dintro) {
		this.dintro = dintro;
	}

	public int getPositionX() {
		return positionX;
	}

	public void setPositionX(int positionX) {
		this.positionX = positionX;
	}

	public int getPositionY() {
		return positionY;
	}

	public void setPositionY(int positionY) {
		this.positionY = positionY;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
