/*
 * Exercises the data-layer services directly on the conf databases GlobalApp creates and on a city
 * database from Sql.cityDb. Before each test the device id is fixed to dev1 and three cities are
 * seeded. Each test seeds rows with Sql.exec, calls a service and then reads the results or
 * queries the tables to see what a call wrote. The free-park rows recorded by FreeServer.verify
 * are checked through awaitFreeRows, which polls until they appear.
 */
package com.obnolia.oneByone.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obnolia.config.GuideConfig;
import com.obnolia.guid.menu.CommendWay;
import com.obnolia.guid.module.ParkDataInfo;
import com.obnolia.oneByone.Sql;
import com.obnolia.oneByone.act.GlobalApp;
import com.obnolia.oneByone.module.Scenic;
import com.obnolia.oneByone.module.ScenicPoint;
import com.obnolia.oneByone.module.SpecialPoint;
import com.obnolia.oneByone.module.TalkPoint;
import com.obnolia.sy.playmate.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** The data layer on the conf databases that the app creates at start, and on a city database. */
@RunWith(RobolectricTestRunner.class)
public class BoTest {
	private Context context;
	private String scenicList, perConf, city;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// Services such as getPaidCityListDB read this static instead of taking a device id, so it
		// is set before each test; paidCitiesAreThisDevicesInTheirOrder changes it partway
		// through.
		GuideConfig.deviceId = "dev1";
		scenicList = Sql.conf("scenic_list");
		perConf = Sql.conf("per_conf");
		// setUp runs before every test, so each one starts with the city tables in place.
		city = Sql.cityDb("0086");
		Sql.exec(scenicList, "insert into city_code values('0086','南京'),('0087','苏州'),('0088','杭州')");
	}

	@Test
	public void downloadBookkeepingAndCityInfo() {
		// Only 0086 gets a scenic_list_city row; getCityCodes returns its cc_name together with
		// this row's counts.
		Sql.exec(scenicList, "insert into scenic_list_city(slc_city_code,slc_scenic_total,slc_scenics_zip) values('0086',3,100)");
		Map<String, Object> info = CityService.getCityCodes("0086");
		assertEquals("南京|3|100", info.get("cc_name") + "|" + info.get("slc_scenic_total") + "|" + info.get("slc_scenics_zip"));
		// 0099 is in neither table, which gives an empty map rather than null.
		assertTrue(CityService.getCityCodes("0099").isEmpty());

		// The arguments are city, total and downed: total 500 replaces slc_scenics_zip 100, 200
		// goes to slc_downing_size, and slc_downed stays 0.
		CityService.updateRecodeByDown("0086", 500, 200);
		// ifnull turns the still-null slc_date_size into an empty field, so the same query can
		// compare before and after.
		String row = "select slc_scenics_zip||'|'||slc_downing_size||'|'||slc_downed||'|'||ifnull(slc_date_size,'') from scenic_list_city";
		assertEquals("500|200|0|", Sql.query(scenicList, row));
		// updateDowned sets slc_downed to 1 and slc_date_size to the total, and leaves the downing
		// size at 200.
		CityService.updateDowned("0086", 500);
		assertEquals("500|200|1|500", Sql.query(scenicList, row));
	}

	@Test
	public void paidCitiesAreThisDevicesInTheirOrder() {
		// slc_order runs 2, 1, 0 against the code order, so the list order can only come from
		// slc_order; 0088 is paid only by dev2.
		Sql.exec(scenicList, "insert into scenic_list_city(slc_city_code,slc_intro,slc_order) values('0086','古都',2),('0087','园林',1),('0088','西湖',0)");
		FreeServer.addPay("dev1", "0086");
		FreeServer.addPay("dev1", "0087");
		FreeServer.addPay("dev2", "0088");
		// With null, the result is every paid city of dev1, quoted and comma-joined for use in an
		// SQL in clause. With "down", it stays empty until 0087's pl_zip_ver is set to 1.
		assertEquals("'0086','0087'", CityService.getPaidCityCodes(null));
		assertEquals("", CityService.getPaidCityCodes("down"));
		Sql.exec(perConf, "update paid_list set pl_zip_ver=1 where pl2sc_code='0087'");
		assertEquals("'0087'", CityService.getPaidCityCodes("down"));

		// The test application is the GlobalApp, the same object CityAct passes here.
		List<Map<String, Object>> cities = CityService.getPaidCityListDB(context, null, (GlobalApp) context);
		assertEquals(2, cities.size());
		Map<String, Object> first = cities.get(0);
		// The title comes from cc_name, city_code from the code and introduce from slc_intro; 0087
		// comes first by slc_order.
		assertEquals("苏州|0087|园林", first.get("title") + "|" + first.get("city_code") + "|" + first.get("introduce"));
		assertEquals("南京", cities.get(1).get("title"));

		// dev3 has no paid row, so its list is empty even though paid rows exist for other
		// devices.
		GuideConfig.deviceId = "dev3";
		assertTrue(CityService.getPaidCityListDB(context, null, (GlobalApp) context).isEmpty());
	}

	@Test
	public void freeQuotaThenPay() throws Exception {
		// verifyPay only counts this device's payment: dev2 paying for 0086 does not make it paid
		// for dev1.
		assertFalse(FreeServer.verifyPay("dev1", "0086"));
		FreeServer.addPay("dev2", "0086");
		assertFalse(FreeServer.verifyPay("dev1", "0086"));

		// verify(device, city, park) allows a free trial and records it in free_list; the row
		// count is awaited before the next call.
		assertTrue(FreeServer.verify("dev1", "0086", "p1"));
		awaitFreeRows(1);
		assertTrue(FreeServer.verify("dev1", "0086", "p2"));
		awaitFreeRows(2);
		// Per these calls the quota is two free parks: p3 is refused, while p1, already free, is
		// still allowed.
		assertFalse("quota of two free parks reached", FreeServer.verify("dev1", "0086", "p3"));
		assertTrue("a free park stays free", FreeServer.verify("dev1", "0086", "p1"));

		FreeServer.addPay("dev1", "0086");
		assertTrue(FreeServer.verifyPay("dev1", "0086"));
		// Once the city is paid, p3 is allowed without a new free row, so the count stays at 2.
		assertTrue(FreeServer.verify("dev1", "0086", "p3"));
		awaitFreeRows(2);

		FreeServer.addFree("dev2", "p9");
		FreeServer.clear("dev1");
		assertEquals("p1,p2", Sql.query(perConf, "select group_concat(park_id) from free_list"));
		assertEquals("dev2", Sql.query(perConf, "select group_concat(pl_key) from paid_list"));
	}

	/**
	 * Polls up to 100 times, 20 ms apart (about two seconds), because the rows verify writes may
	 * appear after it returns.
	 */
	private void awaitFreeRows(int rows) throws InterruptedException {
		String count = null;
		for (int i = 0; i < 100 && !String.valueOf(rows).equals(count); i++) {
			Thread.sleep(20);
			count = Sql.query(perConf, "select count(*) from free_list");
		}
		assertEquals(String.valueOf(rows), count);
	}

	@Test
	public void parksFreeParksAndHistory() {
		// p2's intro has a leading space and 31 characters inside, p1 has a null intro and level,
		// and p3 belongs to city 0087.
		Sql.exec(scenicList, "insert into scenic_list(scenic_list_seq,sl_code,sl_name,sl_intro,sl_level,sl_addr,sl2slc_city_code) values"
				+ "(2,'p2','中山陵',' 一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一 ','5','紫金山','0086'),"
				+ "(1,'p1','夫子庙',null,null,'秦淮河','0086'),(3,'p3','拙政园','园林','3','','0087')");
		// Only city 0086's two parks are returned, and p1 comes first even though it was inserted
		// after p2.
		List<Map<String, Object>> parks = ParkService.getParkListDB(context, "0086");
		assertEquals(2, parks.size());
		Map<String, Object> p1 = parks.get(0), p2 = parks.get(1);
		// A null intro shows as an empty string; id is scenic_list_seq, 1 here, and attr is
		// sl_addr.
		assertEquals("p1|夫子庙|0086||1|秦淮河", p1.get("sl_code") + "|" + p1.get("title") + "|"
				+ p1.get("city_code") + "|" + p1.get("introduce") + "|" + p1.get("id") + "|" + p1.get("attr"));
		// The level text picks a drawable: null gives level0, '5' gives level5, and '3' later
		// gives level3.
		assertEquals(R.drawable.level0, p1.get("level"));
		assertEquals(R.drawable.level5, p2.get("level"));
		// The intro is trimmed, then the 31-character text becomes its first 30 characters
		// followed by '... '.
		assertEquals("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十... ", p2.get("introduce"));

		// dev1's free parks are p3, then p1; dev2's p2 belongs to another device.
		FreeServer.addFree("dev1", "p3");
		FreeServer.addFree("dev2", "p2");
		FreeServer.addFree("dev1", "p1");
		// Lists the current device's free parks, quoted and comma-joined, in the order they were
		// added.
		assertEquals("'p3','p1'", ParkService.getParkCodes());
		// A null city switches to this device's free parks across all cities: p1 from 0086 and p3
		// from 0087.
		parks = ParkService.getParkListDB(context, null);
		assertEquals("p1p3", "" + parks.get(0).get("sl_code") + parks.get(1).get("sl_code"));
		assertEquals(R.drawable.level3, parks.get(1).get("level"));

		// Adding p1 a second time does not add another entry; the history holds p1, then p3.
		ParkService.addHistory("p1", "0086");
		ParkService.addHistory("p3", "0087");
		ParkService.addHistory("p1", "0086");
		List<Scenic> history = ParkService.getParkListHistory();
		assertEquals(2, history.size());
		assertEquals("p1/0086 p3/0087", history.get(0).getCode() + "/" + history.get(0).getCityCode() + " "
				+ history.get(1).getCode() + "/" + history.get(1).getCityCode());

		// Returns the city_code row for a code, or an empty map for an unknown one.
		assertEquals("南京", ParkService.getCityRow("0086").get("cc_name"));
		assertTrue(ParkService.getCityRow("0099").isEmpty());
	}

	@Test
	public void scenicPoints() {
		// The rows are out of sp_order, s1 has a null level and a non-numeric 'x' coordinate in
		// sp9, and one row belongs to scenic s2.
		Sql.exec(city, "insert into scenic_point values(2,'s1','塔','sp2','简','详',30,40,2,'0'),"
				+ "(1,'s1','门','sp1','a','b',10,20,1,'0'),(3,'s1','厕所','sp3',null,null,5,6,null,'1'),"
				+ "(9,'s1','坏','sp9',null,null,'x',0,0,'0'),(4,'s2','湖','sp4',null,null,1,1,1,'0')");
		// Returns type '0' rows of s1 ordered by sp_order. Per the message, sp9's unreadable 'x'
		// ends the list, which leaves sp1 and sp2, with y raised by 20 (20 becomes 40).
		List<ScenicPoint> points = ScenicPointBo.getScenicPointsByScenicCode(city, "s1");
		assertEquals("the unreadable sp9 ends the list", 2, points.size());
		ScenicPoint gate = points.get(0);
		assertEquals("1 sp1 门 s1 10,40 1 0", gate.getId() + " " + gate.getCode() + " " + gate.getName() + " "
				+ gate.getScenicCode() + " " + gate.getPositionX() + "," + gate.getPositionY() + " " + gate.getLevel() + " " + gate.getType());

		// The type '1' row sp3 comes back here, with y likewise raised by 20, from 6 to 26.
		List<SpecialPoint> specials = ScenicPointBo.getSpecialPointsByScenicCode(city, "s1");
		assertEquals(1, specials.size());
		assertEquals("sp3 5,26 1", specials.get(0).getCode() + " " + specials.get(0).getPointX() + ","
				+ specials.get(0).getPointY() + " " + specials.get(0).getType());

		ScenicPoint tower = ScenicPointBo.getScenicPointByScenicPointCode(city, "sp2");
		assertEquals("2 sp2 塔 s1 简 详", tower.getId() + " " + tower.getCode() + " " + tower.getName() + " "
				+ tower.getScenicCode() + " " + tower.getIntro() + " " + tower.getDintro());
		// An unknown code gives an empty point rather than null, so getName returns null.
		assertNull(ScenicPointBo.getScenicPointByScenicPointCode(city, "none").getName());

		// This call reads GuideConfig.curCityCode: with 0086 it returns 3 rows for s1 and with
		// 00863299 all 4. The keys _id, al_code and al_name carry sp_order, sp_code and sp_name.
		GuideConfig.curCityCode = "0086";
		List<Map<String, String>> names = ScenicPointBo.getScenicMapByScenicCode(city, "s1");
		assertEquals(3, names.size());
		assertEquals("sp1 1 门", names.get(0).get("al_code") + " " + names.get(0).get("_id") + " " + names.get(0).get("al_name"));
		GuideConfig.curCityCode = "00863299";
		assertEquals("every type in this city", 4, ScenicPointBo.getScenicMapByScenicCode(city, "s1").size());
	}

	@Test
	public void talkPointsNumberedInCodeOrder() {
		// t2 is inserted before t1, but the ids come out as 0 and 1 in code order.
		Sql.exec(city, "insert into scenic_auto_talk_point values('s1','t2','B',3,4,5),('s1','t1','A',1,2,9),('s2','t0','C',0,0,0)");
		List<TalkPoint> talks = TalkPointBo.getTalkPointsByScenicCode(city, "s1");
		assertEquals(2, talks.size());
		TalkPoint t = talks.get(0);
		// t1 comes back with centre (1,2) and radius 9, with sp_code in scenicid and sp_name in
		// scenicName.
		assertEquals("0 t1 A 1,2 9", t.getId() + " " + t.getScenicid() + " " + t.getScenicName() + " "
				+ t.getCenterX() + "," + t.getCenterY() + " " + t.getRedius());
		assertEquals(1, talks.get(1).getId());
	}

	@Test
	public void routesGroupedByRouteNumber() {
		// Route codes end in a seven-digit number, and each way's id is that number, 1 and 2 here;
		// s2's route is left out.
		Sql.exec(city, "insert into scenic_route values('s1route-0000001','东线','s1'),('s1route-0000002','西线','s1'),('s2route-0000003','北线','s2')",
				"insert into scenic_route_point values('s1route-0000001',1,2),('s1route-0000001',3,4),('s1route-0000002',5,6),('s2route-0000003',7,8)");
		List<CommendWay> ways = CommendWayBo.getCommendWaysByScenicCode(city, "s1");
		// Two routes of s1, plus a final entry with id -1 and the name 清除路线, make 3.
		assertEquals(3, ways.size());
		CommendWay east = ways.get(0);
		assertEquals("1 东线 s1route-0000001 2", east.getId() + " " + east.getName() + " " + east.getSr_code() + " " + east.getPointlist().size());
		// Points keep their insertion order, so the second point of route 1 has x 3.
		assertEquals(3, east.getPointlist().get(1).x);
		assertEquals("2 西线", ways.get(1).getId() + " " + ways.get(1).getName());
		assertEquals("-1 清除路线", ways.get(2).getId() + " " + ways.get(2).getName());
	}

	@Test
	public void mapParameters() {
		// The six coordinates are stored as text, and the z values have twelve decimals.
		Sql.exec(city, "insert into scenic_map values('s1',800,600,4,3,'118.1','32.1','0.123456789012','118.2','32.2','0.987654321098')");
		ParkDataInfo map = MapVectorParaBo.getParkDataInfoByScenicCode(city, "s1");
		assertEquals("s1 800x600 4x3", map.getId() + " " + map.getDrawableWidth() + "x" + map.getDrawableHeight() + " "
				+ map.getSegmentWidthNum() + "x" + map.getSegmentHeightNum());
		assertEquals(118.1, map.getLgtx(), 0);
		// Delta 0 demands an exact value. 0.123456789012 becomes 0.12345678 (rounding would give
		// ...679), so the value is cut to eight decimals, not rounded.
		assertEquals(0.12345678, map.getLgtz(), 0);
		assertEquals(32.2, map.getLaty(), 0);
		assertEquals(0.98765432, map.getLatz(), 0);
		// With no row for s9, the object comes back unfilled with width 0, which MapAct treats as
		// no map data.
		assertEquals(0, MapVectorParaBo.getParkDataInfoByScenicCode(city, "s9").getDrawableWidth());
	}

	@Test
	public void attractionsBySequenceId() {
		// Each al_code is a letter followed by four digits; the button id is the number in the
		// digits, so A0012 gives 12, A0100 gives 100 and A0105 gives 105.
		Sql.exec(city, "insert into attraction_list(attraction_list_seq,al_code,al2sl_code,al_name,al_pic_ext,al2scenic_list_seq,al_order) values"
				+ "(7,'A0012','s1','钟楼','jpg',1,2),(8,'A0100','s1','鼓楼','png',1,1),(9,'A0105','s2','湖','jpg',2,1)");
		WallPlayerService service = new WallPlayerService();
		assertEquals("s1", service.getScenicCodeByAttSeqId(7, city));
		// An unknown sequence id, or a null database path, gives an empty string.
		assertEquals("", service.getScenicCodeByAttSeqId(99, city));
		assertEquals("", service.getScenicCodeByAttSeqId(7, null));

		assertEquals(12, service.getBcButtonIdByAttSeqId(7, city));
		assertEquals(100, service.getBcButtonIdByAttSeqId(8, city));
		assertEquals(105, service.getBcButtonIdByAttSeqId(9, city));
		// The same misses give -1 for the button id, and so does an empty path.
		assertEquals(-1, service.getBcButtonIdByAttSeqId(99, city));
		assertEquals(-1, service.getBcButtonIdByAttSeqId(7, ""));

		// Rows with al2scenic_list_seq 1 come back in al_order: A0100 (order 1) before A0012
		// (order 2), with _id taken from attraction_list_seq.
		List<Map<String, String>> list = service.getScenicPoitListByScenicSeq(1, city, true);
		assertEquals(2, list.size());
		assertEquals("8 A0100 鼓楼 png", list.get(0).get("_id") + " " + list.get(0).get("al_code") + " "
				+ list.get(0).get("al_name") + " " + list.get(0).get("al_pic_ext"));
		// A database path with no file gives null here, unlike the empty results above.
		assertNull(service.getScenicPoitListByScenicSeq(1, city + ".missing", true));
	}
}
