/*
 * Single click handler shared by every key of PasswordKeyboard. It maps the clicked view's id to
 * an int and forwards that int to keyboard.listener.onKeyPressed. The digit buttons send 0 to 9,
 * the delete key sends -1 and the close icon sends 10; any other id is ignored.
 */
package com.beldalin.ttsldriver.dialog;

import android.view.View;

import com.beldalin.ttsldriver.R;

class KeyboardClickListener implements View.OnClickListener {
	final PasswordKeyboard keyboard;
	KeyboardClickListener(PasswordKeyboard keyboard)
	{
		this.keyboard = keyboard;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_close:
			// listener is read on each click, so setListener must have been called before any key
			// is pressed.
			keyboard.listener.onKeyPressed(10);
			break;
		case R.id.btn_one:
			keyboard.listener.onKeyPressed(1);
			break;
		case R.id.btn_two:
			keyboard.listener.onKeyPressed(2);
			break;
		case R.id.btn_three:
			keyboard.listener.onKeyPressed(3);
			break;
		case R.id.btn_four:
			keyboard.listener.onKeyPressed(4);
			break;
		case R.id.btn_five:
			keyboard.listener.onKeyPressed(5);
			break;
		case R.id.btn_six:
			keyboard.listener.onKeyPressed(6);
			break;
		case R.id.btn_seven:
			keyboard.listener.onKeyPressed(7);
			break;
		case R.id.btn_eight:
			keyboard.listener.onKeyPressed(8);
			break;
		case R.id.btn_nine:
			keyboard.listener.onKeyPressed(9);
			break;
		case R.id.btn_zero:
			keyboard.listener.onKeyPressed(0);
			break;
		case R.id.btn_delete:
			keyboard.listener.onKeyPressed(-1);
			break;
		default:
			break;
		}
	}

}
