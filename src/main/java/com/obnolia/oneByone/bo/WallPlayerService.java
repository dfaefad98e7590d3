/*
 * Answers three lookups against the attraction_list table of a city database file: the parent
 * scenic code of a sub-point, a button number taken from a point's code, and the sub-point list of
 * a scenic area. The database handle and cursor are instance fields; each method reassigns them,
 * uses them and closes them in its finally block, so no call leaves anything open for the next.
 * The first two methods return "" or -1 when dbPath is null or empty, when nothing is found, or
 * when the query fails.
 */
package com.obnolia.oneByone.bo;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obnolia.guid.service.BCButtonAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WallPlayerService {
	/**
	 * Holds only the connection of the call in progress; once a call returns, it refers to a
	 * closed database.
	 */
	private SQLiteDatabase scenicListDb;
	private Cursor attractionList;

	/**
	 * 进入子景点，则需要将子景点的所属景点查出来，进行景点的播放、展示
	 * @param bcScenicPointCode 子景点在数据库中的种子码
	 * @param dbPath 当前的城市数据库路径
	 * @return
	 */
	public String getScenicCodeByAttSeqId(int bcScenicPointCode,String dbPath) {
		Log.i(BCButtonAction.class.getSimpleName(), " bcScenicPointCode = "+ bcScenicPointCode);
		Log.i(BCButtonAction.class.getSimpleName(), " dbPath = "+ dbPath);
		
		String scenicCode = "";
		// The sequence is an int, so it is concatenated into the SQL text rather than bound as a
		// parameter.
		String querySql = "SELECT al2sl_code"
				+ " FROM attraction_list where attraction_list_seq="
				+ bcScenicPointCode;
		Log.i(BCButtonAction.class.getSimpleName(), " querySql = "+ querySql);
		
		if (null != dbPath && !"".equalsIgnoreCase(dbPath)) {// 如果没有进入过城市，则dbpath为null，无须查询数据库
			try {
				scenicListDb = SQLiteDatabase.openDatabase(dbPath, null,SQLiteDatabase.NO_LOCALIZED_COLLATORS);
				attractionList = scenicListDb.rawQuery(querySql, null);
				if (attractionList != null) {
					attractionList.moveToFirst();

					// Only the first matching row is read; any further rows for the same sequence
					// are ignored.
					if (!attractionList.isAfterLast()) {
						scenicCode = attractionList.getString(attractionList.getColumnIndex("al2sl_code"));
					}
				}
				Log.i(BCButtonAction.class.getSimpleName(), "scenicCode="+ scenicCode);
			} catch (Exception ex) {
				Log.e(BCButtonAction.class.getSimpleName(), ex.toString());
				ex.printStackTrace();
			} finally {
				if (attractionList != null) {
					attractionList.close();
				}

				if (scenicListDb != null) {
					scenicListDb.close();
				}
			}
		} else {
			scenicCode = "";
		}

		return scenicCode;
	}

	/**
	 * Finds the point with the given sequence and turns the last three characters of its al_code
	 * into a number. Returns -1 when there is no path, no matching row, or any failure.
	 */
	public int getBcButtonIdByAttSeqId(int bcScenicPointCode,String dbPath) {


		int bcButtonId = -1;

		String querySql = "SELECT al_code"
				+ " FROM attraction_list where attraction_list_seq="
				+ bcScenicPointCode;
		Log.i(BCButtonAction.class.getSimpleName(), " querySql = "+ querySql);
		
		
		if(null != dbPath && !"".equalsIgnoreCase(dbPath)){//如果没有进入过城市，则dbpath为null，无须查询数据库
		try {
			scenicListDb = SQLiteDatabase.openDatabase(dbPath, null,SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			attractionList = scenicListDb.rawQuery(querySql, null);
			if (attractionList != null) {
				attractionList.moveToFirst();

				if (!attractionList.isAfterLast()) {
					String scenicPointCode = attractionList.getString(attractionList.getColumnIndex("al_code"));
					// For an al_code such as "A12007", the tail "007" becomes 7. A code shorter
					// than three characters, a null code or a non-numeric tail throws, which
					// leaves the result at -1.
					String seq = scenicPointCode.substring(scenicPointCode.length() - 3);// 获得数据库后三位

					Log.d(BCButtonAction.class.getSimpleName(),"seq= " + seq);

					// 去掉前导0 之后的数据，"000" 即 0
					bcButtonId = Integer.valueOf(seq);
				}
			}
			Log.i(BCButtonAction.class.getSimpleName(), "bcButtonId="+ bcButtonId);

		} catch (Exception ex) {
			Log.e(BCButtonAction.class.getSimpleName(), ex.toString());
			ex.printStackTrace();
		} finally {
			if (attractionList != null) {
				attractionList.close();
			}

			if (scenicListDb != null) {
				scenicListDb.close();
			}
		}
		}
		else{
			bcButtonId=-1;
		}
		return bcButtonId;
	}

	/***
	 * 获取子景区域的数据信息
	 * @param scenicSeq
	 * @param dbPath
	 * @param refresh
	 * @return
	 */
	public List<Map<String, String>> getScenicPoitListByScenicSeq(
			int scenicSeq, String dbPath, Boolean refresh) {
		// data stays null if opening or querying the database throws. A null return therefore
		// means failure, while an empty list means the area has no points.
		List<Map<String, String>> data = null;
		try {

			String querySql = "SELECT attraction_list_seq _id,al_code,al2sl_code,al_name,al_intro,al_clon,al_clat,al_pic_ext"
					+ " FROM attraction_list where al2scenic_list_seq="
					+ scenicSeq + " order by al_order";

			Log.i(this.getClass().getSimpleName(), "querySql:" + querySql);

			scenicListDb = SQLiteDatabase.openDatabase(dbPath, null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS);

			attractionList = scenicListDb.rawQuery(querySql, null);

			if (attractionList != null) {
				attractionList.moveToFirst();
				data = new ArrayList<Map<String, String>>();
				while (!attractionList.isAfterLast()) {
					Log.d(this.getClass().getSimpleName(),
							"al_code:"
									+ attractionList.getString(attractionList
											.getColumnIndex("al_code")));
					// 放景点信息
					Map<String, String> scenicPoint = new HashMap<String, String>();
					scenicPoint.put("al_code", attractionList.getString(attractionList.getColumnIndex("al_code")));
					
					scenicPoint.put("al_pic_ext",attractionList.getString(attractionList.getColumnIndex("al_pic_ext")));
					// _id carries attraction_list_seq, the same sequence that the two lookups
					// above take as input.
					scenicPoint.put("_id", String.valueOf(attractionList.getInt(attractionList.getColumnIndex("_id"))));
					scenicPoint.put("al_name", attractionList.getString(attractionList.getColumnIndex("al_name")));

					data.add(scenicPoint);

					attractionList.moveToNext();

				}

			}

		} catch (Exception e) {
			Log.e(this.getClass().getName(), e.toString());

			e.printStackTrace();
		} finally {
			if (attractionList != null) {
				attractionList.close();
			}
			if (scenicListDb != null) {
				scenicListDb.close();
			}

		}

		return data;

	}

}
