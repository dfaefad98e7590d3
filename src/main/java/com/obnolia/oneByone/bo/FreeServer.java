/*
 * Keeps per-device free and paid download records in per_conf.db and decides whether a download is
 * allowed. verify allows it when any of these holds: the park already has a free record for the
 * device, the city is paid for the device, or the device has used fewer than freeTotal free
 * downloads. In the last case a background thread writes the new free record through addFree.
 * verifyPay checks only the paid table, and addPay inserts into it. clear is the only method that
 * creates the tables. Every method opens its own database and ignores exceptions, so the two
 * checks return false when anything fails.
 */
package com.obnolia.oneByone.bo;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obnolia.config.GuideConfig;

public class FreeServer {
	static String freeTable="free_list";
	/**
	 * These are package-private; CityService reads payTable to list paid cities.
	 */
	static String payTable="paid_list";
	/**
	 * With a limit of 2, a device holding 0 or 1 free records gets another free download, and one
	 * holding 2 is refused.
	 */
	static int freeTotal=2;
	public static void clear(String deviceId){
		SQLiteDatabase scenic_list_db = null;
		try {
			scenic_list_db= SQLiteDatabase
					.openDatabase(
							GuideConfig
									.getInitDataDir()+"/yhikersy/conf/per_conf.db", null,
							SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			// The other methods query these tables without creating them, so they depend on this
			// having run first.
			scenic_list_db.execSQL("CREATE TABLE IF NOT EXISTS "+payTable+" (paid_list_seq INTEGER PRIMARY KEY,pl2sc_code VARCHAR(64),pl_key VARCHAR(64),pl_zip_ver INTEGER)");
			scenic_list_db.execSQL("CREATE TABLE IF NOT EXISTS "+freeTable+" (park_id VARCHAR(64),device_id VARCHAR(64))");
			// Keeps only the free records of the given device.
			scenic_list_db.execSQL("delete FROM " + freeTable
					+ " where  device_id <> ?", new Object[] { String.valueOf(deviceId) });
			
			// Removes every paid record of the given device.
			scenic_list_db.execSQL("delete FROM " + payTable
					+ " where  pl_key=?", new Object[] { String.valueOf(deviceId) });
		} catch (Exception e) {

		} finally {
			if (scenic_list_db != null)
				scenic_list_db.close();
		}
	}

	/***
	 * 验证当前设备是否已为该城市付费
	 */
	public static boolean verifyPay(String deviceId, String cityId) {
		SQLiteDatabase scenic_list_db = null;
		// The deviceId parameter is replaced by GuideConfig.deviceId, so callers' values have no
		// effect.
		deviceId = GuideConfig.deviceId;
		boolean result = false;
		Cursor c = null;
		try {
			scenic_list_db = SQLiteDatabase.openDatabase(GuideConfig
					.getInitDataDir()
					+ "/yhikersy/conf/per_conf.db", null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			c = scenic_list_db.rawQuery("SELECT pl2sc_code,pl_key FROM "
					+ payTable + " where pl2sc_code=? and pl_key=?",
					new String[] { String.valueOf(cityId), String.valueOf(deviceId) });
			int total = c.getCount();
			if (total > 0) {
				result = true;
			} else {
				result = false;
			}
		} catch (Exception e) {

		} finally {
			if (c != null)
				c.close();
			if (scenic_list_db != null)
				scenic_list_db.close();
		}
		return result;
	}
	
	/***
	 * 验证是否需要付费下载，返回true不需要，否则需要付费
	 * 规则：如果这个景区已有免费记录，那么直接下载，否则看这个城市在付费表中是否付过
	 * ,如果付过直接下载，否则判断免费下载总次数是否未达到限定数（免费下载总次数），达到，不让下载，否则下载成功并将免费记录+1
	 * 
	 * @param deviceId
	 * @param cityId
	 * @param parkId
	 * @return
	 */
	public static boolean verify(String deviceId, String cityId, String parkId) {
		SQLiteDatabase scenic_list_db = null;
		boolean result = false;
		Cursor c = null;
		// The anonymous Thread below can only capture final locals, and deviceId is reassigned, so
		// copies are made here.
		String finalDeviceId=GuideConfig.deviceId;//is used to thread
		String finalParkId=parkId;//is used to thread
		deviceId = GuideConfig.deviceId;
		try {
			scenic_list_db = SQLiteDatabase.openDatabase(GuideConfig
					.getInitDataDir()
					+ "/yhikersy/conf/per_conf.db", null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			c = scenic_list_db.rawQuery("SELECT park_id,device_id FROM "
					+ freeTable + " where park_id=? and device_id=?",
					new String[] { String.valueOf(parkId), String.valueOf(deviceId) });

			int total = c.getCount();
			if (total > 0) {
				result = true;
			} else {
				// 查看预算是否支付
				c = scenic_list_db.rawQuery("SELECT pl2sc_code,pl_key FROM "
						+ payTable + " where pl2sc_code=? and pl_key=?",
						new String[] { String.valueOf(cityId), String.valueOf(deviceId) });
				int totalPredictData = c.getCount();

				if (totalPredictData > 0) // 当这个deviceId已经充值则无论免费注册多少次
				{
					result = true;
				} else {
					c = scenic_list_db.rawQuery(
							"SELECT park_id,device_id FROM " + freeTable
									+ " where device_id=?",
							new String[] { String.valueOf(deviceId) });
					int total1 = c.getCount();
					if (total1 < freeTotal) {
						// The insert runs on its own thread, so verify returns true before the
						// free record is written.
						new Thread() {
							public void run() {								
								FreeServer.addFree(finalDeviceId, finalParkId);
							}
						}.start();						
						result = true;
					} else {
						result = false;
					}
				}
			}
		} catch (Exception e) {

		} finally {
			if (c != null)
				c.close();
			if (scenic_list_db != null)
				scenic_list_db.close();
		}
		return result;
	}

	public static void addFree(String deviceId, String parkId) {
		SQLiteDatabase scenic_list_db = null;
		try {
			scenic_list_db = SQLiteDatabase.openDatabase(GuideConfig
					.getInitDataDir()
					+ "/yhikersy/conf/per_conf.db", null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			// This inserts without checking for an existing record. verify only calls it after
			// finding no free record for that park.
			scenic_list_db.execSQL("insert into " + freeTable
					+ "(park_id,device_id) values(?,?)",
					new Object[] { String.valueOf(parkId), String.valueOf(deviceId) });
		} catch (Exception e) {

		} finally {
			if (scenic_list_db != null)
				scenic_list_db.close();
		}		
	}

	public static void addPay(String deviceId, String cityId) {
		SQLiteDatabase scenic_list_db = null;
		try {

			scenic_list_db = SQLiteDatabase.openDatabase(GuideConfig
					.getInitDataDir()
					+ "/yhikersy/conf/per_conf.db", null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS);

			// pl_zip_ver is left NULL. Such rows therefore pass verify and verifyPay, but they
			// stay out of CityService's "down" list, which requires pl_zip_ver > 0.
			scenic_list_db.execSQL("insert into " + payTable
					+ "(pl2sc_code,pl_key) values(?,?)",
					new Object[] { String.valueOf(cityId), String.valueOf(deviceId) });
		} catch (Exception e) {

		} finally {
			if (scenic_list_db != null)
				scenic_list_db.close();
		}
	}
	  
}
