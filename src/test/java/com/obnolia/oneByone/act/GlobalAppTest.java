/*
 * Checks what GlobalApp does at start. The conf databases already have their tables when the test
 * begins. A second onCreate then takes the device id, keeps an existing database's rows and
 * recreates a deleted one.
 */
package com.obnolia.oneByone.act;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import com.obnolia.config.GuideConfig;
import com.obnolia.oneByone.Sql;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GlobalAppTest {
	@Test
	public void startTakesTheDeviceIdAndCreatesMissingConfDatabasesOnly() {
		// Robolectric runs the application's onCreate before each test, which is why both files
		// already exist here.
		String scenicList = Sql.conf("scenic_list"), perConf = Sql.conf("per_conf");
		assertEquals("city_code,scenic_list,scenic_list_city", tables(scenicList));
		assertEquals("free_list,history_list,paid_list", tables(perConf));

		Sql.exec(perConf, "insert into free_list values('p1','dev1')");
		// Keeping a row in one file and deleting the other lets the test tell an untouched
		// database from a recreated one.
		new File(scenicList).delete();
		GlobalApp app = (GlobalApp) RuntimeEnvironment.getApplication();
		// Set before calling onCreate again, since onCreate reads the id only at that moment.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		app.onCreate();
		assertEquals("a1b2c3", GuideConfig.deviceId);
		assertEquals("an existing database stays", "1", Sql.query(perConf, "select count(*) from free_list"));
		assertEquals("city_code,scenic_list,scenic_list_city", tables(scenicList));
	}

	/**
	 * Returns the sorted table names joined by commas; the android% filter drops android_metadata,
	 * which Android's SQLiteDatabase adds to the files it opens.
	 */
	private static String tables(String path) {
		return Sql.query(path, "select group_concat(name) from (select name from sqlite_master"
				+ " where type='table' and name not like 'android%' order by name)");
	}
}
