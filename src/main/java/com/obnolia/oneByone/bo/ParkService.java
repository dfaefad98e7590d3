/*
 * Static SQLite helpers for park lists: per_conf.db holds the visit history and the per-device
 * park table, while scenic_list.db holds park and city details. addHistory writes history rows
 * that getParkListHistory reads back newest first. getParkCodes turns the device's park ids into a
 * quoted, comma-separated list that getParkListDB splices into an IN clause when no city is given.
 * Each method opens its own database connection and closes it before returning.
 */
package com.obnolia.oneByone.bo;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obnolia.config.GuideConfig;
import com.obnolia.oneByone.module.Scenic;
import com.obnolia.sy.playmate.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParkService {
	/**
	 * Name of the visit-history table in per_conf.db; addHistory and getParkListHistory both
	 * create it on demand.
	 */
	static String histroyTable = "history_list";

	

	/**
	 * Builds a string like 'p1','p2' from every park_id row for GuideConfig.deviceId in
	 * FreeServer.freeTable; returns an empty string when there are no rows or when the query
	 * throws, since the catch does nothing.
	 */
	public static String  getParkCodes() {
		SQLiteDatabase scenic_list_db = null;
		Cursor cursor = null;
		String parkCodes="";
		List<Map<String, Object>> myData = new ArrayList<Map<String, Object>>();
		try {
			scenic_list_db = SQLiteDatabase.openDatabase(GuideConfig.getInitDataDir()+"/yhikersy/conf/per_conf.db", null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	
			cursor = scenic_list_db
					.rawQuery("select park_id from " + FreeServer.freeTable+" where device_id=?",
							new String[] { String.valueOf(GuideConfig.deviceId) });
			Log.i("cityact", "records:" + cursor.getCount());
			if (cursor.moveToFirst()) {
				do {
                   
					
					// The first id is written without a leading comma, so rows A then B give 'A'
					// and then 'A','B'.
					if (!"".equals(parkCodes)) {
						parkCodes += ",'"+ cursor.getString(0)+"'";
					} else {
						parkCodes = "'"+ cursor.getString(0)+"'";
						
					}
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (scenic_list_db != null) {
				scenic_list_db.close();
			}
		}
		return  parkCodes;

	}
	
	

	

	/**
	 * Records a visit so that the park appears once in the history, with the highest sequence
	 * number.
	 */
	public static void addHistory(String parkId, String cityCode) {

		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			db = SQLiteDatabase.openDatabase(GuideConfig.getInitDataDir()+"/yhikersy/conf/per_conf.db", null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+ histroyTable
					+ " (history_seq INTEGER PRIMARY KEY,sl_code VARCHAR(64),sl_city_code VARCHAR(64))");
			/*删除重复记录*/	
			db.execSQL("delete from  "
					+ histroyTable
					+ " where sl_code=?", new Object[] { String.valueOf(parkId) });
			
			// Deleting the park's old row first keeps one entry per sl_code; the new key is the
			// current maximum plus one, so later visits sort higher.
			cursor = db.rawQuery("select max(history_seq) from " + histroyTable, null);
			int key = 0;

			if (cursor.moveToFirst()) {
				do {
					// max() over an empty table yields one NULL row, which getInt reads as 0, so
					// the first entry gets key 1.
					key = cursor.getInt(0);
				} while (cursor.moveToNext());
			}
			key = key + 1;
			db.execSQL("insert into " + histroyTable + "(history_seq,sl_code,sl_city_code) values("
					+ key + ",?,?)", new Object[] { String.valueOf(parkId), String.valueOf(cityCode) });

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}

	}

	/**
	 * Returns a map holding cc_name for the city code, or an empty map when no row matches; with
	 * several matches the last one wins. Open or query errors reach the caller, as there is no
	 * catch here.
	 */
	public static Map<String, Object> getCityRow(String cityCode) {
		SQLiteDatabase scenic_list_db = SQLiteDatabase.openDatabase(
				GuideConfig.getInitDataDir()+"/yhikersy/conf/scenic_list.db", null,
				SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		
		
		Cursor cursor =  scenic_list_db.rawQuery("SELECT cc_name FROM  city_code where cc_code=?",
				new String[] { String.valueOf(cityCode) });
		 
		Map<String, Object> map = new HashMap<String, Object>();
		if (cursor.moveToFirst()) {
			do {

				String cc_name = cursor.getString(cursor.getColumnIndex("cc_name"));

				map.put("cc_name", cc_name);

			} while (cursor.moveToNext());
		}
	
		cursor.close();
		scenic_list_db.close();

		return map;
	}

	/**
	 * Reads history rows newest first, relying on addHistory giving each new visit the highest
	 * history_seq; each Scenic carries only the code and the city code. Creating the table first
	 * lets this run before any history exists, in which case it returns an empty list.
	 */
	public static List<Scenic> getParkListHistory() {
		SQLiteDatabase scenic_list_db = null;
		Cursor cursor = null;
		List<Scenic> myData = new ArrayList<Scenic>();
		try {
			scenic_list_db = SQLiteDatabase.openDatabase(GuideConfig.getInitDataDir()+"/yhikersy/conf/per_conf.db", null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			scenic_list_db
					.execSQL("CREATE TABLE IF NOT EXISTS "
							+ histroyTable
							+ " (history_seq INTEGER PRIMARY KEY,sl_code VARCHAR(64),sl_city_code VARCHAR(64))");
			
			getParkCodes();
			cursor = scenic_list_db
					.rawQuery(
							
							"SELECT sl_code,sl_city_code,hl.history_seq FROM  "
									+ histroyTable+" hl  order by hl.history_seq desc",
							null);
			Log.i("sl_code", "records:" + cursor.getCount());
			if (cursor.moveToFirst()) {
				do {
					Scenic map = new Scenic();
					map.setCityCode(cursor.getString(cursor.getColumnIndex("sl_city_code")));
					map.setCode(cursor.getString(cursor.getColumnIndex("sl_code")));
					myData.add(map);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (scenic_list_db != null) {
				scenic_list_db.close();
			}
		}
		return myData;
	}

	/**
	 * Lists parks for cityId ordered by scenic_list_seq or, when cityId is null, the parks whose
	 * codes getParkCodes returns for this device.
	 */
	public static List<Map<String, Object>> getParkListDB(Context context,
			String cityId) {

		SQLiteDatabase scenic_list_db = null;
		Cursor cursor = null;
		List<Map<String, Object>> myData = new ArrayList<Map<String, Object>>();
		try {
			scenic_list_db = SQLiteDatabase.openDatabase(GuideConfig.getInitDataDir()+"/yhikersy/conf/scenic_list.db",
					null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

			 if (cityId != null) {
				cursor = scenic_list_db
						.rawQuery(
								"SELECT sl_code,sl_name,sl_intro,sl_level,sl_addr,sl_pic ,sl2slc_city_code ,scenic_list_seq _id FROM scenic_list  where sl2slc_city_code = ? order by scenic_list_seq",
								new String[] { cityId });
			} else {
				

				String parkCodes = getParkCodes();
				// A single ? parameter binds one value, so the quoted id list from getParkCodes is
				// placed into the IN clause as text.
				cursor = scenic_list_db
						.rawQuery(
								"SELECT sl_code,sl_name,sl_intro,sl_level,sl_addr,sl_pic,sl2slc_city_code,scenic_list_seq _id FROM "
										+ "scenic_list"
										+ "  where sl_code in ("
										+ parkCodes + ") order by scenic_list_seq", null);
			}
			Log.i("cityact", "records:" + cursor.getCount());
			// Columns are read by position: 0 code, 1 name, 2 intro, 3 level, 4 address, 6 city
			// code, 7 scenic_list_seq aliased as _id.
			if (cursor.moveToFirst()) {
				do {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("sl_code", cursor.getString(0));
					map.put("title", cursor.getString(1));
					map.put("city_code", cursor.getString(6));
					String introduce = cursor.getString(2);
					// A null intro becomes empty; intros of 30 or more characters are cut to 30
					// and given an ellipsis, so a 45-character intro becomes its first 30
					// characters followed by "... ".
					introduce = introduce == null ? "" : introduce.trim();
					map.put("introduce", introduce.length()<30?introduce:introduce.substring(0, 30) + "... ");
					map.put("id", cursor.getString(7));

					String level = cursor.getString(3);
					// Level text "1" to "5" maps to the matching drawable id; null or any other
					// value gets level0.
					if ("5".equals(level)) {
						map.put("level", R.drawable.level5);
					} else if ("4".equals(level)) {
						map.put("level", R.drawable.level4);
					} else if ("3".equals(level)) {
						map.put("level", R.drawable.level3);
					} else if ("2".equals(level)) {
						map.put("level", R.drawable.level2);
					} else if ("1".equals(level)) {
						map.put("level", R.drawable.level1);
					} else {
						map.put("level", R.drawable.level0);
					}
					map.put("attr", cursor.getString(4));
					
					myData.add(map);
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			// On an error, the rows collected so far are still returned.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (scenic_list_db != null) {
				scenic_list_db.close();
			}
		}
		return myData;
	}

	

	
}
