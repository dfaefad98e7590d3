/*
 * Shows the detail screen of one scenic spot, filled from the launching intent's extras. The name
 * goes to the title and the heading, the intro text goes to the body, and an image is loaded by
 * city and scenic code. The try button stores the scenic code in the static
 * GlobalApp.curScenicCode and brings MapAct forward, and the close button finishes the activity.
 * In the header, the left text opens CityAct, and the right text puts the city code into
 * GlobalApp.curCityCodeDowing and then shows a DownDlg.
 */
package com.obnolia.oneByone.act.scenic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnolia.oneByone.act.CityAct;
import com.obnolia.oneByone.act.DownDlg;
import com.obnolia.oneByone.act.GlobalApp;
import com.obnolia.oneByone.act.MapAct;
import com.obnolia.sy.playmate.R;
import com.obnolia.util.ImageUtil;

public class ScenicDetailAct extends Activity {
	private String cityCode;
	private String scenicCode;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// This must run before setContentView, because Android rejects window features that are
		// requested after content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.scenicdetail);
		Intent intent = getIntent();
		// The launching intent must carry extras. Without them the bundle is null and the next
		// line throws.
		Bundle bundle = intent.getExtras();
		cityCode = bundle.getString("cityCode");
		scenicCode = bundle.getString("scenicCode");
		String scenicName = bundle.getString("scenicName");
		String scenicInfo = bundle.getString("detailInfo");
		
		TextView titleTV = (TextView)findViewById(R.id.title);
		TextView scenicNameTV = (TextView)findViewById(R.id.scenicName);
		TextView scenicInfoTV = (TextView)findViewById(R.id.scenicDetailInfo);
		
		
		titleTV.setText(scenicName);			
		scenicNameTV.setText(scenicName+"简介");
		scenicInfoTV.setText(scenicInfo);
		
		ImageView scenicImage = (ImageView) findViewById(R.id.scenicImg);
		
		Bitmap bm = ImageUtil.loadBitmapByScenicCode(this, cityCode, scenicCode);
		scenicImage.setImageBitmap(bm);
		
		TextView tryButton = (TextView)findViewById(R.id.trybutton);	
		// Both buttons share one listener, which tells them apart by view id.
		tryButton.setOnClickListener(clickListener);
		
		Button closeButton = (Button)findViewById(R.id.closeButton);
		closeButton.setOnClickListener(clickListener);
		
		
		
		GlobalApp gApp = (GlobalApp) this.getApplication();
		// 左边一个按钮
		((TextView) findViewById(R.id.preText)).setText("中国");
		// 中间一个按钮
		((TextView) findViewById(R.id.currText)).setText(gApp.curCityName);
		// 右边一个按钮
		((TextView) findViewById(R.id.nextText)).setText("下载");
		
		findViewById(R.id.preText)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent i = new Intent(ScenicDetailAct.this,
								CityAct.class);
						ScenicDetailAct.this.startActivity(i);
					}
				});
		
		findViewById(R.id.nextText)
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				GlobalApp.curCityCodeDowing = cityCode;
				DownDlg cd = new DownDlg(ScenicDetailAct.this,
						R.style.dialog);
				cd.requestWindowFeature(Window.FEATURE_NO_TITLE);
				cd.show();
			}
		});
	}
	
	
	/**
	 * This is set up as a field initializer, so it already exists when onCreate registers it on
	 * both buttons.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.trybutton:
				GlobalApp.curScenicCode = scenicCode;
				
				Intent intent = new Intent(ScenicDetailAct.this,MapAct.class);
				// If a MapAct is already in the task, this flag moves it to the front instead of
				// creating a new one.
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				ScenicDetailAct.this.startActivity(intent);
				break;
			case R.id.closeButton:
				finish();
				break;
			}
			
		}
	};
}
