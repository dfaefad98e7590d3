/*
 * Runs DownDlg against a local HTTP server that serves an in-memory zip. It checks three taps on
 * yes in order: an unpaid city, then a paid city with a wrong URL, then the right URL. The dialog
 * is reached through ScenicDetailAct's next button, which sets the city code. Because down() runs
 * on its own thread, await() polls the message while idling the main looper, so posted text lands.
 */
package com.obnolia.oneByone.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.obnolia.config.GuideConfig;
import com.obnolia.oneByone.Sql;
import com.obnolia.oneByone.act.scenic.ScenicDetailActTest;
import com.obnolia.oneByone.bo.FreeServer;
import com.obnolia.sy.playmate.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DownDlgTest {
	@Test
	public void downloadsAndUnpacksAPaidCityOnly() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		// Each entry holds its own name as content, so the unpacked files can be checked by
		// reading them back.
		for (String name : new String[] { "scenic_0086.db", "p1.jpg" }) {
			zip.putNextEntry(new ZipEntry(name));
			zip.write(name.getBytes());
		}
		zip.close();
		final byte[] served = bytes.toByteArray();
		// Counts the requests, so the unpaid case can prove that nothing was fetched.
		final AtomicInteger requests = new AtomicInteger();
		// Port 0 lets the system pick a free port, and the URL below reads the chosen one back.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/0086.zip", exchange -> {
			requests.incrementAndGet();
			// The exact length gives DownDlg a known content length, which the recorded size
			// columns are later compared against.
			exchange.sendResponseHeaders(200, served.length);
			exchange.getResponseBody().write(served);
			exchange.close();
		});
		server.start();
		String url = "http://localhost:" + server.getAddress().getPort() + "/";
		try {
			String scenicList = Sql.conf("scenic_list");
			Sql.exec(scenicList, "insert into city_code values('0086','南京')",
					"insert into scenic_list_city(slc_city_code,slc_scenic_total,slc_scenics_zip) values('0086',12,3000)");
			// Opening the detail screen and tapping next sets GlobalApp.curCityCodeDowing to 0086
			// and shows the dialog.
			ScenicDetailActTest.open().findViewById(R.id.nextText).performClick();
			DownDlg dlg = (DownDlg) ShadowDialog.getLatestDialog();
			TextView message = (TextView) dlg.findViewById(R.id.message);
			assertEquals("南京\n景区数：12\n数据包：3000 字节", message.getText().toString());

			// DownDlg reads GuideConfig.serverUrl when a download starts, so changing it between
			// taps redirects the next tap only.
			GuideConfig.serverUrl = url;
			dlg.findViewById(R.id.button_yes).performClick();
			assertEquals(dlg.getContext().getString(R.string.pay_alert), message.getText().toString());
			assertEquals("an unpaid city is not fetched", 0, requests.get());

			FreeServer.addPay(GuideConfig.deviceId, "0086");
			// The path becomes /missing/0086.zip, which matches no handler, so the fetch fails and
			// net_error is shown.
			GuideConfig.serverUrl = url + "missing/";
			dlg.findViewById(R.id.button_yes).performClick();
			await(message, dlg.getContext().getString(R.string.net_error));

			GuideConfig.serverUrl = url;
			dlg.findViewById(R.id.button_yes).performClick();
			await(message, "下载完成");
			File cityDir = new File(GuideConfig.getInitDataDir() + "/yhikersy/0086");
			assertEquals("scenic_0086.db", new String(Files.readAllBytes(new File(cityDir, "scenic_0086.db").toPath())));
			assertEquals("p1.jpg", new String(Files.readAllBytes(new File(cityDir, "p1.jpg").toPath())));
			// slc_scenics_zip was 3000 before; the download replaces it with the served length,
			// sets the downing size to the same total and sets slc_downed to 1.
			assertEquals("1|" + served.length + "|" + served.length, Sql.query(scenicList,
					"select slc_downed||'|'||slc_downing_size||'|'||slc_scenics_zip from scenic_list_city"));
		} finally {
			// Stopped in finally, so a failed assert does not leave the server running.
			server.stop(0);
		}
	}

	private static void await(TextView message, String text) throws InterruptedException {
		// Tries up to 250 times, 20 ms apart (about five seconds), and the final assert then
		// reports the last text seen.
		for (int i = 0; i < 250 && !text.equals(message.getText().toString()); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(text, message.getText().toString());
	}
}
