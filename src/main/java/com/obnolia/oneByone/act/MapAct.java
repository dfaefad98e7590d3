/*
 * Draws the scenic area named by GlobalApp.curScenicCode in the city named by
 * GuideConfig.curCityCode; earlier screens must set both. The map size comes from MapVectorParaBo
 * and the points from ScenicPointBo, both read from the unpacked city database. Each point becomes
 * a red dot of radius 6 with its name drawn to the right, on a white bitmap shown in mapImage.
 */
package com.obnolia.oneByone.act;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import com.obnolia.config.GuideConfig;
import com.obnolia.guid.module.ParkDataInfo;
import com.obnolia.oneByone.bo.MapVectorParaBo;
import com.obnolia.oneByone.bo.ScenicPointBo;
import com.obnolia.oneByone.module.ScenicPoint;
import com.obnolia.sy.playmate.R;

/** 试用景区：按城市库中的地图尺寸画出景区及其景点 */
public class MapAct extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maplayout);
		// This is the same layout DownDlg unpacks into, for example yhikersy/0086/scenic_0086.db
		// for city 0086.
		String dbPath = GuideConfig.getInitDataDir() + "/yhikersy/" + GuideConfig.curCityCode
				+ "/scenic_" + GuideConfig.curCityCode + ".db";
		ParkDataInfo mapInfo = MapVectorParaBo.getParkDataInfoByScenicCode(dbPath,
				GlobalApp.curScenicCode);
		// An absent scenic_map row gives zero sizes (see BoTest). MapActTest also reaches this
		// branch for city 0099, which has no database, and then no bitmap is set on the view.
		if (mapInfo.getDrawableWidth() <= 0 || mapInfo.getDrawableHeight() <= 0) {
			Toast.makeText(this, "没有该景区的地图数据，请先下载城市", Toast.LENGTH_LONG).show();
			return;
		}
		Bitmap map = Bitmap.createBitmap(mapInfo.getDrawableWidth(),
				mapInfo.getDrawableHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(map);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.RED);
		paint.setTextSize(16);
		for (ScenicPoint point : ScenicPointBo.getScenicPointsByScenicCode(dbPath,
				GlobalApp.curScenicCode)) {
			// Positions are used as the data layer returns them, with y already 20 above the
			// stored value. MapActTest expects red at (20,50) for a point stored at (20,30), and
			// the label starts 8 px right and 6 px down.
			canvas.drawCircle(point.getPositionX(), point.getPositionY(), 6, paint);
			canvas.drawText(point.getName(), point.getPositionX() + 8, point.getPositionY() + 6, paint);
		}
		((ImageView) findViewById(R.id.mapImage)).setImageBitmap(map);
	}
}
