/*
 * Test helpers that open SQLite files at the same paths the app uses. A test can seed rows before
 * an activity or service reads them, then query what the code wrote. conf() only builds a path and
 * relies on GlobalApp having created the conf databases. cityDb() creates the city tables that the
 * data layer reads.
 */
package com.obnolia.oneByone;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obnolia.config.GuideConfig;

import java.io.File;

/** Test data: SQLite files where the app opens them. */
public class Sql {
	/**
	 * Builds a path without creating anything: conf("per_conf") gives yhikersy/conf/per_conf.db,
	 * the file GlobalApp creates.
	 */
	public static String conf(String name) {
		return GuideConfig.getInitDataDir() + "/yhikersy/conf/" + name + ".db";
	}

	/** An empty city database at yhikersy/<cityCode>/scenic_<cityCode>.db, as a download unpacks it. */
	public static String cityDb(String cityCode) {
		// The column names match those the data layer queries. Columns have no declared types, so
		// SQLite keeps whatever a test inserts, such as 'x' in a coordinate.
		File file = new File(GuideConfig.getInitDataDir() + "/yhikersy/" + cityCode + "/scenic_" + cityCode + ".db");
		file.getParentFile().mkdirs();
		exec(file.getPath(),
				"create table scenic_point (sp_order,sc_code,sp_name,sp_code,sp_about,sp_long_about,sc_in_pic_x,sc_in_pic_y,sp_level,sp_type)",
				"create table scenic_auto_talk_point (sc_code,sp_code,sp_name,at_in_pic_x,at_in_pic_y,at_redius)",
				"create table scenic_route (sr_code,sr_name,sc_code)",
				"create table scenic_route_point (sr_code,at_in_pic_x,at_in_pic_y)",
				"create table scenic_map (sc_code,sm_pic_w,sm_pic_h,sm_sgm_wn,sm_sgm_hn,sc_vp_a1,sc_vp_a2,sc_vp_a3,sc_vp_b1,sc_vp_b2,sc_vp_b3)",
				"create table attraction_list (attraction_list_seq,al_code,al2sl_code,al_name,al_intro,al_clon,al_clat,al_pic_ext,al2scenic_list_seq,al_order)");
		return file.getPath();
	}

	public static void exec(String path, String... statements) {
		// openOrCreateDatabase lets exec also create a new file; statements run one at a time,
		// each committed on its own.
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
		for (String sql : statements)
			db.execSQL(sql);
		db.close();
	}

	/** The first column of the first row, or null. */
	public static String query(String path, String sql) {
		// Opened read-only, so a path with no file raises an error instead of creating an empty
		// database.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery(sql, null);
		String value = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		db.close();
		return value;
	}
}
