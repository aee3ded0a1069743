/*
 * Robolectric tests of the small tools under the me tab and of HdcBrowserActivity, the web view
 * they open. They check the URL built with the driver's query and the "HDC" JavaScript bridge.
 * They also check the chrome client's progress and confirm dialogs, tel: links and the broadcast
 * sent on a successful complaint. Another test checks that a driver under review is stopped before
 * any tool opens. tapTool waits for the server's list of two tools before tapping one.
 */
package com.beldalin.ttsldriver.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppConfigStore;
import com.beldalin.ttsldriver.main.MainActivity;

import java.util.List;

import org.junit.Test;

public class BrowserTest extends PersonTestCase {

	/** Opens the tools of the me tab and taps the i-th once the server's list came. */
	void tapTool(MainActivity main, int i) {
		ToolsActivity tools = open(main, R.id.relative_tools, ToolsActivity.class);
		GridView grid = tools.findViewById(R.id.gridview);
		// Both the stored tool list and the grid must be ready; the grid shows exactly two tools
		// here.
		waitFor(() -> AppConfigStore.getInstance().getSmallTools() != null && grid.getAdapter().getCount() == 2);
		// The cell is built through the adapter and clicked directly, which needs no layout.
		grid.getAdapter().getView(i, null, grid).performClick();
	}

	HdcBrowserActivity distanceTool() {
		tapTool(meTab(), 1);
		return next(HdcBrowserActivity.class);
	}

	@Test
	public void aToolOpensInTheBrowserWithTheDriversQuery() {
		HdcBrowserActivity browser = distanceTool();
		String url = shadowOf((WebView) browser.findViewById(R.id.webview)).getLastLoadedUrl();
		// The tool's URL carries tk (token), vc=1, p (phone) and a non-empty m.
		assertTrue(url, url.matches("http://.*/Tools/DistanceCheck\\?tk=" + DRIVER_TOKEN + "&vc=1&p=" + DRIVER + "&m=.+"));
		assertEquals("里程查询", text(browser, R.id.tv_title));
		assertTrue(AppConfigStore.getInstance().getSmallTools().contains("违章查询")); // kept for the next visit
	}

	/** Calls the bridge as the page's script does: on a thread of the web view's, not the main one. */
	static void onBridgeThread(Runnable call) throws InterruptedException {
		Thread bridge = new Thread(call);
		bridge.start();
		bridge.join();
		// Running the main looper then runs whatever the bridge call posted back to the main
		// thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void thePageTalksToTheAppThroughTheHdcBridgeAndItsDialogs() throws InterruptedException {
		HdcBrowserActivity browser = distanceTool();
		WebView web = browser.findViewById(R.id.webview);
		JavaScriptInterface hdc = (JavaScriptInterface) shadowOf(web).getJavascriptInterface("HDC");
		// The bridge answers the token, the phone and the version code "1" as strings.
		assertEquals(List.of(DRIVER_TOKEN, DRIVER, "1"), List.of(hdc.getToken(), hdc.getPhoneNum(), hdc.getVersonCode()));
		WebChromeClient chrome = shadowOf(web).getWebChromeClient();
		chrome.onProgressChanged(web, 60);
		// The progress update reaches the bar only after posted work on the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(60, ((ProgressBar) browser.findViewById(R.id.progressbar)).getProgress());

		// The receiver does nothing. After submit, getResult reports that the page's confirm was
		// accepted.
		JsResult answer = new JsResult(result -> { });
		chrome.onJsConfirm(web, web.getUrl(), "确定提交吗？", answer);
		assertTrue(dialogText().contains("确定提交吗？"));
		clickInDialog(R.id.btn_submit);
		assertTrue(answer.getResult());
		// A tel: URL is not loaded; it shows the call dialog with the number.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4006000000");
		assertTrue(dialogText().contains("联系电话：4006000000"));
		// The bridge's call from a background thread shows the same dialog.
		onBridgeThread(() -> hdc.call("4006000001"));
		assertTrue(dialogText().contains("联系电话：4006000001"));

		onBridgeThread(() -> hdc.complainOk("申诉成功", "客服将在24小时内处理", "Y1001"));
		clickInDialog(R.id.btn_submit);
		// Confirming the complaint result closes the browser.
		assertTrue(browser.isFinishing());
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// The last broadcast carries the bill number passed to complainOk.
		assertEquals("Y1001", sent.get(sent.size() - 1).getStringExtra("billNo"));
	}

	@Test
	public void trafficQueryWaitsUntilTheDriverIsCertified() {
		// The REVIEW account is still under review.
		MainActivity main = main(REVIEW, "tk0003a1b2c3d4e5f60718293a4b5c6d");
		click(main, R.id.tv_tab_me);
		waitFor(() -> main.findViewById(R.id.relative_tools) != null);
		tapTool(main, 0);
		// Tool 0 is the traffic query, blocked with the review message.
		assertTrue(dialogText().contains("资料审核中，审核通过后才能进行该操作"));
	}
}
