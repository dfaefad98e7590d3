/*
 * Builds MapAct on a seeded city database and checks the bitmap's size and pixels. Native graphics
 * mode makes Robolectric draw real pixels, so getPixel sees the dots. A second test points at a
 * city with no database and expects the toast and no image.
 */
package com.obnolia.oneByone.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.obnolia.config.GuideConfig;
import com.obnolia.oneByone.Sql;
import com.obnolia.sy.playmate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapActTest {
	@Test
	public void drawsThePointsOnAMapOfItsSize() {
		String city = Sql.cityDb("0086");
		// Sets up a map of 200 by 100 pixels. The points are stored at (20,30) and (150,60) and
		// drawn 20 lower, at (20,50) and (150,80), where the dot centres must be red.
		Sql.exec(city, "insert into scenic_map values('s1',200,100,1,1,'118.7','32.0','0.00000000','118.8','32.1','0.00000000')",
				"insert into scenic_point values(1,'s1','门','sp1',null,null,20,30,1,'0'),(2,'s1','塔','sp2',null,null,150,60,1,'0')");
		// MapAct reads both statics in onCreate, so they must be set before the activity is built.
		GuideConfig.curCityCode = "0086";
		GlobalApp.curScenicCode = "s1";
		MapAct act = Robolectric.buildActivity(MapAct.class).setup().get();
		Bitmap map = ((BitmapDrawable) ((ImageView) act.findViewById(R.id.mapImage)).getDrawable()).getBitmap();
		assertEquals("200x100", map.getWidth() + "x" + map.getHeight());
		assertEquals(Color.RED, map.getPixel(20, 50));
		assertEquals(Color.RED, map.getPixel(150, 80));
		// (100,10) lies away from both dots and their labels, so it keeps the white background.
		assertEquals(Color.WHITE, map.getPixel(100, 10));
	}

	@Test
	public void withoutTheCityDatabaseItSaysSo() {
		// No database was seeded for 0099, so the map sizes read as zero and MapAct returns early.
		GuideConfig.curCityCode = "0099";
		GlobalApp.curScenicCode = "s1";
		MapAct act = Robolectric.buildActivity(MapAct.class).setup().get();
		assertNull(((ImageView) act.findViewById(R.id.mapImage)).getDrawable());
		assertEquals("没有该景区的地图数据，请先下载城市", ShadowToast.getTextOfLatestToast());
	}
}
