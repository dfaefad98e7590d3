/*
 * Reads one scenic area's map-image and vector-parameter record from an SQLite database at a
 * caller-given path and copies it into a ParkDataInfo. The single static method opens the
 * database, runs a parameterised query on scenic_map by sc_code, parses the text columns into ints
 * and doubles, and closes the cursor and database in finally whether or not parsing succeeds.
 */
package com.obnolia.oneByone.bo;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obnolia.guid.module.ParkDataInfo;

public class MapVectorParaBo {

	/**
	 * Always returns a ParkDataInfo; when no row matches, no setter runs, and when an error occurs
	 * it keeps whatever setters ran before the failure.
	 */
	public static ParkDataInfo getParkDataInfoByScenicCode(String dbPath,String scenicCode) {
		SQLiteDatabase scenic_list_db = null;
		Cursor attraction_list = null;
		ParkDataInfo mapVectorParaVo = new ParkDataInfo();
		try {
			String querySql = "SELECT sm_pic_w,sm_pic_h,sm_sgm_wn,sm_sgm_hn,sc_vp_a1,sc_vp_a2,sc_vp_a3,sc_vp_b1,sc_vp_b2,sc_vp_b3 FROM scenic_map where sc_code=? ";
			Log.i("MapVectorParaBo", "querySql:" + querySql);
			scenic_list_db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			attraction_list = scenic_list_db.rawQuery(querySql, new String[] { String.valueOf(scenicCode) });
			if (attraction_list != null) {
				attraction_list.moveToFirst();
				// Every matching row overwrites the same object, so with duplicate sc_code rows
				// the last row read wins.
				while (!attraction_list.isAfterLast()) {
					String sm_pic_w = attraction_list.getString(attraction_list.getColumnIndex("sm_pic_w"));
					String sm_pic_h = attraction_list.getString(attraction_list.getColumnIndex("sm_pic_h"));
					String sm_sgm_wn = attraction_list.getString(attraction_list.getColumnIndex("sm_sgm_wn"));
					
					String sm_sgm_hn = attraction_list.getString(attraction_list.getColumnIndex("sm_sgm_hn"));
					String sc_vp_a1 = attraction_list.getString(attraction_list.getColumnIndex("sc_vp_a1"));
					String sc_vp_a2 = attraction_list.getString(attraction_list.getColumnIndex("sc_vp_a2"));
					
					String sc_vp_a3 = attraction_list.getString(attraction_list.getColumnIndex("sc_vp_a3"));
					String sc_vp_b1 = attraction_list.getString(attraction_list.getColumnIndex("sc_vp_b1"));
					String sc_vp_b2 = attraction_list.getString(attraction_list.getColumnIndex("sc_vp_b2"));
					String sc_vp_b3 = attraction_list.getString(attraction_list.getColumnIndex("sc_vp_b3"));
					// Only the first 10 characters of the two third coefficients are parsed; a
					// value shorter than 10 characters throws here, before any setter for this row
					// runs.
					sc_vp_a3=sc_vp_a3.substring(0,10);
					sc_vp_b3=sc_vp_b3.substring(0,10);
					
					mapVectorParaVo.setId(scenicCode);
					// Integer.parseInt and Double.parseDouble throw on null or non-numeric text,
					// which ends the loop through the catch below.
					mapVectorParaVo.setDrawableWidth(Integer.parseInt(sm_pic_w));
					mapVectorParaVo.setDrawableHeight(Integer.parseInt(sm_pic_h));
					mapVectorParaVo.setSegmentWidthNum(Integer.parseInt(sm_sgm_wn));
					mapVectorParaVo.setSegmentHeightNum(Integer.parseInt(sm_sgm_hn));
					
					mapVectorParaVo.setLgtx(Double.parseDouble(sc_vp_a1));
					mapVectorParaVo.setLgty(Double.parseDouble(sc_vp_a2));
					mapVectorParaVo.setLgtz(Double.parseDouble(sc_vp_a3));
					
					mapVectorParaVo.setLatx(Double.parseDouble(sc_vp_b1));
					mapVectorParaVo.setLaty(Double.parseDouble(sc_vp_b2));
					mapVectorParaVo.setLatz(Double.parseDouble(sc_vp_b3));
					attraction_list.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (attraction_list != null) {
				attraction_list.close();
			}
			if (scenic_list_db != null) {
				scenic_list_db.close();
			}
		}
		return mapVectorParaVo;
	}
}
