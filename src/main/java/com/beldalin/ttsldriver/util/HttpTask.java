/*
 * Sends the builder's query string as the request body to url and reads an HTTP 200 reply into a
 * string. At most two attempts are made. The outcome is posted to HttpPoster.mainHandler: a
 * SuccessNotifier with the body, a FailureNotifier with the status code when the second attempt
 * gets a non-200 reply, or a StopCodeRunnable when the second attempt throws.
 */
package com.beldalin.ttsldriver.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class HttpTask implements Runnable {
	
	
	
	final HttpPoster owner;
	final String url;
	final QueryBuilder requestBody;
	final StringCallback callback;

	HttpTask(HttpPoster poster,String url,QueryBuilder requestBody,StringCallback callback){
		this.owner = poster;
		this.url = url;
		this.requestBody = requestBody;
		this.callback = callback;
	}
	
	
	public void run() {
		HttpURLConnection conn = null;
		OutputStream os = null;
		InputStream is = null;
		// A failure at count 1 raises it to 2 and retries; a failure at 2 reports and ends the
		// thread.
		int connCount = 1; // 连接尝试次数
		while (true) {
			try {
				URL orgUrl = new URL(url);
				conn = (HttpURLConnection) orgUrl.openConnection();
				conn.setConnectTimeout(8000);// 设置连接超时
				conn.setReadTimeout(8000);// 设置读取超时

				conn.setDoInput(true);
				// Enabling output makes HttpURLConnection send a POST when no method is set.
				conn.setDoOutput(true);

				
				os = conn.getOutputStream();
				// getOutputStream already connects, so the connect() call below does nothing more.
				os.write(requestBody.toQueryString().getBytes("UTF-8"));

				conn.connect();
				int returnCode = conn.getResponseCode();
				if (returnCode == HttpURLConnection.HTTP_OK) {
					is = conn.getInputStream();
					StringBuilder response = new StringBuilder();
					byte[] buffer = new byte[8192];
					int len = 0;
					while ((len = is.read(buffer)) != -1) {
						response.append(new String(buffer, 0, len));
					}
					String result=  response.toString();
					// Posting moves the callback onto the main thread; the return ends the retry
					// loop.
					HttpPoster.mainHandler.post(new SuccessNotifier(this,result));
					return;
				} else {
					// 连接第二次失败后返回
					if (connCount > 1) {
						HttpPoster.mainHandler.post(new FailureNotifier(this,returnCode));
						return;
					}
					connCount++;
				}
			} catch (Exception e) {
				e.printStackTrace();

				// 连接第二次失败后返回
				if (connCount > 1) {
					HttpPoster.mainHandler.post(new StopCodeRunnable(this));
					return;
				}
				connCount++;
			} finally {
				// Runs after every attempt, including before a retry, so each attempt's streams
				// are closed.
				try {
					if (os != null)
						os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					if (is != null)
						is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
}
