/*
 * Reads scenic point rows from the SQLite database file whose path each caller passes in, and
 * turns them into ScenicPoint objects, SpecialPoint objects or string maps. Every method opens its
 * own connection, runs one parameterised query on the scenic_point table, walks the cursor from
 * first row to last, and closes the cursor and then the database in finally, so no connection
 * outlives a call. Exceptions are printed and swallowed, and callers get whatever was built before
 * the failure instead of an error. The sp_type column splits the rows: '0' rows are read as
 * ScenicPoint and '1' rows as SpecialPoint.
 */
package com.obnolia.oneByone.bo;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obnolia.config.GuideConfig;
import com.obnolia.oneByone.module.ScenicPoint;
import com.obnolia.oneByone.module.SpecialPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScenicPointBo {

	/**
	 * Looks up one point by its sp_code. The result is never null: when no row matches, the new
	 * ScenicPoint is returned with none of its fields set.
	 */
	public static ScenicPoint getScenicPointByScenicPointCode(String dbPath,String scenicPointCode){
		ScenicPoint scenicPoint=new ScenicPoint();
		SQLiteDatabase scenicListDb = null;
		Cursor attractionList = null;
		try {
			String querySql = "SELECT sp_order _id,sc_code,sp_name ,sp_code,sp_about,sp_long_about"
					+ " FROM scenic_point where sp_code=? " ;

		Log.i("ScenicPointBo", "querySql:" + querySql);

		scenicListDb = SQLiteDatabase.openDatabase(dbPath, null,
				SQLiteDatabase.NO_LOCALIZED_COLLATORS);

		attractionList = scenicListDb.rawQuery(querySql, new String[] { scenicPointCode });

		if (attractionList != null) {
			attractionList.moveToFirst();

			// On an empty cursor moveToFirst leaves isAfterLast true, so the loop body never runs.
			// Each matching row overwrites the same object, so if an sp_code appears more than
			// once, the last row wins.
			while (!attractionList.isAfterLast()) {
				// 放景点信息
				scenicPoint.setId(attractionList.getInt(attractionList.getColumnIndex("_id")));
				// The code comes from the argument rather than the row; the where clause makes the
				// two equal.
				scenicPoint.setCode(scenicPointCode);
				scenicPoint.setName(attractionList.getString(attractionList.getColumnIndex("sp_name")));
				scenicPoint.setScenicCode(attractionList.getString(attractionList.getColumnIndex("sc_code")));
				scenicPoint.setIntro(attractionList.getString(attractionList.getColumnIndex("sp_about")));

				scenicPoint.setDintro(attractionList.getString(attractionList
						.getColumnIndex("sp_long_about")));

				attractionList.moveToNext();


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
		
		
		
		
		return scenicPoint;
		
	}
	/**
	 * Lists the sp_type '0' points of one scenic area in sp_order order, each with its map
	 * position and level.
	 */
	public static List<ScenicPoint> getScenicPointsByScenicCode(String dbPath,String scenicCode){
		
		List<ScenicPoint> scenicPoints = new ArrayList<ScenicPoint>();
		
		SQLiteDatabase scenicListDb = null;
		Cursor attractionList = null;
		try {
			String querySql = "SELECT sp_order,sp_code,sp_name,sc_in_pic_x,sc_in_pic_y,sp_level"
					+ " FROM scenic_point where sc_code=?  and sp_type='0' order by sp_order";

		Log.i("ScenicPointBo", "querySql:" + querySql);

		scenicListDb = SQLiteDatabase.openDatabase(dbPath, null,
				SQLiteDatabase.NO_LOCALIZED_COLLATORS);

		attractionList = scenicListDb.rawQuery(querySql, new String[] { scenicCode });

		if (attractionList != null) {
			attractionList.moveToFirst();

			while (!attractionList.isAfterLast()) {
				// 放景点信息
				ScenicPoint scenicPoint=new ScenicPoint();
				// Numeric columns are read as strings and parsed with Integer.parseInt. A null or
				// non-integer value throws and ends the loop, and the points added before that row
				// are still returned.
				String idStr=attractionList.getString(attractionList.getColumnIndex("sp_order"));
				String name=attractionList.getString(attractionList.getColumnIndex("sp_name"));
				String code=attractionList.getString(attractionList.getColumnIndex("sp_code"));
				String positionXstr=attractionList.getString(attractionList.getColumnIndex("sc_in_pic_x"));
				String positionYstr=attractionList.getString(attractionList.getColumnIndex("sc_in_pic_y"));
				String levelStr=attractionList.getString(attractionList.getColumnIndex("sp_level"));
				
				scenicPoint.setId(Integer.parseInt(idStr));
				scenicPoint.setName(name);
				scenicPoint.setCode(code);
				scenicPoint.setScenicCode(scenicCode);
				scenicPoint.setPositionX(Integer.parseInt(positionXstr));
				// The offset is applied at read time, so a stored y of 140 becomes 160 while x
				// stays as stored.
				scenicPoint.setPositionY(Integer.parseInt(positionYstr)+20);//下移20象素
				scenicPoint.setLevel(Integer.parseInt(levelStr));
				// The type is fixed to "0" to match the sp_type filter in the query, not read from
				// the row.
				scenicPoint.setType("0");
				scenicPoints.add(scenicPoint);

				attractionList.moveToNext();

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
    return scenicPoints;
	}

	/***
	 * 
	 * @param dbPath
	 * @param scenicCode
	 * @return 景点列表，名称和code字段
	 */
	public static List<Map<String, String>> getScenicMapByScenicCode(String dbPath,
			String scenicCode) {
		// Each map holds al_code (from sp_code), _id (sp_order as text) and al_name (sp_name).
		// These are the same key names that WallPlayerService.getScenicPoitListByScenicSeq writes
		// into its maps.
		List<Map<String, String>> scenicPoints = new ArrayList<Map<String, String>>();
		SQLiteDatabase scenicListDb = null;
		Cursor attractionList = null;
		try {
			String querySql = "SELECT sp_order,sp_code,sp_name"
					+ " FROM scenic_point where sc_code=?  and sp_type='0' order by sp_order";
			Log.i("ScenicPointBo", "querySql:" + querySql);
            // When GuideConfig.curCityCode equals this code, the sp_type filter is dropped and
            // points of every type are listed. The check reads shared config at call time; if
            // curCityCode is null it throws here, and the empty list is returned.
            if(GuideConfig.curCityCode.equals("00863299")){
            	 querySql = "SELECT sp_order,sp_code,sp_name"
     					+ " FROM scenic_point where sc_code=?   order by sp_order";
            }

			scenicListDb = SQLiteDatabase.openDatabase(dbPath, null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS);

			attractionList = scenicListDb.rawQuery(querySql, new String[] { scenicCode });

			if (attractionList != null) {
				attractionList.moveToFirst();

				while (!attractionList.isAfterLast()) {
					Map<String, String> scenicPoint=new HashMap<String, String>();
					scenicPoint.put("al_code", attractionList.getString(attractionList.getColumnIndex("sp_code")));
				
					// sp_order is read as an int and converted back to text, so _id holds its
					// plain decimal form.
					scenicPoint.put("_id", String.valueOf(attractionList.getInt(attractionList.getColumnIndex("sp_order"))));
					
					scenicPoint.put("al_name", attractionList.getString(attractionList.getColumnIndex("sp_name")));
					scenicPoints.add(scenicPoint);

					attractionList.moveToNext();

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

		return scenicPoints;
	}
	/**
	 * Follows the same path as getScenicPointsByScenicCode, but for sp_type '1' rows, and builds
	 * SpecialPoint objects, which have no level.
	 */
	public static List<SpecialPoint> getSpecialPointsByScenicCode(String dbPath,String scenicCode){

		List<SpecialPoint> specialPoints=new ArrayList<SpecialPoint>();

		SQLiteDatabase scenicListDb = null;
		Cursor attractionList = null;
		try {
			String querySql = "SELECT sp_order,sp_code,sp_name,sc_in_pic_x,sc_in_pic_y"
					+ " FROM scenic_point where sc_code=?  and sp_type='1' order by sp_order";

			Log.i("ScenicPointBo", "querySql:" + querySql);

			scenicListDb = SQLiteDatabase.openDatabase(dbPath, null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS);

			attractionList = scenicListDb.rawQuery(querySql, new String[] { scenicCode });

			if (attractionList != null) {
				attractionList.moveToFirst();

				while (!attractionList.isAfterLast()) {
					// 放景点信息
					SpecialPoint specialPoint=new SpecialPoint();
					String idStr=attractionList.getString(attractionList.getColumnIndex("sp_order"));
					String name=attractionList.getString(attractionList.getColumnIndex("sp_name"));
					String code=attractionList.getString(attractionList.getColumnIndex("sp_code"));
					String positionXstr=attractionList.getString(attractionList.getColumnIndex("sc_in_pic_x"));
					String positionYstr=attractionList.getString(attractionList.getColumnIndex("sc_in_pic_y"));

					specialPoint.setId(Integer.parseInt(idStr));
					specialPoint.setName(name);
					specialPoint.setCode(code);
					specialPoint.setScenicCode(scenicCode);
					specialPoint.setPointX(Integer.parseInt(positionXstr));
					// Uses the same 20-unit downward shift as getScenicPointsByScenicCode, so a
					// stored 80 becomes 100.
					specialPoint.setPointY(Integer.parseInt(positionYstr)+20);//下偏20
					specialPoint.setType("1");
					specialPoints.add(specialPoint);

					attractionList.moveToNext();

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

		// An empty list means either that no rows matched or that the first row failed; the two
		// cases are not told apart.
		return specialPoints;
	}
}
