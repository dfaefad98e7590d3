/*
 * Loads the automatic-talk points of one scenic area from the scenic_auto_talk_point table in the
 * SQLite file at dbPath. Each point is a centre and a radius on the map, plus the owning point's
 * code and name. The connection and cursor are opened and closed within the single call. Any
 * exception is printed, and the list built up to that point is returned.
 */
package com.obnolia.oneByone.bo;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obnolia.oneByone.module.TalkPoint;

import java.util.ArrayList;
import java.util.List;

public class TalkPointBo {
    public static List<TalkPoint> getTalkPointsByScenicCode(String dbPath,String scenicCode){
		
		List<TalkPoint> talkPoints = new ArrayList<TalkPoint>();
		
		SQLiteDatabase scenicListDb = null;
		Cursor attractionList = null;
		
		try {
			String querySql = "SELECT sp_code,sp_name,at_in_pic_x,at_in_pic_y,at_redius"
					+ " FROM scenic_auto_talk_point where sc_code=?  order by sp_code";

		Log.i("TalkPointBo", "querySql:" + querySql);

		scenicListDb = SQLiteDatabase.openDatabase(dbPath, null,
				SQLiteDatabase.NO_LOCALIZED_COLLATORS);

		attractionList = scenicListDb.rawQuery(querySql, new String[] { scenicCode });

		if (attractionList != null) {
			attractionList.moveToFirst();
            // Ids come from each row's position in the sp_code ordering, not from the table: the
            // first row gets 0 and the third gets 2. An id therefore shifts when rows are added
            // ahead of that point.
            int idOrder=0;
			while (!attractionList.isAfterLast()) {
				// 放景点信息
				TalkPoint talkPoint=new TalkPoint();
				String spCode=attractionList.getString(attractionList.getColumnIndex("sp_code"));
				String scenicName=attractionList.getString(attractionList.getColumnIndex("sp_name"));
				
				String positionXstr=attractionList.getString(attractionList.getColumnIndex("at_in_pic_x"));
				String positionYstr=attractionList.getString(attractionList.getColumnIndex("at_in_pic_y"));
				String redius=attractionList.getString(attractionList.getColumnIndex("at_redius"));
				
				talkPoint.setId(idOrder);
				talkPoint.setScenicid(spCode);
				talkPoint.setScenicName(scenicName);
				talkPoint.setCenterX(Integer.parseInt(positionXstr));
				talkPoint.setCenterY(Integer.parseInt(positionYstr));
			    // at_redius must hold an integer, like the two coordinates. A null or non-numeric
			    // value throws and stops the loop at that row.
			    talkPoint.setRedius(Integer.parseInt(redius));
				talkPoints.add(talkPoint);

				attractionList.moveToNext();
                idOrder++;
			}

		}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (attractionList != null) {
				attractionList.close();
			}
			if (scenicListDb != null) {
				scenicListDb.close();
			}

		}
    return talkPoints;
	}
}
