/*
 * Runs when the process starts, before any activity. It stores ANDROID_ID in GuideConfig.deviceId,
 * which the pay and free checks read, and creates the two conf databases under yhikersy/conf if
 * they are absent. It also carries the current city and park selections that the screens hand to
 * each other.
 */
package com.obnolia.oneByone.act;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;

import com.obnolia.config.GuideConfig;
import com.obnolia.sy.playmate.R;

import java.io.File;
import java.util.Scanner;

public class GlobalApp extends Application {
	/**
	 * An instance field, unlike the two statics below, so it is reached through getApplication(),
	 * as CityAct does.
	 */
	public String curCityName;
	// 正在下载的城市
	public static String curCityCodeDowing;
	// 正在试用的景区
	public static String curScenicCode;

	@Override
	public void onCreate() {
		super.onCreate();
		GuideConfig.deviceId = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// Both databases exist before any activity opens, so CityAct and the services can query
		// them at once.
		createConfDb("scenic_list.db", R.raw.scenic_list);
		createConfDb("per_conf.db", R.raw.per_conf);
	}

	/** 配置库不存在时按 res/raw 中的建表语句创建，已有的库不动 */
	private void createConfDb(String name, int schemaId) {
		File file = new File(GuideConfig.getInitDataDir() + "/yhikersy/conf/" + name);
		// An existing file is kept even if its tables differ, so schema changes in res/raw apply
		// only where the file is absent.
		if (file.exists())
			return;
		file.getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		// Splitting on semicolons means no statement in the resource may contain a ';' inside a
		// literal. The blank piece after the last ';' is skipped by the length check.
		Scanner statements = new Scanner(getResources().openRawResource(schemaId), "UTF-8")
				.useDelimiter(";");
		while (statements.hasNext()) {
			String sql = statements.next().trim();
			if (sql.length() > 0)
				db.execSQL(sql);
		}
		statements.close();
		db.close();
	}
}
