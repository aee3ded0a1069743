/*
 * Opens LotteryRuleActivity through its static start from the main screen, with a rules URL on the
 * test server and a title, then checks the title, the URL the WebView loaded last, and that back
 * finishes the page.
 */
package com.beldalin.ttsldriver.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.beldalin.ttsldriver.R;

import org.junit.Test;

import server.StandInServer;

public class LotteryRuleTest extends MainTestCase {

	/** As the gift-voucher screen's rules button opens it. */
	@Test
	public void theRulesPageShowsTheRulesUrlUnderItsTitleAndClosesOnBack() {
		String rules = StandInServer.start() + "/Tools/GiftRules";
		LotteryRuleActivity.start(home(), rules, "使用说明");
		LotteryRuleActivity page = next(LotteryRuleActivity.class);
		assertEquals("使用说明", text(page, R.id.tv_title));
		assertEquals(rules, shadowOf((WebView) page.findViewById(R.id.wv_lottery_rule)).getLastLoadedUrl());
		click(page, R.id.lay_back);
		assertTrue(page.isFinishing());
	}
}
