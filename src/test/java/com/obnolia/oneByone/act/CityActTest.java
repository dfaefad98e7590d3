/*
 * Drives CityAct through its two list stages and the hand-off to ScenicDetailAct, using the real
 * conf databases. Rows are seeded before the activity is built because onCreate reads the paid
 * cities only once. A second test seeds nothing and expects an empty list and the toast.
 */
package com.obnolia.oneByone.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.obnolia.config.GuideConfig;
import com.obnolia.oneByone.Sql;
import com.obnolia.oneByone.act.scenic.ScenicDetailAct;
import com.obnolia.oneByone.bo.FreeServer;
import com.obnolia.sy.playmate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CityActTest {
	@Test
	public void paidCityThenItsParksThenTheDetail() {
		// Only city 0086 has a park, p1; the second stage and the intent extras are checked
		// against its fields.
		Sql.exec(Sql.conf("scenic_list"), "insert into city_code values('0086','南京'),('0087','苏州')",
				"insert into scenic_list_city(slc_city_code,slc_intro) values('0086','古都'),('0087','园林')",
				"insert into scenic_list(scenic_list_seq,sl_code,sl_name,sl_intro,sl_level,sl_addr,sl2slc_city_code)"
						+ " values(1,'p1','中山陵','陵园','5','紫金山','0086')");
		FreeServer.addPay(GuideConfig.deviceId, "0086");
		// City 0087 has data but is paid only by another device, so the list count of 1 shows that
		// only this device's payments count.
		FreeServer.addPay("another device", "0087");
		// setup() takes the activity through create, start and resume, so the list is filled
		// before the asserts run.
		CityAct act = Robolectric.buildActivity(CityAct.class).setup().get();
		ListView list = (ListView) act.findViewById(R.id.listcity);
		assertEquals(1, list.getCount());
		assertEquals("南京 古都", shown(list, R.id.citys_title) + " " + shown(list, R.id.citys_introduce));

		// Position 0 is clicked twice: the first click picks the city and swaps the adapter, and
		// the second picks the first park.
		list.performItemClick(null, 0, 0);
		assertEquals("0086 南京", GuideConfig.curCityCode + " " + ((GlobalApp) act.getApplication()).curCityName);
		assertEquals(1, list.getCount());
		assertEquals("中山陵 陵园 紫金山", shown(list, R.id.parks_title) + " " + shown(list, R.id.parks_introduce)
				+ " " + shown(list, R.id.parks_addr));

		list.performItemClick(null, 0, 0);
		// Under Robolectric the started intent is only recorded, and getNextStartedActivity hands
		// it back for inspection.
		Intent detail = shadowOf(act).getNextStartedActivity();
		assertEquals(ScenicDetailAct.class.getName(), detail.getComponent().getClassName());
		assertEquals("0086 p1 中山陵 陵园", detail.getStringExtra("cityCode") + " " + detail.getStringExtra("scenicCode")
				+ " " + detail.getStringExtra("scenicName") + " " + detail.getStringExtra("detailInfo"));
	}

	@Test
	public void withNoPaidCityItSaysSo() {
		CityAct act = Robolectric.buildActivity(CityAct.class).setup().get();
		// Nothing is seeded here, so the paid list is empty, which gives both the zero count and
		// the toast.
		assertEquals(0, ((ListView) act.findViewById(R.id.listcity)).getCount());
		assertEquals(act.getString(R.string.noPaidCity), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Builds the first row's view from the current adapter, so it reads whatever the current stage
	 * shows at position 0.
	 */
	private static String shown(ListView list, int id) {
		return ((TextView) list.getAdapter().getView(0, null, list).findViewById(id)).getText().toString();
	}
}
