/*
 * Confirms and fetches one city's data package. onCreate shows the city's name, park count and
 * package size. The yes button checks payment with FreeServer, then runs down() on a new thread.
 * down() streams the zip to disk and records progress in CityService at each new whole percent. It
 * then unpacks every entry into the city folder, deletes the zip and marks the city as downloaded.
 * All text from that thread reaches the TextView through show(), which posts it to the view's
 * thread.
 */
package com.obnolia.oneByone.act;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obnolia.config.GuideConfig;
import com.obnolia.oneByone.bo.CityService;
import com.obnolia.oneByone.bo.FreeServer;
import com.obnolia.sy.playmate.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** 下载 GlobalApp.curCityCodeDowing 城市的数据包，已付费才下载 */
public class DownDlg extends Dialog {
	/**
	 * Captured once in onCreate, so changing GlobalApp.curCityCodeDowing later does not retarget
	 * an already created dialog.
	 */
	private String cityCode;
	private TextView message;

	public DownDlg(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.down_city_dialog);
		// The dialog must be created after the caller sets this static; ScenicDetailAct's next
		// button does so before showing it.
		cityCode = GlobalApp.curCityCodeDowing;
		Map<String, Object> city = CityService.getCityCodes(cityCode);
		message = (TextView) findViewById(R.id.message);
		message.setText(city.get("cc_name") + "\n景区数：" + city.get("slc_scenic_total")
				+ "\n数据包：" + city.get("slc_scenics_zip") + " 字节");
		findViewById(R.id.button_no).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.button_yes).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An unpaid city only gets the pay alert, and DownDlgTest checks that no request
				// reaches the server in that case.
				if (!FreeServer.verifyPay(GuideConfig.deviceId, cityCode)) {
					message.setText(R.string.pay_alert);
					return;
				}
				// Network and file work run off the UI thread, and each tap on yes starts a thread
				// of its own.
				new Thread() {
					public void run() {
						down();
					}
				}.start();
			}
		});
	}

	// 下载 serverUrl/<cityCode>.zip，记录进度，解压到 yhikersy/<cityCode>/
	private void down() {
		// The zip is placed beside the city folder, for example yhikersy/0086.zip next to
		// yhikersy/0086, and is deleted once it has been unpacked.
		File cityDir = new File(GuideConfig.getInitDataDir() + "/yhikersy/" + cityCode);
		File zip = new File(cityDir.getParent(), cityCode + ".zip");
		try {
			URLConnection conn = new URL(GuideConfig.serverUrl + cityCode + ".zip").openConnection();
			long total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(zip);
			byte[] buf = new byte[8192];
			long downed = 0;
			int len, percent = -1;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
				downed += len;
				// The long product avoids int overflow on large files. Example: total 3000 and
				// downed 1500 give 50. Because percent only changes on a new whole value, the
				// database write and the UI post happen once per percent step, not once per 8 KB
				// buffer.
				int now = (int) (downed * 100 / total);
				if (now != percent) {
					percent = now;
					CityService.updateRecodeByDown(cityCode, total, downed);
					show("已下载 " + percent + "%");
				}
			}
			out.close();
			in.close();
			// This is reached only after the transfer ends without error, so a failed download
			// does not create the folder here.
			cityDir.mkdirs();
			ZipInputStream zin = new ZipInputStream(new FileInputStream(zip));
			for (ZipEntry entry; (entry = zin.getNextEntry()) != null;) {
				// Each entry is written under its own name directly inside cityDir, and buf is
				// reused from the download loop.
				OutputStream file = new FileOutputStream(new File(cityDir, entry.getName()));
				while ((len = zin.read(buf)) > 0)
					file.write(buf, 0, len);
				file.close();
			}
			zin.close();
			zip.delete();
			// Reached only after every entry is written. DownDlgTest then sees slc_downed as 1,
			// with both size columns equal to the served length.
			CityService.updateDowned(cityCode, total);
			show("下载完成");
		} catch (Exception e) {
			e.printStackTrace();
			show(getContext().getString(R.string.net_error));
		}
	}

	/**
	 * down() runs on a worker thread, so the text is posted to the view's own thread instead of
	 * being set directly.
	 */
	private void show(final String text) {
		message.post(new Runnable() {
			public void run() {
				message.setText(text);
			}
		});
	}
}
