/*
 * Holds the package name and Resources of the loaded skin. loadSkin starts an asynchronous load,
 * and SkinLoadTask fills these fields when it finishes; resources is null until a load succeeds.
 */
package com.beldalin.ttsldriver.util.skin;

import android.content.Context;
import android.content.res.Resources;

/**
 * 从插件apk中得到其resources实例，类似Resources
 */
public class SkinLoader {

	public String packageName;
	private static SkinLoader instance;
	public Resources resources;
	Context context;
	public SkinLoader(Context context) {
		this.context=context;
	}

	/**
	 * Lazily created; the first caller's context is kept and later contexts are ignored.
	 */
	public static SkinLoader getInstance(Context context) {
		if (instance == null) {
			instance = new SkinLoader(context);
		}
		return instance;
	}

	/**
	 * 加载Resources实例
	 */
	public void loadSkin(String skinPath, SkinLoadListener listener) {
		// Must be called on the main thread, as AsyncTask.execute requires.
		new SkinLoadTask(this,listener).execute(new String[]{skinPath});
	}

}
