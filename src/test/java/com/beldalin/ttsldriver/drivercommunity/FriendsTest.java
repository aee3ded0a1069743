/*
 * Covers the friends screen reached from the community feed: the contact list split into sections,
 * search, an SMS invite, claiming a friend's red packet, and the prize rule. openFriends fills the
 * two fields below, so each test calls it first.
 */
package com.beldalin.ttsldriver.drivercommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.telephony.SmsManager;
import android.widget.ListView;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppConfigStore;
import com.beldalin.ttsldriver.drivercommunity.friends.FriendsActivity;
import com.beldalin.ttsldriver.drivercommunity.friends.LingQuActivity;
import com.beldalin.ttsldriver.person.wallet.RedEvnActivity;
import com.beldalin.ttsldriver.rank.RewardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class FriendsTest extends CommunityCase {

	/**
	 * Set by openFriends and used by every test in this class.
	 */
	FriendsActivity friends;
	ListView contacts;

	/** The feed's friends button, past the first-time note about reading the address book. */
	void openFriends() {
		// The invite text is stored before the screen opens, as it would be after the start's
		// config is read.
		AppConfigStore.getInstance().setInvMsg("我在用好多车找货"); // stored from the start's config
		click((Activity) feed().getContext(), R.id.relative_shuren);
		friends = next(FriendsActivity.class);
		// Dismisses the first-time dialog so the list underneath can be used.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
		contacts = friends.findViewById(R.id.lv_content);
	}

	@Test
	public void contactsAreSplitIntoInstalledAndNotAndSearched() {
		openFriends();
		// Rows 0 and 3 are section headings: contacts who have the app come before those who do
		// not.
		row(contacts, 0, "已安装示例运输");
		assertTrue(texts(row(contacts, 1, "李卫东")).contains("领取"));
		assertTrue(texts(row(contacts, 2, "王海")).contains("未认证用户"));
		row(contacts, 3, "未安装示例运输");
		assertTrue(texts(row(contacts, 4, "陈小明")).contains("邀请"));

		// A number prefix matches three contacts, and typing a name then narrows the search list
		// to one.
		type(friends, R.id.et_search, "1390000000");
		ListView found = friends.findViewById(R.id.lv_search);
		waitFor(() -> found.getAdapter().getCount() == 3);
		type(friends, R.id.et_search, "陈");
		row(found, 0, "陈小明");
		assertEquals(1, found.getAdapter().getCount());
	}

	@Test
	public void anSmsInviteIsRecordedAndOffersACall() throws Exception {
		openFriends();
		// Invites the contact in row 4, one of those without the app, and confirms the dialog so
		// the SMS is sent.
		row(contacts, 4, "陈小明").findViewById(R.id.tv_yaoqing).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
		// The sent PendingIntent is kept so the test can report the send as done.
		PendingIntent sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent();
		assertEquals("13900000003", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		// Broadcasting that intent with RESULT_OK is what lets the screen record the invite with
		// the server.
		app.sendOrderedBroadcast(shadowOf(sent).getSavedIntent(), null, null, null, Activity.RESULT_OK, null, null); // the radio sent it
		waitFor(() -> "邀请成功！".equals(toast())); // RecordInvite answered
		// After recording, a dialog offers to call the contact.
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("打电话"));
		// The invited row now offers to invite again.
		assertTrue(texts(row(contacts, 4, "陈小明")).contains("再次邀请"));
	}

	@Test
	public void aVerifiedFriendsRedPacketIsClaimedOnceIntoTheRedPackets() {
		openFriends();
		row(contacts, 1, "李卫东").findViewById(R.id.tv_lingqu).performClick();
		LingQuActivity claim = next(LingQuActivity.class);
		// The hint shows the packet's amount once the claim screen has loaded.
		waitFor(() -> texts(claim.findViewById(R.id.tv_red_packet_hint)).contains("5元现金红包")); // one friend invited
		click(claim, R.id.tv_lingqu);
		waitFor(() -> claim.findViewById(R.id.frame_yilingqu).isShown());
		// A successful claim also updates the friend's row in the contact list.
		assertTrue(texts(row(contacts, 1, "李卫东")).contains("已认证用户")); // LingquSucess marked it

		// A second claim of the same packet is refused.
		click(claim, R.id.tv_lingqu);
		waitFor(() -> "红包已领取".equals(toast()));
		next(RewardActivity.class); // the post that tells the friends
		click(claim, R.id.tv_check);
		RedEvnActivity red = next(RedEvnActivity.class);
		// The claimed packet appears in the red packet details with its amount, and the balance
		// shown is ￥90.00.
		assertTrue(texts(row(red.findViewById(R.id.lst_red_pck_detail), 0, "好友李卫东认证红包")).contains("+5.00"));
		assertEquals("￥90.00", ((TextView) red.findViewById(R.id.tv_red_pck_amt)).getText().toString());
	}

	@Test
	public void prizesNeedFiveInvitedFriends() {
		openFriends();
		click(friends, R.id.tv_getIphone);
		// Asking for a prize with fewer than five invited friends gives only a toast.
		waitFor(() -> "邀请满5位好友才能兑奖".equals(toast()));
	}
}
