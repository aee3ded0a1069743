package com.beldalin.ttsldriver.person.wallet;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.PasswordKeyboard;
import com.beldalin.ttsldriver.person.PersonTestCase;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Starts the wallet as the app does and drives its keyboards and dialogs. */
public abstract class WalletTestCase extends PersonTestCase {

	/**
	 * Indexed by digit, so KEYS[c - '0'] is the key of character c; only '0' to '9' fall inside
	 * the array.
	 */
	private static final int[] KEYS = { R.id.btn_zero, R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_four,
			R.id.btn_five, R.id.btn_six, R.id.btn_seven, R.id.btn_eight, R.id.btn_nine };

	/** Starts the app with the user's stored token (it loads the config and the profile), then opens the wallet
	 *  as the browser's toMyWallet does, and waits for its figures. */
	MyWalletActivity wallet(String phone, String token) {
		launch(phone, token);
		// The start screen moves on once the config and profile have loaded; only then is the
		// wallet opened.
		waitFor(() -> shadowOfApp().getNextStartedActivity() != null);
		MyWalletActivity hub = Robolectric.buildActivity(MyWalletActivity.class, new Intent().setClass(app, MyWalletActivity.class)).setup().get();
		// sl_data turns visible once the wallet's figures have arrived.
		waitFor(() -> hub.sl_data.getVisibility() == View.VISIBLE);
		return hub;
	}

	/** Types the digits on the pay-password keyboard. */
	static void keys(PasswordKeyboard keyboard, String digits) {
		for (char c : digits.toCharArray()) {
			keyboard.getPopup().getContentView().findViewById(KEYS[c - '0']).performClick();
		}
	}

	/** Checks the message of the dialog on top and taps its confirm button. */
	static void confirm(String message) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(visibleTexts(dialog.getWindow().getDecorView()).contains(message));
		// btn_submit is the confirm button of the app's dialog.
		dialog.findViewById(R.id.btn_submit).performClick();
	}
}
