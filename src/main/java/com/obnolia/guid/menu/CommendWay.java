/*
 * Holds one route read from a city database: its id, its sr_code, its name and its points as
 * android Point values. BoTest shows the data layer filling it from the scenic_route and
 * scenic_route_point rows.
 */
package com.obnolia.guid.menu;

import android.graphics.Point;

import java.util.List;

public class CommendWay {
	private int id;
	private String sr_code;
	private String name;
	/**
	 * Points keep their row order; in BoTest the second point of route 1 has x 3.
	 */
	private List<Point> pointlist;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSr_code() {
		return sr_code;
	}

	public void setSr_code(String sr_code) {
		this.sr_code = sr_code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Point> getPointlist() {
		return pointlist;
	}

	public void setPointlist(List<Point> pointlist) {
		this.pointlist = pointlist;
	}
}
