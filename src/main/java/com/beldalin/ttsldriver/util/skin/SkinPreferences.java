/*
 * Keeps the current skin package path in the private skin_sharePref preferences under the key
 * skinPath. SkinLoadTask writes it after a successful load, and getSkinPath returns an empty
 * string when nothing is saved.
 */
package com.beldalin.ttsldriver.util.skin;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存当前皮肤包的路径
 */
public class SkinPreferences {
	private Context context;
	private static SkinPreferences instance;

	public SkinPreferences(Context context) {
		this.context = context;
	}

	/**
	 * The first context passed in is kept for all later calls.
	 */
	public static SkinPreferences getInstance(Context context) {
		if (instance == null) {
			instance = new SkinPreferences(context);
		}
		return instance;
	}

	public void setSkinPath(String skinPath) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"skin_sharePref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("skinPath", skinPath);
		// commit writes synchronously; here it runs on SkinLoadTask's background thread.
		editor.commit();
	}

	public String getSkinPath() {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"skin_sharePref", Context.MODE_PRIVATE);
		String path = sharedPreferences.getString("skinPath", "");
		return path;
	}

}
