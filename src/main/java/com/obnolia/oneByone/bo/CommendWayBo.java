/*
 * Builds the list of recommended routes for one scenic spot by joining route points to their
 * routes in the given SQLite file. Rows are grouped into CommendWay objects by a route number read
 * from one character of sr_code. Each row with the same number as the row before adds its pixel
 * point to the current route, and a new number starts a new route. After the last row, the pending
 * route is added, followed by a final entry with id -1 named "清除路线". On any exception the stack
 * trace is printed and the routes built so far are returned, without that final entry.
 */
package com.obnolia.oneByone.bo;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.util.Log;

import com.obnolia.guid.menu.CommendWay;

import java.util.ArrayList;
import java.util.List;

public class CommendWayBo {
	public static List<CommendWay> getCommendWaysByScenicCode(String dbPath,
			String scenicCode) {
		List<CommendWay> commendWays = new ArrayList<CommendWay>();
		SQLiteDatabase scenic_list_db = null;
		Cursor attraction_list = null;
		try {
			// Because the WHERE clause tests B.sc_code, points with no matching route are dropped
			// even though this is a left join.
			String querySql = "Select B.sr_name name,A.sr_code sr_code,A.at_in_pic_x pic_x,A.at_in_pic_y pic_y from scenic_route_point A Left join scenic_route B on A.sr_code=B.sr_code where B.sc_code=?";
			Log.i("CommendWayBo", "querySql:" + querySql);

			scenic_list_db = SQLiteDatabase.openDatabase(dbPath, null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			attraction_list = scenic_list_db.rawQuery(querySql,
					new String[] { String.valueOf(scenicCode) });

			CommendWay commendWay = null;
			List<Point> pointlist = null;
			// The starting value -1 can never equal a parsed single digit, so the first row always
			// starts a new route.
			int id = -1;
			if (attraction_list != null) {
				attraction_list.moveToFirst();
				while (!attraction_list.isAfterLast()) {
					String sr_code = attraction_list.getString(attraction_list
							.getColumnIndex("sr_code"));
					String name = attraction_list.getString(attraction_list
							.getColumnIndex("name"));

					String pic_x = attraction_list.getString(attraction_list
							.getColumnIndex("pic_x"));
					String pic_y = attraction_list.getString(attraction_list
							.getColumnIndex("pic_y"));
					int last_id = id;
					// 路线编号取自 sr_code 的第 15 位
					id = Integer.parseInt("" + sr_code.charAt(14));

					// Grouping depends on row order, and the query has no ORDER BY. For example,
					// route numbers 1,1,2 give two routes, the first with two points, but 1,2,1
					// give three separate entries.
					if (last_id == id) {
						// A null or non-numeric coordinate makes parseInt throw, which aborts the
						// whole method.
						int X = Integer.parseInt(pic_x);
						int Y = Integer.parseInt(pic_y);
						Point point = new Point(X, Y);
						if (pointlist != null)
							pointlist.add(point);

					} else {
						if (commendWay != null) {
							if (pointlist != null)
								commendWay.setPointlist(pointlist);
							commendWays.add(commendWay);
						}
						commendWay = new CommendWay();
						pointlist = new ArrayList<Point>();

						commendWay.setId(id);
						commendWay.setSr_code(sr_code);
						commendWay.setName(name);
						int X = Integer.parseInt(pic_x);
						int Y = Integer.parseInt(pic_y);
						Point point = new Point(X, Y);
						pointlist.add(point);
					}
					attraction_list.moveToNext();
				}
			}
			// Adds the last route, which the loop only stores when a new route number appears.
			if (commendWay != null) {
				if (pointlist != null)
					commendWay.setPointlist(pointlist);
				commendWays.add(commendWay);
			}
			CommendWay defaultWay = new CommendWay();
			defaultWay.setId(-1);
			defaultWay.setName("清除路线");
			commendWays.add(defaultWay);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (attraction_list != null)
				attraction_list.close();
			if (scenic_list_db != null)
				scenic_list_db.close();
		}
		return commendWays;

	}
}
