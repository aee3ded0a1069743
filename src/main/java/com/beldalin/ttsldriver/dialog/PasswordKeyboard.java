/*
 * Shows a numeric password keypad in a PopupWindow that spans the full screen width and half the
 * screen height. showKeyboard() inflates R.layout.pwd_dialog, attaches the single shared
 * KeyboardClickListener to all twelve keys and builds the popup, but does not display it; showAt()
 * then anchors the popup to the bottom of the window. Key presses reach the caller through the
 * listener field, so setListener must be called before the user types.
 */
package com.beldalin.ttsldriver.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.beldalin.ttsldriver.R;

/**
 * 密码输入数字键盘弹窗
 */
public class PasswordKeyboard {
	private Activity activity;
	private PopupWindow popup = null;
	/**
	 * One instance serves all twelve keys and reads listener at click time, so setListener may be
	 * called before or after showKeyboard().
	 */
	private View.OnClickListener keyClickListener = new KeyboardClickListener(this);
	OnKeyPressListener listener;

	/**
	 * constructor
	 * 
	 * @param activity
	 *            input activity references
	 */
	public PasswordKeyboard(Activity activity) {
		super();
		this.activity = activity;
	}

	public static int screenWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		return screenWidth;
	}

	/**
	 * Returns the display height in pixels; showKeyboard halves it, so a 1920-pixel-tall display
	 * gives a 960-pixel popup.
	 */
	public static int screenHeight(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenHeight = dm.heightPixels;
		return screenHeight;
	}

	/**
	 * show input password dialog
	 */
	public void showKeyboard() {
		// Each call inflates a new view and replaces popup, so an earlier popup that is still
		// showing can no longer be reached through dismiss().
		LayoutInflater inflater = activity.getLayoutInflater();
		View parent = inflater.inflate(R.layout.pwd_dialog, null);

		Button btn_zero = (Button) parent.findViewById(R.id.btn_zero);
		Button btn_one = (Button) parent.findViewById(R.id.btn_one);
		Button btn_two = (Button) parent.findViewById(R.id.btn_two);
		Button btn_three = (Button) parent.findViewById(R.id.btn_three);
		Button btn_four = (Button) parent.findViewById(R.id.btn_four);
		Button btn_five = (Button) parent.findViewById(R.id.btn_five);
		Button btn_six = (Button) parent.findViewById(R.id.btn_six);
		Button btn_seven = (Button) parent.findViewById(R.id.btn_seven);
		Button btn_eight = (Button) parent.findViewById(R.id.btn_eight);
		Button btn_nine = (Button) parent.findViewById(R.id.btn_nine);
		ImageView btn_delete = (ImageView) parent.findViewById(R.id.btn_delete);
		ImageView iv_close = (ImageView) parent.findViewById(R.id.iv_close);

		btn_zero.setOnClickListener(keyClickListener);
		btn_one.setOnClickListener(keyClickListener);
		btn_two.setOnClickListener(keyClickListener);
		btn_three.setOnClickListener(keyClickListener);
		btn_four.setOnClickListener(keyClickListener);
		btn_five.setOnClickListener(keyClickListener);
		btn_six.setOnClickListener(keyClickListener);
		btn_seven.setOnClickListener(keyClickListener);
		btn_eight.setOnClickListener(keyClickListener);
		btn_nine.setOnClickListener(keyClickListener);
		btn_delete.setOnClickListener(keyClickListener);
		iv_close.setOnClickListener(keyClickListener);
		// The final true makes the popup focusable from the start; on a 1080x1920 display the
		// popup is 1080 by 960 pixels.
		popup = new PopupWindow(parent, screenWidth(activity), screenHeight(activity) / 2, true);
		// Together with setOutsideTouchable(true), the background drawable lets a touch outside
		// the popup dismiss it.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setContentView(parent);
		popup.setAnimationStyle(R.style.photoDialog);
		popup.setFocusable(true);
		popup.setTouchable(true);
		popup.setOutsideTouchable(true);
		popup.update();

	}

	/**
	 * show dialog box with animation ..
	 * 
	 * @param v
	 *            input a view in the activity
	 */
	public void showAt(View v) {
		// Does nothing until showKeyboard() has built the popup; Gravity.BOTTOM with zero offsets
		// pins the popup to the bottom of v's window.
		if (popup != null) {
			popup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * free this password input dialog
	 */
	public void dismiss() {
		if (popup != null) {
			popup.dismiss();
		}
	}

	/**
	 * getter method
	 * 
	 * @return return result
	 */
	public PopupWindow getPopup() {
		return popup;
	}

	/**
	 * setter method
	 * 
	 * @param listener
	 *            set listener
	 */
	public void setListener(OnKeyPressListener listener) {
		this.listener = listener;
	}

}
