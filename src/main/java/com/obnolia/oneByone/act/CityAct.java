/*
 * One ListView serves two stages. onCreate fills it with this device's paid cities, and the first
 * tap on a city swaps in that city's parks; from then on, taps start ScenicDetailAct. The chosen
 * city is shared through GuideConfig.curCityCode and GlobalApp.curCityName, and MapAct later
 * builds its database path from the former.
 */
package com.obnolia.oneByone.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.obnolia.config.GuideConfig;
import com.obnolia.oneByone.act.scenic.ScenicDetailAct;
import com.obnolia.oneByone.bo.CityService;
import com.obnolia.oneByone.bo.ParkService;
import com.obnolia.sy.playmate.R;

import java.util.List;
import java.util.Map;

/** 已付费城市列表，选城市后列出其景区，选景区进入景区详情 */
public class CityAct extends Activity {
	private GlobalApp gApp;
	private ListView listCity;
	private List<Map<String, Object>> citys;
	// 选中城市后的景区列表，为 null 时列表显示城市
	private List<Map<String, Object>> parks;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city);
		// The cast needs the manifest's application to be GlobalApp; the same object goes to
		// CityService and later receives the chosen city name.
		gApp = (GlobalApp) getApplication();
		listCity = (ListView) findViewById(R.id.listcity);
		// With null as the filter, BoTest shows this call returning the paid cities of
		// GuideConfig.deviceId ordered by slc_order. With none, the list is empty but still bound,
		// so the toast shows over an empty list.
		citys = CityService.getPaidCityListDB(this, null, gApp);
		if (citys.isEmpty())
			Toast.makeText(this, R.string.noPaidCity, Toast.LENGTH_LONG).show();
		listCity.setAdapter(new SimpleAdapter(this, citys, R.layout.city_item,
				new String[] { "title", "introduce" },
				new int[] { R.id.citys_title, R.id.citys_introduce }));
		listCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// parks doubles as the mode flag: null means the list still shows cities. It is
				// assigned only here, so once a city is picked the activity stays in park mode.
				if (parks == null) {
					Map<String, Object> city = citys.get(position);
					// Set before loading the parks, because the same static is passed to
					// getParkListDB and read again by MapAct.
					GuideConfig.curCityCode = (String) city.get("city_code");
					gApp.curCityName = (String) city.get("title");
					parks = ParkService.getParkListDB(CityAct.this, GuideConfig.curCityCode);
					// The attr key feeds parks_addr and holds sl_addr; level holds a drawable
					// resource id (R.drawable.level0 to level5 in BoTest) rather than text.
					listCity.setAdapter(new SimpleAdapter(CityAct.this, parks, R.layout.parks,
							new String[] { "title", "introduce", "level", "attr" },
							new int[] { R.id.parks_title, R.id.parks_introduce, R.id.parks_level,
									R.id.parks_addr }));
				} else {
					// position indexes parks directly because the adapter was built on this same
					// list. CityActTest expects the extras 0086, p1, the park title and its
					// shortened introduce text.
					Map<String, Object> park = parks.get(position);
					Intent intent = new Intent(CityAct.this, ScenicDetailAct.class);
					intent.putExtra("cityCode", (String) park.get("city_code"));
					intent.putExtra("scenicCode", (String) park.get("sl_code"));
					intent.putExtra("scenicName", (String) park.get("title"));
					intent.putExtra("detailInfo", (String) park.get("introduce"));
					startActivity(intent);
				}
			}
		});
	}
}
