/*
 * Decodes a park's picture from the unpacked city folder; for example, city 0086 and park p1 give
 * yhikersy/0086/p1.jpg under the external storage root.
 */
package com.obnolia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obnolia.config.GuideConfig;

public class ImageUtil {
	/** 城市目录下的景区图片 <scenicCode>.jpg，没有时返回 null */
	public static Bitmap loadBitmapByScenicCode(Context context, String cityCode, String scenicCode) {
		return BitmapFactory.decodeFile(GuideConfig.getInitDataDir() + "/yhikersy/"
				+ cityCode + "/" + scenicCode + ".jpg");
	}
}
