/*
 * Reads and updates city records in scenic_list.db and reads paid records from per_conf.db,
 * opening and closing a new SQLiteDatabase on every call. The two update methods write download
 * progress and the downloaded flag into scenic_list_city. getPaidCityCodes builds a
 * comma-separated list of quoted city codes. getPaidCityListDB splices that list into an IN clause
 * to fetch each paid city's code, name and intro in slc_order order. Exceptions are swallowed: the
 * update methods print the stack trace, and the readers return what they collected so far (an
 * empty map, string or list).
 */
package com.obnolia.oneByone.bo;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.obnolia.config.GuideConfig;
import com.obnolia.oneByone.act.GlobalApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityService {
	// 更新已下载状态信息
	public static void updateDowned(String cityCode, long dateSize) {

		SQLiteDatabase scenic_list_db = null;
		try {
			scenic_list_db = SQLiteDatabase.openDatabase(GuideConfig
					.getInitDataDir() + "/yhikersy/conf/scenic_list.db", null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			// Sets slc_downed to '1' and stores the size. The long is concatenated into the SQL as
			// a number, while the city code is bound as a parameter; a null code becomes the text
			// "null".
			String sql = " update scenic_list_city set slc_downed='1',"
					+ "slc_date_size=" + dateSize + " where slc_city_code=?";
			scenic_list_db.execSQL(sql, new Object[] { String.valueOf(cityCode) });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (scenic_list_db != null)
				scenic_list_db.close();
		}
	}

	// 更新下载中状态信息
	public static void updateRecodeByDown(String cityCode, long dateZipSize,
			long dateZipDowningSize) {

		SQLiteDatabase scenic_list_db = null;
		try {
			scenic_list_db = SQLiteDatabase.openDatabase(GuideConfig
					.getInitDataDir() + "/yhikersy/conf/scenic_list.db", null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			// Stores both the bytes downloaded so far and the total zip size, so progress can be
			// read back from the same row.
			String sql = " update scenic_list_city set slc_downing_size="
					+ dateZipDowningSize + ",slc_scenics_zip=" + dateZipSize
					+ " where slc_city_code=?";
			scenic_list_db.execSQL(sql, new Object[] { String.valueOf(cityCode) });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (scenic_list_db != null)
				scenic_list_db.close();
		}
	}

	/**
	 * Returns cc_name, slc_scenic_total and slc_scenics_zip for one city as strings. The map is
	 * empty when no row matches or the query fails. If several rows match, each row overwrites the
	 * same keys, so the map keeps the last row.
	 */
	public static Map<String, Object> getCityCodes(String cityCode) {
		SQLiteDatabase scenic_list_db = null;
		Map<String, Object> map = new HashMap<String, Object>();
		Cursor c = null;
		try {
			scenic_list_db = SQLiteDatabase.openDatabase(
					GuideConfig.getInitDataDir()
							+ "/yhikersy/conf/scenic_list.db", null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			c = scenic_list_db
					.rawQuery(
							"SELECT scenic_list_city.scenic_list_city_seq _id,scenic_list_city.slc_city_code,scenic_list_city.slc_scenics_zip slc_scenics_zip,"
									+ "scenic_list_city.slc_scenic_total slc_scenic_total,scenic_list_city.slc_intro slc_intr,"
									+ "city_code.cc_name cc_name FROM scenic_list_city left outer join city_code on scenic_list_city.slc_city_code=city_code.cc_code "
									+ "  where scenic_list_city.slc_city_code =?",
							new String[] { String.valueOf(cityCode) });
			if (c.moveToFirst()) {
				while (true) {
					map.put("cc_name", c.getString(c.getColumnIndex("cc_name")));
					map.put("slc_scenic_total",
							c.getString(c.getColumnIndex("slc_scenic_total")));
					map.put("slc_scenics_zip",
							c.getString(c.getColumnIndex("slc_scenics_zip")));

					if (!c.moveToNext())
						break;
				}
			}

		} catch (Exception e) {

		} finally {
			if (c != null)
				c.close();
			if (scenic_list_db != null)
				scenic_list_db.close();
		}
		return map;
	}

	/***
	 * return : 已经支付的txt格式的城市code
	 * 
	 * @param type
	 *            : down为已经下载的paid列表
	 */
	public static String getPaidCityCodes(String type) {
		SQLiteDatabase scenic_list_db = null;
		// The empty string marks that no code has been added yet. The same empty string is
		// returned when the device has no paid rows or the query fails.
		String cityCodes = "";
		List<Map<String, Object>> myData = new ArrayList<Map<String, Object>>();
		Cursor c = null;
		try {
			// Unlike the update methods, the two paid-list readers build their paths from the
			// external storage root instead of GuideConfig.getInitDataDir().
			scenic_list_db = SQLiteDatabase.openDatabase(Environment
					.getExternalStorageDirectory().getAbsolutePath()
					+ "/yhikersy/conf/per_conf.db", null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			// The "down" type keeps only rows whose pl_zip_ver is above zero. Rows with a NULL
			// pl_zip_ver fail that test. Any other type lists every paid row for
			// GuideConfig.deviceId.
			if ("down".equals(type)) {
				c = scenic_list_db.rawQuery("select pl2sc_code from "
						+ FreeServer.payTable + " where pl_key=? and pl_zip_ver>0",
						new String[] { String.valueOf(GuideConfig.deviceId) });
			} else {
				c = scenic_list_db.rawQuery("select pl2sc_code from "
						+ FreeServer.payTable + " where pl_key=?",
						new String[] { String.valueOf(GuideConfig.deviceId) });
			}
			Log.i("cityact", "records:" + c.getCount());

			if (c.moveToFirst()) {
				while (true) {
					// sqlEscapeString wraps each code in single quotes and doubles any quote
					// inside it, so the codes can go straight into an IN list. For example, codes
					// A1 and B2 give 'A1','B2'.
					String quotedCode = DatabaseUtils.sqlEscapeString(String
							.valueOf(c.getString(0)));
					if (!"".equals(cityCodes)) {
						cityCodes += "," + quotedCode;
					} else {
						cityCodes = quotedCode;
					}
					if (!c.moveToNext())
						break;
				}
			}

		} catch (Exception e) {

		} finally {
			if (c != null)
				c.close();
			if (scenic_list_db != null)
				scenic_list_db.close();
		}
		return cityCodes;
	}

	/***
	 * 返回已经支付的城市列表
	 */
	public static List<Map<String, Object>> getPaidCityListDB(Context context,
			String type,GlobalApp gApp) {
		SQLiteDatabase scenic_list_db = null;
		List<Map<String, Object>> myData = new ArrayList<Map<String, Object>>();
		Cursor c = null;
		try {
			String cityCodes = getPaidCityCodes(type);
			// When nothing is paid, the method returns at once without opening scenic_list.db.
			if ("".equals(cityCodes))
				return myData;
			scenic_list_db = SQLiteDatabase
					.openDatabase(
							Environment.getExternalStorageDirectory()
									.getAbsolutePath()
									+ "/yhikersy/conf/scenic_list.db", null,
							SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			c = scenic_list_db
					.rawQuery(
							"SELECT scenic_list_city.scenic_list_city_seq _id,scenic_list_city.slc_city_code,"
									+ "scenic_list_city.slc_intro slc_intr,"
									+ "city_code.cc_name cc_name FROM scenic_list_city left outer join city_code "
									+ "on scenic_list_city.slc_city_code=city_code.cc_code   "
									+ "where scenic_list_city.slc_city_code in ("
									+ cityCodes + ")"
									+ "order by scenic_list_city.slc_order",
							null);
			Log.i("cityact", "records:" + c.getCount());
			if (c.moveToFirst()) {
				while (true) {
					Map<String, Object> map = new HashMap<String, Object>();
					// The column indexes follow the SELECT order: 1 is slc_city_code (used for
					// both id and city_code), 2 is the intro and 3 is cc_name.
					map.put("id", c.getString(1));
					map.put("title", c.getString(3));
					map.put("city_code", c.getString(1));
					map.put("introduce", c.getString(2));
					myData.add(map);
					if (!c.moveToNext())
						break;
				}
			}

		} catch (Exception e) {

		} finally {
			if (c != null)
				c.close();
			if (scenic_list_db != null)
				scenic_list_db.close();
		}
		return myData;
	}

}
