/*
 * Opens ScenicDetailAct with the intent CityAct would send, then checks the texts, the image and
 * where each button leads. open() is public because DownDlgTest uses it to reach the download
 * dialog. A small JPEG is written first at the path ImageUtil reads, so the image view can be
 * checked by its width.
 */
package com.obnolia.oneByone.act.scenic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnolia.config.GuideConfig;
import com.obnolia.oneByone.act.CityAct;
import com.obnolia.oneByone.act.DownDlg;
import com.obnolia.oneByone.act.GlobalApp;
import com.obnolia.oneByone.act.MapAct;
import com.obnolia.sy.playmate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScenicDetailActTest {
	/** The detail of park p1 in city 0086 (南京), as CityAct opens it. */
	public static ScenicDetailAct open() {
		((GlobalApp) RuntimeEnvironment.getApplication()).curCityName = "南京";
		// The four extras use the same keys CityAct puts, for park p1 of city 0086.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScenicDetailAct.class)
				.putExtra("cityCode", "0086").putExtra("scenicCode", "p1")
				.putExtra("scenicName", "中山陵").putExtra("detailInfo", "陵园");
		// setup() takes the activity through create, start and resume, so the views are filled
		// when it returns.
		return Robolectric.buildActivity(ScenicDetailAct.class, intent).setup().get();
	}

	@Test
	public void showsTheParkAndItsFourButtonsWork() throws Exception {
		// This is ImageUtil's path for city 0086 and park p1, under the external storage root.
		File picture = new File(GuideConfig.getInitDataDir() + "/yhikersy/0086/p1.jpg");
		picture.getParentFile().mkdirs();
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// Writes an 8 by 6 image; the width of 8 read from the view later proves the decoded file
		// is what is shown.
		Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		Files.write(picture.toPath(), jpeg.toByteArray());
		ScenicDetailAct act = open();
		String shown = "";
		for (int id : new int[] { R.id.title, R.id.scenicName, R.id.scenicDetailInfo, R.id.preText, R.id.currText, R.id.nextText })
			shown += ((TextView) act.findViewById(id)).getText() + "|";
		// The expected texts are the park name twice (once with 简介 added), its intro, then 中国, the
		// city name set in open(), and 下载.
		assertEquals("中山陵|中山陵简介|陵园|中国|南京|下载|", shown);
		ImageView image = (ImageView) act.findViewById(R.id.scenicImg);
		assertEquals(8, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

		// The try button sets GlobalApp.curScenicCode before starting MapAct, which reads that
		// static.
		act.findViewById(R.id.trybutton).performClick();
		assertEquals("p1", GlobalApp.curScenicCode);
		assertEquals(MapAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		act.findViewById(R.id.preText).performClick();
		assertEquals(CityAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		// The next button sets GlobalApp.curCityCodeDowing before showing DownDlg, whose onCreate
		// reads it.
		act.findViewById(R.id.nextText).performClick();
		assertEquals("0086", GlobalApp.curCityCodeDowing);
		assertTrue(ShadowDialog.getLatestDialog() instanceof DownDlg);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		act.findViewById(R.id.closeButton).performClick();
		assertTrue(act.isFinishing());
	}
}
