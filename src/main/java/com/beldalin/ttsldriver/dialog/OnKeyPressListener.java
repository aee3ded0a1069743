package com.beldalin.ttsldriver.dialog;

/**
 * Digits use 0 to 9, so 10 and -1 never collide with a digit.
 */
public interface OnKeyPressListener
{
	/**
	 * Called if a key is pressed. Return number = 10 if close key is pressed, -1 if delete key is pressed
	 * @param number return number
	 */
	void onKeyPressed(int number);
}
