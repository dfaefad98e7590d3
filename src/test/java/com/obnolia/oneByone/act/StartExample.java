/*
 * Builds CityAct and prints its title, its class name, the number of listed cities and the latest
 * toast, with no asserts. With no paid city seeded, the count is 0 and the toast is the noPaidCity
 * text.
 */
package com.obnolia.oneByone.act;

import android.widget.ListView;

import com.obnolia.sy.playmate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Starts the app in its host, Robolectric: GlobalApp, then the launcher CityAct; prints its screen. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	@Test
	public void start() {
		CityAct act = Robolectric.buildActivity(CityAct.class).setup().get();
		ListView cities = (ListView) act.findViewById(R.id.listcity);
		System.out.println(act.getTitle() + " (" + act.getLocalClassName() + ")");
		System.out.println("cities listed: " + cities.getCount());
		// ShadowToast gives null here when no toast was shown, as happens when at least one paid
		// city is listed.
		System.out.println("message: " + ShadowToast.getTextOfLatestToast());
	}
}
