/*
 * Runs each fetch on a new thread; HttpTask posts the result back through mainHandler.
 */
package com.beldalin.ttsldriver.util;

import android.os.Handler;

public class HttpPoster{
	/**
	 * Bound to the Looper of the thread that first loads this class.
	 */
	static Handler mainHandler = new Handler();
	public void fetch(String url,QueryBuilder builder,StringCallback callback){
		HttpTask task = new HttpTask(this,url,builder,callback);
		new Thread(task).start();;
	}
}
