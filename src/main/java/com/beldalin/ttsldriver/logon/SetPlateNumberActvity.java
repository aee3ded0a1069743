/*
 * Screen for entering a vehicle plate number. The province part is the text of
 * selectProvinceButton, set from the "RegTag" extra returned for REQUEST_CODE_SELECT_PROVINCE. The
 * other six characters are typed on an on-screen keypad into tvCity and tvNumber1 to tvNumber5, in
 * that order, and inputIndex points at the next slot to fill. Every keypad action ends in
 * updateTopPanel, which colours the filled slots, and the TextWatcher callbacks rerun
 * updateOkBtnState after any text change. OK returns the joined plate under the "number" extra
 * with RESULT_OK; back and cancel return RESULT_CANCELED.
 */
package com.beldalin.ttsldriver.logon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Title: SetPlateNumberActvity
 * Description: 设置车牌页面逻辑
 */
public class SetPlateNumberActvity extends FinalActivity implements TextWatcher,
		View.OnClickListener {

	/**
	 * Request code that onActivityResult checks to recognise the province picker's answer.
	 */
	private static final int REQUEST_CODE_SELECT_PROVINCE = 0;

	@ViewInject(id = R.id.btn_set_province)
	private Button selectProvinceButton;

	/**
	 * The click attribute makes the injector send taps on every keypad key to onClick, which maps
	 * the view id to a character.
	 */
	@ViewInject(id = R.id.zero, click = "onClick")
	private Button zero;
	@ViewInject(id = R.id.one, click = "onClick")
	private Button one;
	@ViewInject(id = R.id.two, click = "onClick")
	private Button two;
	@ViewInject(id = R.id.three, click = "onClick")
	private Button three;
	@ViewInject(id = R.id.four, click = "onClick")
	private Button four;
	@ViewInject(id = R.id.five, click = "onClick")
	private Button five;
	@ViewInject(id = R.id.six, click = "onClick")
	private Button six;
	@ViewInject(id = R.id.seven, click = "onClick")
	private Button seven;
	@ViewInject(id = R.id.eight, click = "onClick")
	private Button eight;
	@ViewInject(id = R.id.nine, click = "onClick")
	private Button nine;

	@ViewInject(id = R.id.a, click = "onClick")
	private Button btnA;
	@ViewInject(id = R.id.b, click = "onClick")
	private Button btnB;
	@ViewInject(id = R.id.c, click = "onClick")
	private Button bntC;
	@ViewInject(id = R.id.d, click = "onClick")
	private Button btnD;
	@ViewInject(id = R.id.e, click = "onClick")
	private Button btnE;
	@ViewInject(id = R.id.f, click = "onClick")
	private Button btnF;
	@ViewInject(id = R.id.g, click = "onClick")
	private Button btnG;
	/**
	 * Extra key that types the character 挂 into the current slot, just as a letter key would.
	 */
	@ViewInject(id = R.id.gua, click = "onClick")
	private Button btnGua;
	@ViewInject(id = R.id.h, click = "onClick")
	private Button btnH;
	@ViewInject(id = R.id.i, click = "onClick")
	private Button btnI;
	@ViewInject(id = R.id.j, click = "onClick")
	private Button btnJ;
	@ViewInject(id = R.id.k, click = "onClick")
	private Button btnK;
	@ViewInject(id = R.id.l, click = "onClick")
	private Button btnL;
	@ViewInject(id = R.id.m, click = "onClick")
	private Button btnM;
	@ViewInject(id = R.id.n, click = "onClick")
	private Button btnN;
	@ViewInject(id = R.id.o, click = "onClick")
	private Button btnO;
	@ViewInject(id = R.id.p, click = "onClick")
	private Button btnP;
	@ViewInject(id = R.id.q, click = "onClick")
	private Button btnQ;
	@ViewInject(id = R.id.r, click = "onClick")
	private Button btnR;
	@ViewInject(id = R.id.s, click = "onClick")
	private Button btnS;
	@ViewInject(id = R.id.t, click = "onClick")
	private Button btnT;
	@ViewInject(id = R.id.u, click = "onClick")
	private Button bntU;
	@ViewInject(id = R.id.v, click = "onClick")
	private Button btnV;
	@ViewInject(id = R.id.w, click = "onClick")
	private Button btnW;
	@ViewInject(id = R.id.x, click = "onClick")
	private Button btnX;
	@ViewInject(id = R.id.y, click = "onClick")
	private Button bntY;
	@ViewInject(id = R.id.z, click = "onClick")
	private Button btnZ;

	/**
	 * The six input slots, filled left to right: slot 0 is tvCity and slots 1 to 5 are tvNumber1
	 * to tvNumber5.
	 */
	@ViewInject(id = R.id.tv_activity_set_plate_number_city)
	private TextView tvCity;
	@ViewInject(id = R.id.tv_activity_set_plate_number_number1)
	private TextView tvNumber1;
	@ViewInject(id = R.id.tv_activity_set_plate_number_number2)
	private TextView tvNumber2;
	@ViewInject(id = R.id.tv_activity_set_plate_number_number3)
	private TextView tvNumber3;
	@ViewInject(id = R.id.tv_activity_set_plate_number_number4)
	private TextView tvNumber4;
	@ViewInject(id = R.id.tv_activity_set_plate_number_number5)
	private TextView tvNumber5;

	@ViewInject(id = R.id.btn_activity_set_plate_number_delete, click = "onClick")
	private View deleteButton;
	@ViewInject(id = R.id.btn_activity_set_plate_number_ok, click = "onClick")
	private Button okButton;
	@ViewInject(id = R.id.btn_activity_set_plate_number_cancel, click = "onClick")
	private Button cancelButton;
	@ViewInject(id = R.id.linear_back, click = "onClick")
	private LinearLayout linear_back;// 返回
	@ViewInject(id = R.id.tv_center)
	private TextView tv_center;

	/**
	 * Background for a province button or slot that holds text. darkGrey below marks an empty one.
	 */
	private int lightBlue = Color.parseColor("#3e7ba6");
	private int darkGrey = Color.parseColor("#475158");
	private View.OnClickListener onProvinceClickListener;
	/**
	 * Index of the next slot to fill. It runs from 0 (nothing typed) to 6 (all six slots full);
	 * onLetter and onNumber advance it and onDelete steps it back.
	 */
	private int inputIndex;

	public SetPlateNumberActvity() {
		// Built in the constructor, before any view exists. It only receives this activity, and
		// onCreate attaches it to selectProvinceButton.
		onProvinceClickListener = new ProvinceClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_plate_number);
		AnalyticsAgent.init(this);
		ActivityStack.getInstance().pushActivity(this);
		tv_center.setText(R.string.plate_number);  
		selectProvinceButton.setOnClickListener(onProvinceClickListener);
		inputIndex = 0;
		// This activity watches the province button and all six slots. Any setText, whether from
		// the keypad, delete, restore or the picker result, therefore rechecks whether OK may be
		// enabled.
		selectProvinceButton.addTextChangedListener(this);
		tvCity.addTextChangedListener(this);
		tvNumber1.addTextChangedListener(this);
		tvNumber2.addTextChangedListener(this);
		tvNumber3.addTextChangedListener(this);
		tvNumber4.addTextChangedListener(this);
		tvNumber5.addTextChangedListener(this);
		// Sets the initial state: with every field empty, OK starts disabled and every slot is
		// painted darkGrey.
		updateOkBtnState();
		
		updateTopPanel();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the cursor and the text of each field, so a recreated activity shows the same
		// partial plate.
		outState.putInt("inputIndex", inputIndex);
		outState.putString("prov", selectProvinceButton.getText().toString());
		outState.putString("city", tvCity.getText().toString());
		outState.putString("number1", tvNumber1.getText().toString());
		outState.putString("number2", tvNumber2.getText().toString());
		outState.putString("number3", tvNumber3.getText().toString());
		outState.putString("number4", tvNumber4.getText().toString());
		outState.putString("number5", tvNumber5.getText().toString());
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		inputIndex = savedInstanceState.getInt("inputIndex");
		selectProvinceButton.setText(savedInstanceState.getString("prov"));
		tvCity.setText(savedInstanceState.getString("city"));
		tvNumber1.setText(savedInstanceState.getString("number1"));
		tvNumber2.setText(savedInstanceState.getString("number2"));
		tvNumber3.setText(savedInstanceState.getString("number3"));
		tvNumber4.setText(savedInstanceState.getString("number4"));
		tvNumber5.setText(savedInstanceState.getString("number5"));
		// Called after all fields are restored, so OK reflects the restored plate.
		updateOkBtnState();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.start, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The settings item is consumed and nothing else happens.
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only a successful result for the province request changes the button. A cancelled picker
		// or a missing intent keeps the previous province.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CODE_SELECT_PROVINCE) {
				if (intent != null) {
					String shortName = intent.getStringExtra("RegTag");
					selectProvinceButton.setText(shortName);
				}
			}
		}

		// Runs for every result, so the colour of the province button always matches its current
		// text.
		updateTopPanel();
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id. Digits go to onNumber, while letters and 挂 go to onLetter; both
		// use the same slot logic.
		switch (v.getId()) {
		case R.id.linear_back:
			// The back area behaves like cancel, and no plate is returned.
			setResult(Activity.RESULT_CANCELED);
			this.finish();
			break;
		case R.id.zero:
			onNumber("0");
			break;
		case R.id.one:
			onNumber("1");
			break;
		case R.id.two:
			onNumber("2");
			break;
		case R.id.three:
			onNumber("3");
			break;
		case R.id.four:
			onNumber("4");
			break;
		case R.id.five:
			onNumber("5");
			break;
		case R.id.six:
			onNumber("6");
			break;
		case R.id.seven:
			onNumber("7");
			break;
		case R.id.eight:
			onNumber("8");
			break;
		case R.id.nine:
			onNumber("9");
			break;
		case R.id.a:
			onLetter("A");
			break;
		case R.id.b:
			onLetter("B");
			break;
		case R.id.c:
			onLetter("C");
			break;
		case R.id.d:
			onLetter("D");
			break;
		case R.id.e:
			onLetter("E");
			break;
		case R.id.f:
			onLetter("F");
			break;
		case R.id.g:
			onLetter("G");
			break;
		case R.id.h:
			onLetter("H");
			break;
		case R.id.i:
			onLetter("I");
			break;
		case R.id.j:
			onLetter("J");
			break;
		case R.id.k:
			onLetter("K");
			break;
		case R.id.l:
			onLetter("L");
			break;
		case R.id.m:
			onLetter("M");
			break;
		case R.id.n:
			onLetter("N");
			break;
		case R.id.o:
			onLetter("O");
			break;
		case R.id.p:
			onLetter("P");
			break;
		case R.id.q:
			onLetter("Q");
			break;
		case R.id.r:
			onLetter("R");
			break;
		case R.id.s:
			onLetter("S");
			break;
		case R.id.t:
			onLetter("T");
			break;
		case R.id.u:
			onLetter("U");
			break;
		case R.id.v:
			onLetter("V");
			break;
		case R.id.w:
			onLetter("W");
			break;
		case R.id.x:
			onLetter("X");
			break;
		case R.id.y:
			onLetter("Y");
			break;
		case R.id.z:
			onLetter("Z");
			break;
		case R.id.gua:
			onLetter("挂");
			break;

		case R.id.btn_activity_set_plate_number_delete:
			onDelete();
			break;
		case R.id.btn_activity_set_plate_number_cancel:
			onCancel();
			break;
		case R.id.btn_activity_set_plate_number_ok:
			onOk();
			break;
		}
	}

	private void onDelete() {
		// Steps back to the last filled slot and clears it. Example: with all six slots filled,
		// inputIndex 6 becomes 5 and tvNumber5 is cleared. With nothing typed, 0 becomes -1, no
		// case matches, and the index is reset to 0 below.
		--inputIndex;

		// Keeps the index at most 5 before a slot is chosen for clearing.
		if (inputIndex > 5) {
			inputIndex = 5;
		}
		switch (inputIndex) {
		case 0:
			tvCity.setText("");
			break;
		case 1:
			tvNumber1.setText("");
			break;
		case 2:
			tvNumber2.setText("");
			break;
		case 3:
			tvNumber3.setText("");
			break;
		case 4:
			tvNumber4.setText("");
			break;
		case 5:
			tvNumber5.setText("");
			break;
		default:
			break;
		}

		// Clamps after the switch, so deleting on an empty plate leaves the index at 0 instead of
		// a negative value.
		if (inputIndex < 0) {
			inputIndex = 0;
		}

		updateTopPanel();
	}

	/**
	 * Paints the province button and each slot lightBlue when it holds text and darkGrey when it
	 * is empty. It reads the views rather than inputIndex, so it reflects whatever text is
	 * present.
	 */
	private void updateTopPanel() {
		if (!TextUtils.isEmpty(selectProvinceButton.getText())) {
			selectProvinceButton.setBackgroundColor(lightBlue);
		} else {
			selectProvinceButton.setBackgroundColor(darkGrey);
		}

		if (!TextUtils.isEmpty(tvCity.getText())) {
			tvCity.setBackgroundColor(lightBlue);
		} else {
			tvCity.setBackgroundColor(darkGrey);
		}

		if (!TextUtils.isEmpty(tvNumber1.getText())) {
			tvNumber1.setBackgroundColor(lightBlue);
		} else {
			tvNumber1.setBackgroundColor(darkGrey);
		}

		if (!TextUtils.isEmpty(tvNumber2.getText())) {
			tvNumber2.setBackgroundColor(lightBlue);
		} else {
			tvNumber2.setBackgroundColor(darkGrey);
		}

		if (!TextUtils.isEmpty(tvNumber3.getText())) {
			tvNumber3.setBackgroundColor(lightBlue);
		} else {
			tvNumber3.setBackgroundColor(darkGrey);
		}

		if (!TextUtils.isEmpty(tvNumber4.getText())) {
			tvNumber4.setBackgroundColor(lightBlue);
		} else {
			tvNumber4.setBackgroundColor(darkGrey);
		}

		if (!TextUtils.isEmpty(tvNumber5.getText())) {
			tvNumber5.setBackgroundColor(lightBlue);
		} else {
			tvNumber5.setBackgroundColor(darkGrey);
		}
	}

	private void onLetter(String letter) {
		// Input is ignored once inputIndex reaches 6, so a seventh key press changes nothing. The
		// post-increment writes the current slot and then advances; for example, at index 2 the
		// letter goes to tvNumber2 and the index becomes 3.
		if (inputIndex >= 0 && inputIndex <= 5) {
			switch (inputIndex++) {
			case 0:
				tvCity.setText(letter);
				break;
			case 1:
				tvNumber1.setText(letter);
				break;
			case 2:
				tvNumber2.setText(letter);
				break;
			case 3:
				tvNumber3.setText(letter);
				break;
			case 4:
				tvNumber4.setText(letter);
				break;
			case 5:
				tvNumber5.setText(letter);
				break;
			}
		}
		updateTopPanel();
	}

	private void onNumber(String number) {
		// Uses the same slot rule as onLetter: it writes at inputIndex when that is 0 to 5, then
		// advances, and ignores input once all six slots are full.
		if (inputIndex >= 0 && inputIndex <= 5) {
			switch (inputIndex++) {
			case 0:
				tvCity.setText(number);
				break;
			case 1:
				tvNumber1.setText(number);
				break;
			case 2:
				tvNumber2.setText(number);
				break;
			case 3:
				tvNumber3.setText(number);
				break;
			case 4:
				tvNumber4.setText(number);
				break;
			case 5:
				tvNumber5.setText(number);
				break;
			}
		}
		updateTopPanel();
	}

	private void onCancel() {
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	private void onOk() {
		String province = selectProvinceButton.getText().toString();
		// Repeats the province check from updateOkBtnState. An empty province shows the
		// need_province message and keeps the screen open.
		if (TextUtils.isEmpty(province)) {
			ToastUtils.show(R.string.need_province);
		} else {
			// Joins the province text with the six slots in order; empty slots add nothing.
			// Example: the province text followed by A, 1, 2, 3, 4, 5 gives that text plus A12345.
			StringBuffer buffer = new StringBuffer();
			buffer.append(selectProvinceButton.getText().toString());
			buffer.append(tvCity.getText().toString());
			buffer.append(tvNumber1.getText().toString());
			buffer.append(tvNumber2.getText().toString());
			buffer.append(tvNumber3.getText().toString());
			buffer.append(tvNumber4.getText().toString());
			buffer.append(tvNumber5.getText().toString());

			Intent intent = new Intent()
					.putExtra("number", buffer.toString());

			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Fires for the province button and all six slots, because this activity is the watcher
		// they share.
		updateOkBtnState();
	}

	private void updateOkBtnState() {
		// Enables OK only when the province and all six slots are non-empty; the first empty field
		// found, in order, disables it. Example: with the province and tvCity set but tvNumber1
		// empty, OK stays disabled.
		String province = selectProvinceButton.getText().toString();
		if (TextUtils.isEmpty(province)) {
			okButton.setEnabled(false);
		} else {
			String city = tvCity.getText().toString();
			if (TextUtils.isEmpty(city)) {
				okButton.setEnabled(false);
			} else {
				String number1 = tvNumber1.getText().toString();
				if (TextUtils.isEmpty(number1)) {
					okButton.setEnabled(false);
				} else {
					String number2 = tvNumber2.getText().toString();
					if (TextUtils.isEmpty(number2)) {
						okButton.setEnabled(false);
					} else {
						String number3 = tvNumber3.getText().toString();
						if (TextUtils.isEmpty(number3)) {
							okButton.setEnabled(false);
						} else {
							String number4 = tvNumber4.getText().toString();
							if (TextUtils.isEmpty(number4)) {
								okButton.setEnabled(false);
							} else {
								String number5 = tvNumber5.getText().toString();
								okButton.setEnabled(!TextUtils.isEmpty(number5));
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Reports page end and pause to AnalyticsAgent under this screen's name. onResume reports the
	 * matching start.
	 */
	public void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("SetPlateNumberActvity");
		AnalyticsAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart("SetPlateNumberActvity");
		AnalyticsAgent.onResume(this);
	};
	protected void onDestroy() {
		super.onDestroy();
		// Removes this screen from ActivityStack, balancing the push in onCreate.
		ActivityStack.getInstance().removeActivity(this);
	};
}
