/*
 * Tests of the profile screens reached from the me tab: the driver's data, the grade, the
 * settings, the account with log-off, and the about screen. Each test opens its screen with
 * open(meTab(), id, type) and waits for the first text that loads asynchronously. It then checks
 * visible texts, toasts, stored preferences or the intents the screen started. In the about test,
 * the installed package's version code is changed and a fake contacts cursor is set before the
 * screens that read them are opened.
 */
package com.beldalin.ttsldriver.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.ViewGroup;
import android.widget.ListView;

import com.beldalin.global.service.E6UpgradeService;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.dialog.ModifyPwdActivty;
import com.beldalin.ttsldriver.drivercommunity.ViewPagerActivity;
import com.beldalin.ttsldriver.logon.SelStartActivity;
import com.beldalin.ttsldriver.main.MainActivity;
import com.beldalin.ttsldriver.view.BannerItem;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboCursor;

public class ProfileTest extends PersonTestCase {

	@Test
	public void myDataShowsTheDriverVehiclesAndLicencesAndChangesGoThroughTheHotline() {
		// open clicks the entry on the me tab and builds the screen it started.
		E6ActivityPersonDetail detail = open(meTab(), R.id.mymsg_lay, E6ActivityPersonDetail.class);
		waitFor(() -> "张建国".equals(text(detail, R.id.tv_person_detail_username)));
		List<String> texts = visibleTexts(detail.getWindow().getDecorView());
		// containsAll checks only that the texts are there, in any order; the full list is the
		// failure message.
		assertTrue(texts.toString(), texts.containsAll(List.of("13800000001", "4.5分", "已认证", "京A12345", "9.6米", "18吨", "修改资料")));
		ViewGroup banner = detail.findViewById(R.id.viewpager_pic);
		// Each banner child carries a BannerItem tag whose index is a string, so the item at index
		// "1" is found by comparing strings.
		for (int i = 0; i < banner.getChildCount(); i++) {
			if ("1".equals(((BannerItem) banner.getChildAt(i).getTag()).index)) {
				banner.getChildAt(i).performClick();
			}
		}
		Intent big = started();
		assertEquals(ViewPagerActivity.class.getName(), big.getComponent().getClassName());
		// The large-picture screen receives the tapped banner's position, 1, with -1 as the
		// default if the extra is missing.
		assertEquals(1, big.getIntExtra("position", -1));
		click(detail, R.id.btn_comfirm);
		// A driver who is already certified gets a dialog pointing to customer service instead of
		// the edit form.
		assertTrue(dialogText().contains("您已通过认证，如需重新认证请联系客服"));
	}

	@Test
	public void myGradeShowsTheExperienceNeededForTheNextGrade() {
		GradeActivity grade = open(meTab(), R.id.relative_myInfo, GradeActivity.class);
		// Current experience 1260 plus the 740 still needed gives 2000, the threshold for the next
		// grade.
		waitFor(() -> "1260".equals(text(grade, R.id.tv_current_value)));
		assertEquals("营长", text(grade, R.id.tv_next_grade));
		assertEquals("740", text(grade, R.id.tv_upgrade_value));
	}

	@Test
	public void settingsTurnOrderPushOffAndFeedbackIsSent() {
		E6ActivitySetting settings = open(meTab(), R.id.tv_setting, E6ActivitySetting.class);
		click(settings, R.id.cb_person_setting_prompt_voice); // on by default
		// Toast and stored flag are joined into one string so a failure shows both; the sound flag
		// becomes 0 once it is switched off.
		assertEquals("语音提示关闭|0", toast() + "|" + new AppPreferences(app).getHasSound());
		click(settings, R.id.img_person_setting_prompt_bill);
		clickInDialog(R.id.btn_submit); // 坚持关闭
		waitFor(() -> "运单推送已关闭".equals(toast()));
		// The push flag is read through the driver-scoped preferences, unlike the sound flag,
		// which is read from the app-wide ones.
		assertFalse(new AppPreferences(app, DRIVER).getPushBill());

		FeedBackActivity feedback = open(settings, R.id.rl_person_setting_suggest, FeedBackActivity.class);
		// Submitting stays disabled while the feedback text is empty.
		assertFalse(feedback.findViewById(R.id.btn_comfirm).isEnabled());
		type(feedback, R.id.et_activity_feedback, "希望增加夜间模式");
		// The counter shows the typed length over the limit: the 8 characters typed give 8/80.
		assertEquals("8/80", text(feedback, R.id.tv_activity_feedback_chat_num_indicator));
		click(feedback, R.id.btn_comfirm);
		// The screen finishes only after the server accepts the feedback, and the success toast
		// follows.
		waitFor(feedback::isFinishing);
		assertEquals("提交成功", toast());
	}

	@Test
	public void theAccountShowsTheMaskedPhoneAndLoggingOutGoesBackToTheStart() {
		E6ActivitySetting settings = open(meTab(), R.id.tv_setting, E6ActivitySetting.class);
		UserAccActivity account = open(settings, R.id.rl_person_setting_acc, UserAccActivity.class);
		// The phone is masked as its first three digits, four stars and its last four digits:
		// 13800000001 shows as 138****0001.
		assertEquals("138****0001", text(account, R.id.tv_person_phonenum));
		// Opening the password screen only checks that the entry leads there; nothing is typed
		// into it.
		open(account, R.id.rl_person_setting_prompt_pwd, ModifyPwdActivty.class);
		// Log-off is clicked on the settings screen, which is still alive under the account
		// screen.
		click(settings, R.id.rl_person_setting_logoff);
		clickInDialog(R.id.btn_submit);
		next(SelStartActivity.class);
		// Logging off finishes the settings screen as well as starting the start-selection screen.
		assertTrue(settings.isFinishing());
	}

	@Test
	public void aboutChecksForAnUpdateAndRecommendsTheAppToPickedContacts() throws Exception {
		PackageInfo installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
		// Re-installing the package info changes only the version code the app reads, which is why
		// the version name shown stays V1.0.
		installed.versionCode = 3; // the latest release
		shadowOf(app.getPackageManager()).installPackage(installed);
		E6ActivityAbout about = open(meTab(), R.id.relative_about, E6ActivityAbout.class);
		assertEquals("当前版本 V1.0", text(about, R.id.tv_person_version));
		click(about, R.id.rl_check_update);
		// Robolectric does not run started services by itself, so the upgrade service is built
		// from the intent the click started, and create() runs its check.
		ServiceController<E6UpgradeService> upgrade = Robolectric.buildService(E6UpgradeService.class, shadowOf(app).getNextStartedService()).create();
		waitFor(() -> "已经是最新版本".equals(toast()));
		upgrade.destroy(); // it stopped itself

		RoboCursor contacts = new RoboCursor(); // the phone's address book
		contacts.setColumnNames(List.of(Phone.DISPLAY_NAME, Phone.NUMBER, Phone.SORT_KEY_PRIMARY));
		// The two contacts' numbers use spaces and dashes, and the sort-key column is given along
		// with name and number.
		contacts.setResults(new Object[][] {{"王师傅", "139 0000 0051", "wang shi fu"}, {"李姐", "139-0000-0052", "li jie"}});
		// Every query for Phone.CONTENT_URI returns this cursor, so the contact list reads these
		// two rows.
		shadowOf(app.getContentResolver()).setCursor(Phone.CONTENT_URI, contacts);
		ConcatersListActivity list = open(about, R.id.tv_recommend, ConcatersListActivity.class);
		ListView view = list.findViewById(R.id.lv_content);
		// Sending stays disabled until at least one contact is picked.
		assertFalse(list.findViewById(R.id.btn_right).isEnabled());
		// Picking the row at position 1 makes the count read one selected person.
		shadowOf(view).performItemClick(1);
		assertEquals("已选1人", text(list, R.id.btn_left));
		click(list, R.id.btn_right);
		// After sending to the one picked contact, the toast reports a recommendation SMS sent to
		// one friend.
		waitFor(() -> "已向1位好友发送推荐短信".equals(toast()));
	}
}
