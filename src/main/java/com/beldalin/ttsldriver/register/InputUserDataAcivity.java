/*
 * Collects a driver's name, plate number and truck details, validates them, and then either hands
 * the edited data to AuthenticActivity or posts a registration request to the server. onCreate
 * fills the car fields from a list of the driver's cars or from single intent extras, then fills
 * any still-unset value from the LogonBean stored in this phone number's preferences. initData
 * turns those values into on-screen text and snapshots the form through getContent. checkCommitBtn
 * gates the commit button, and doCommit checks each field in a fixed order before building the
 * request. Plate parts arrive through onActivityResult from the province picker and the plate
 * keyboard.
 */
package com.beldalin.ttsldriver.register;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.bean.CarModel;
import com.beldalin.ttsldriver.bean.TruckStructure;
import com.beldalin.ttsldriver.bean.LogonBean;
import com.beldalin.ttsldriver.bean.MyCarBean;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.dialog.CarModelDialog;
import com.beldalin.ttsldriver.logon.LogonApi;
import com.beldalin.ttsldriver.logon.SelectProvinceActivity;
import com.beldalin.ttsldriver.logon.SetPlateNumberActvity;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.CarModelData;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.Md5Util;
import com.beldalin.ttsldriver.util.PlateNumberTransformation;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

// / 点击修改资料，编辑个人信息(联系客服为编辑页的右上方、)
public class InputUserDataAcivity extends FinalActivity {

	/**
	 * ViewInject binds each field to the view with the given id; where a click attribute is set,
	 * taps on that view go to the named method of this activity.
	 */
	@ViewInject(id = R.id.et_activity_user_profile_name)
	EditText etName;
	@ViewInject(id = R.id.btn_activity_user_reg)
	private Button btnReg;
	@ViewInject(id = R.id.btn_activity_user_word)
	private Button btnWord;
	/**
	 * Tapping the plate tail opens the plate keyboard (request code 3) rather than typing into it
	 * directly.
	 */
	@ViewInject(id = R.id.tv_activity_user_profile_plate_number, click = "click")
	EditText etPlateNumber;

	@ViewInject(id = R.id.tv_activity_input_user_date_tip)
	private TextView tvTip;

	@ViewInject(id = R.id.tv_activity_user_profile_car_length, click = "click")
	TextView tvCarLenth;

	@ViewInject(id = R.id.fakespinner_activity_user_profile_car_gouzao, click = "click")
	TextView tvCarGouzao;

	@ViewInject(id = R.id.fakespinner_activity_user_profile_car_model, click = "click")
	TextView fakeSpinnerCarModel;

	@ViewInject(id = R.id.et_activity_user_profile_car_carry_capacity)
	EditText etCarCarryCap;
	@ViewInject(id = R.id.et_activity_user_profile_car_tiji)
	EditText etCartiji;
	/**
	 * The image and its surrounding layout (lay_shuangjia) both route to onShuangjiaClick, so
	 * either can be tapped to toggle the flag.
	 */
	@ViewInject(id = R.id.img_shuangjia, click = "onShuangjiaClick")
	private ImageView img_shuangjia;
	@ViewInject(id = R.id.img_jianguan, click = "onJianguanClick")
	private ImageView img_jianguan;
	@ViewInject(id = R.id.et_activity_user_profile_car_height)
	EditText etCarHeight;
	@ViewInject(id = R.id.et_activity_user_profile_car_width)
	EditText etCarWidth;
	@ViewInject(id = R.id.layout_input_user)
	private LinearLayout layout_input_user;
	@ViewInject(id = R.id.view_line_user_profile_car_carry_capacity)
	private View view_line_user_profile_car_carry_capacity;
	@ViewInject(id = R.id.linear_car_brand, click = "click")
	private LinearLayout linear_car_brand;

	@ViewInject(id = R.id.et_activity_user_visit_code)
	private EditText etVsCode;
	@ViewInject(id = R.id.linear_viscode)
	private LinearLayout linear_viscode;

	@ViewInject(id = R.id.tv_center)
	private TextView tv_center;

	@ViewInject(id = R.id.btn_comfirm, click = "click")
	private Button btnCommit;

	@ViewInject(id = R.id.btn_titlebar_right)
	private Button btn_titlebar_right;
	@ViewInject(id = R.id.lay_shuangjia, click = "onShuangjiaClick")
	private LinearLayout lay_shuangjia;
	@ViewInject(id = R.id.lay_jianguan, click = "onJianguanClick")
	private LinearLayout lay_jianguan;

	/**
	 * Width, height and volume are kept as strings exactly as received, and initData strips a
	 * trailing ".0" before showing them.
	 */
	private String carWidth;
	private String carHeight;
	private String carTiji;
	/**
	 * The two flags use 0 for no and 1 for yes; initData copies a value of 1 into the matching
	 * image's tag.
	 */
	private int isShuangjia;
	private int isJianguan;

	InputMethodManager imm;
	/**
	 * Preferences opened per phone number, the source of the stored LogonBean used to fill unset
	 * car fields.
	 */
	AppPreferences uspf_telphone;
	private AppPreferences uspf;

	String phoneNumber;
	String password;
	private String verifyCode;
	private CarModelDialog carModelSelectDlg;
	private CarModelDialog carLengthSelectDlg;
	private CarModelDialog carGouzaoSelectDlg;
	/**
	 * Plate selector, rebuilt on every tap from vnoArr; it is used only when the driver has more
	 * than one car.
	 */
	private CarModelDialog vnoSelectDlg;
	private final String URL_SAVE_USER_DATE_NEW = UrlBean.getBaseUrl()
			+ "/AppV48/SavePersonalDataAppV48";
	private String driverName; // 司机名称
	private int carModel;
	/**
	 * -1 marks "not set"; this sentinel is what lets the LogonBean fallback in onCreate fill the
	 * value.
	 */
	private int carLength; // in mm
	private int carCarry; // in gram, 装货
	private String carPlateNumber;
	private int carGouzao;

	CarModel mCarModel = null;
	TruckStructure mCarGouzao = null;
	Dialog dialog;
	/**
	 * isModify picks the path in doCommit; isEdit records whether the form differs from the
	 * snapshot taken at load.
	 */
	boolean isModify = false;
	boolean isEdit = false;
	@ViewInject(id = R.id.linear_back, click = "click")
	private LinearLayout linear_back;
	/**
	 * Its size decides the plate UI: more than one car shows the plate selector, otherwise the
	 * three-part plate entry.
	 */
	private ArrayList<MyCarBean> myCarArr = new ArrayList<MyCarBean>();
	@ViewInject(id = R.id.voselect_tv, click = "click")
	TextView voselect_tv;
	@ViewInject(id = R.id.onlycar_lay)
	LinearLayout onlycar_lay;
	@ViewInject(id = R.id.lotscar_lay)
	LinearLayout lotscar_lay;
	Activity mActivity;
	/**
	 * Snapshot of getContent taken at the end of initData; doCommit compares a fresh getContent
	 * against it to set isEdit.
	 */
	private String mContent;
	private ArrayList<String> vnoArr = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_user_data);
		ActivityStack.getInstance().pushActivity(InputUserDataAcivity.this);
		AnalyticsAgent.init(InputUserDataAcivity.this);
		mActivity = this;
		this.imm = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		tv_center.setText(R.string.user_register_profile);
		btnCommit.setText("下一步");
		btnCommit.setEnabled(false);
		btn_titlebar_right.setVisibility(View.VISIBLE);
		btn_titlebar_right.setText("联系客服");
		btn_titlebar_right
				.setOnClickListener(new ContactServiceClickListener(this));

		Intent intent = getIntent();
		this.phoneNumber = intent.getStringExtra("phoneNumber");
		this.password = intent.getStringExtra("password");
		this.verifyCode = intent.getStringExtra("verifyCode");
		// With a car list, every car field is taken from the first car only, while vnoArr gathers
		// the plates of all cars for the selector.
		if (intent.hasExtra("mycararr")) {
			this.myCarArr = (ArrayList<MyCarBean>) intent
					.getSerializableExtra("mycararr");
			if (myCarArr.size() > 0) {
				// The type, length, structure and load fields must hold integer strings for
				// parseInt to accept them.
				carModel = Integer.parseInt(myCarArr.get(0).getvTId()); // 车型
				carLength = Integer.parseInt(myCarArr.get(0).getvLn()); // 车长
				carGouzao = Integer.parseInt(myCarArr.get(0).getCarGouzao()); // 构造
				carCarry = Integer.parseInt(myCarArr.get(0).getvLd()); // 载重
				carWidth = myCarArr.get(0).getCarWidth(); // 车宽
				carHeight = myCarArr.get(0).getCarHeight(); // 车高
				carTiji = myCarArr.get(0).getVls(); // 体积
				carPlateNumber = myCarArr.get(0).getvNo(); // 车牌号
				isShuangjia = myCarArr.get(0).getIsdd(); // 是否双驾
				isJianguan = myCarArr.get(0).getIscs(); // 是否是监管车
				for (int i = 0; i < myCarArr.size(); i++) {
					vnoArr.add(myCarArr.get(i).getvNo());
				}
			} else {
				// An empty list leaves every field at its "not set" value, so the LogonBean
				// fallback below can supply the values.
				carModel = -1; // 车型
				carLength = -1; // 车长
				carGouzao = -1; // 构造
				carCarry = -1; // 载重
				carWidth = ""; // 车宽
				carHeight = ""; // 车高
				carTiji = ""; // 体积
				carPlateNumber = ""; // 车牌号
				isShuangjia = 0; // 是否双驾
				isJianguan = 0; // 是否是监管车
			}
		} else {
			// Absent int extras default to -1 and the two flags to 0, which are the same "not set"
			// values the fallback checks for.
			this.carModel = intent.getIntExtra("carModel", -1);
			this.carLength = intent.getIntExtra("carLength", -1);
			this.carGouzao = intent.getIntExtra("carGouzao", -1);
			this.carCarry = intent.getIntExtra("carCarry", -1);
			this.carWidth = intent.getStringExtra("carWidth");
			this.carHeight = intent.getStringExtra("carHeight");
			this.carPlateNumber = intent.getStringExtra("carPlateNumber");
			this.carTiji = intent.getStringExtra("carTiji");
			this.isShuangjia = intent.getIntExtra("isShuangjia", 0);
			this.isJianguan = intent.getIntExtra("isJianguan", 0);
		}

		this.driverName = intent.getStringExtra("driverName");

		// Defaults to true when the extra is missing; modify mode shows the tip and hides the
		// visit-code row.
		isModify = intent.getBooleanExtra("isModify", true);
		if (isModify) {
			tvTip.setVisibility(View.VISIBLE);
			tvTip.setText(R.string.tip_modify_userdate);
			linear_viscode.setVisibility(View.GONE);
			view_line_user_profile_car_carry_capacity
					.setVisibility(View.GONE);
		} else {
			tvTip.setVisibility(View.GONE);
			linear_viscode.setVisibility(View.VISIBLE);
			view_line_user_profile_car_carry_capacity
					.setVisibility(View.VISIBLE);
		}

		this.etName.addTextChangedListener(mTextWatcher);
		this.etPlateNumber.addTextChangedListener(mTextWatcher);
		this.btnReg.addTextChangedListener(mTextWatcher);
		this.btnWord.addTextChangedListener(mTextWatcher);
		this.fakeSpinnerCarModel.addTextChangedListener(mTextWatcher);
		this.tvCarLenth.addTextChangedListener(mTextWatcher);
		this.tvCarGouzao.addTextChangedListener(mTextWatcher);
		this.voselect_tv.addTextChangedListener(mTextWatcher);
		this.etCarCarryCap.addTextChangedListener(mTextWatcher);
		this.etCarHeight.addTextChangedListener(mTextWatcher);
		this.etCarWidth.addTextChangedListener(mTextWatcher);
		this.etCartiji.addTextChangedListener(mTextWatcher);
		layout_input_user.setOnTouchListener(touchListener);
		tvTip.setOnTouchListener(touchListener);
		etPlateNumber
				.setTransformationMethod(new PlateNumberTransformation());

		uspf = new AppPreferences(InputUserDataAcivity.this);
		// With no phone number passed in, the stored one is used, because it also selects which
		// preferences file is read next.
		if (StringUtils.isEmptyOrNull(this.phoneNumber)) {
			phoneNumber = uspf.getPhoneNum();
		}
		this.uspf_telphone = new AppPreferences(
				InputUserDataAcivity.this, phoneNumber);
		LogonBean bean = uspf_telphone.getLogonBean();
		// Each stored value replaces a field only when the field is still unset and the stored
		// value is non-zero or non-empty.
		if (carModel == -1 && bean.getCarModel() != 0) {
			carModel = bean.getCarModel();
		}
		if (carGouzao == -1 && bean.getGouzao() != 0) {
			carGouzao = bean.getGouzao();
		}

		if (isShuangjia == 0 && bean.getIsShuangjia() != 0) {
			isShuangjia = bean.getIsShuangjia();
		}

		if (isJianguan == 0 && bean.getIsJianguan() != 0) {
			isJianguan = bean.getIsJianguan();
		}
		if (carLength == -1 && bean.getCarLengthInMm() != 0) {
			carLength = bean.getCarLengthInMm();
		}
		// Unlike the others, the stored load is taken whenever carCarry is -1, even if it is 0;
		// initData then shows nothing for 0.
		if (carCarry == -1) {
			carCarry = bean.getCarCarryInGram();
		}
		if (StringUtils.isEmptyOrNull(carWidth)
				&& !StringUtils.isEmptyOrNull(bean.getCarWidth())) {
			carWidth = bean.getCarWidth();
		}
		if (StringUtils.isEmptyOrNull(carHeight)
				&& !StringUtils.isEmptyOrNull(bean.getCarHeight())) {
			carHeight = bean.getCarHeight();
		}
		if (StringUtils.isEmptyOrNull(carTiji)
				&& !StringUtils.isEmptyOrNull(bean.getCarCarryTiji())) {
			carTiji = bean.getCarCarryTiji();
		}
		if (StringUtils.isEmptyOrNull(carPlateNumber)
				&& !StringUtils.isEmptyOrNull(bean.getCarPlateNumber())) {
			carPlateNumber = bean.getCarPlateNumber();
		}
		if (StringUtils.isEmptyOrNull(driverName)
				&& !StringUtils.isEmptyOrNull(bean.getDriverName())) {
			driverName = bean.getDriverName();
		}
		AppHelper.moveCursorToEnd(this.etName);

		// Must run after the fallbacks above so that the views show the merged values.
		initData();
	}

	private void initData() {
		// The id is matched against CarModelData.getCarTypes(1); with no match the field stays
		// blank and mCarModel stays null, which doCommit rejects.
		if (carModel != -1) {
			ArrayList<CarModel> carModels = CarModelData.getCarTypes(1);
			for (int i = 0; i < carModels.size(); i++) {
				if (carModels.get(i).getId() == carModel) {
					fakeSpinnerCarModel.setText(carModels.get(i).getName());
					mCarModel = carModels.get(i);
					break;
				}
			}
		}

		if (carGouzao != -1) {
			ArrayList<TruckStructure> carModels = CarModelData.getTruckTypes(1);
			for (int i = 0; i < carModels.size(); i++) {
				if (carModels.get(i).getId() == carGouzao) {
					tvCarGouzao.setText(carModels.get(i).getName());
					mCarGouzao = carModels.get(i);
					break;
				}
			}

		}

		// The length is held in millimetres and shown in metres: 9600 gives "9.6米", and 13000
		// gives "13.0", trimmed to "13米".
		if (carLength != -1 && carLength != 0) {
			String carLenthString = Float.toString((float) carLength / 1000);
			if (carLenthString.endsWith(".0")) {
				carLenthString = carLenthString.replace(".0", "");
			}
			tvCarLenth.setText(carLenthString + "米");
		}

		// Divided by 1000 for display, for example 15000 becomes "15.0", shown as "15".
		if (carCarry != -1 && carCarry != 0) {
			String capString = String.valueOf(((float) carCarry / 1000));
			if (capString.endsWith(".0")) {
				capString = capString.replace(".0", "");
			}
			this.etCarCarryCap.setText(capString);
		}

		if (!StringUtils.isEmptyOrNull(carWidth)) {
			if (carWidth.endsWith(".0")) {
				carWidth = carWidth.replace(".0", "");
			}
			this.etCarWidth.setText(carWidth);
		}

		if (!StringUtils.isEmptyOrNull(carHeight)) {
			if (carHeight.endsWith(".0")) {
				carHeight = carHeight.replace(".0", "");
			}
			this.etCarHeight.setText(carHeight);
		}

		if (!StringUtils.isEmptyOrNull(carTiji)) {
			if (carTiji.endsWith(".0")) {
				carTiji = carTiji.replace(".0", "");
			}
			this.etCartiji.setText(carTiji);
		}
		// Only a value of 1 sets a tag here; the toggle handlers later flip the tags between "1"
		// and "0".
		if (isShuangjia == 1) {
			img_shuangjia.setTag("1");
			img_shuangjia.setImageResource(R.mipmap.selected);
		}
		if (isJianguan == 1) {
			img_jianguan.setTag("1");
			img_jianguan.setImageResource(R.mipmap.selected);
		}
		// With several cars the whole plate is shown in the selector; otherwise the plate is split
		// into first character, second character and the rest, which needs at least two
		// characters.
		if (myCarArr.size() > 1) {
			lotscar_lay.setVisibility(View.VISIBLE);
			onlycar_lay.setVisibility(View.GONE);
			voselect_tv.setText(carPlateNumber);
		} else {
			lotscar_lay.setVisibility(View.GONE);
			onlycar_lay.setVisibility(View.VISIBLE);
			if (!StringUtils.isEmptyOrNull(carPlateNumber)) {
				btnReg.setText(carPlateNumber.subSequence(0, 1));
				btnWord.setText(carPlateNumber.subSequence(1, 2));
				etPlateNumber.setText(carPlateNumber.subSequence(2,
						carPlateNumber.length()));
			}
		}
		if (!StringUtils.isEmptyOrNull(driverName)) {
			this.etName.setText(driverName);
		}
		// Taken after every view is filled, so an untouched form later compares equal and isEdit
		// stays false.
		mContent = getContent();
	}

	private View.OnTouchListener touchListener = new TouchHideKeyboardListener(
			InputUserDataAcivity.this);

	// 检查提交按钮是否可用
	final void checkCommitBtn() {

		// Logs which fields are non-empty, joined by "-", for debugging the button state.
		LogUtils.printOut("是否改变-->>",
				(!StringUtils.isEmptyOrNull(etName.getText().toString().trim()))
						+ "-" + !StringUtils.isEmptyOrNull(btnWord.getText().toString().trim())
						+ "-" + (!StringUtils.isEmptyOrNull(btnReg.getText().toString().trim()))
						+ "-" + !StringUtils.isEmptyOrNull(etPlateNumber.getText().toString().trim())
						+ "-" + (!StringUtils.isEmptyOrNull(fakeSpinnerCarModel.getText().toString().trim()))
						+ "-" + !StringUtils.isEmptyOrNull(tvCarLenth.getText().toString().trim().replace("米", ""))
						+ "-" + (!StringUtils.isEmptyOrNull(etCarCarryCap.getText().toString().trim()))
						+ "-" + (!StringUtils.isEmptyOrNull(etCartiji.getText().toString().trim())));

		// All eight detail fields must be non-blank; the "米" unit is removed from the length
		// first, so a unit with no number counts as empty.
		if (!StringUtils.isEmptyOrNull(etName.getText().toString().trim())
				&& !StringUtils.isEmptyOrNull(fakeSpinnerCarModel.getText()
						.toString().trim())
				&& !StringUtils.isEmptyOrNull(tvCarLenth.getText().toString()
						.trim().replace("米", ""))
				&& !StringUtils.isEmptyOrNull(etCarCarryCap.getText()
						.toString().trim())
				&& !StringUtils.isEmptyOrNull(etCartiji.getText().toString()
						.trim())
				&& !StringUtils.isEmptyOrNull(etCarHeight.getText().toString()
						.trim())
				&& !StringUtils.isEmptyOrNull(etCarWidth.getText().toString()
						.trim())
				&& !StringUtils.isEmptyOrNull(tvCarGouzao.getText().toString()
						.trim())) {
			// With several cars the plate comes from the selector, so the three plate parts are
			// not checked on this path.
			if (myCarArr.size() > 1) {
				btnCommit.setEnabled(true);
			} else if (!StringUtils.isEmptyOrNull(btnWord
					.getText().toString().trim())
					&& !StringUtils.isEmptyOrNull(btnReg
					.getText().toString().trim())
					&& !StringUtils.isEmptyOrNull(etPlateNumber.getText()
					.toString().trim())) {
				btnCommit.setEnabled(true);
			} else {
				btnCommit.setEnabled(false);
			}
		} else {
			btnCommit.setEnabled(false);
		}
	}

	private TextWatcher mTextWatcher = new TextChangeWatcher(
			InputUserDataAcivity.this);

	// 去空格
	private String repalceBlank(String st) {
		// Returns "" for null input; otherwise the pattern removes every whitespace run.
		String dest = "";
		if (st != null) {
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(st);
			dest = m.replaceAll("");
		}
		return dest;
	}

	public void onJianguanClick(View v) {

		// The tag, not the image, holds the state; any tag other than "1", including none, counts
		// as unselected.
		if ("1".equals(img_jianguan.getTag())) {
			img_jianguan.setTag("0");
			img_jianguan.setImageResource(R.mipmap.unselected);
		} else {
			img_jianguan.setTag("1");
			img_jianguan.setImageResource(R.mipmap.selected);
		}
	}

	public void onShuangjiaClick(View v) {

		if ("1".equals(img_shuangjia.getTag())) {
			img_shuangjia.setTag("0");
			img_shuangjia.setImageResource(R.mipmap.unselected);
		} else {
			img_shuangjia.setTag("1");
			img_shuangjia.setImageResource(R.mipmap.selected);
		}

	}

	/**
	 * Single click handler named in the ViewInject click attributes; it branches on the view id.
	 */
	public void click(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.linear_back:
				finish();
				break;
			case R.id.linear_car_brand:
				// First step of plate entry: the province picker (type 0, request 0), whose result
				// in onActivityResult then chains to the letter picker.
				intent = new Intent(this, SelectProvinceActivity.class);
				intent.putExtra("type", 0);
				startActivityForResult(intent, 0);
				break;
			case R.id.tv_activity_user_profile_plate_number:// 车牌键盘
				startActivityForResult(new Intent(this, SetPlateNumberActvity.class), 3);
				break;
			case R.id.btn_comfirm:// 确认
				// 判断车牌号格式
				String match = "[0-9a-zA-Z]*";
				if (!etPlateNumber.getText().toString().trim().matches(match)) {
					ToastUtils.show("请输入正确的车牌号！");
					etPlateNumber.setText("");
					break;
				}
				doCommit();
				break;
			case R.id.voselect_tv:
				// A new dialog each time with the plate list; the listeners get this activity so
				// that a pick can update voselect_tv.
				vnoSelectDlg = new CarModelDialog(this, vnoArr, 1);
				vnoSelectDlg.setItemSelectListener(new VoSelectListener(this));
				vnoSelectDlg.setDataListener(new VoInputListener(this));
				vnoSelectDlg.show();
				break;

			// / 车型
			case R.id.fakespinner_activity_user_profile_car_model:
				// Model and structure dialogs are built once and reused, since their option lists
				// do not change.
				if (this.carModelSelectDlg == null) {
					this.carModelSelectDlg = new CarModelDialog(this,
							CarModelData.getCarTypes(1), 1);
					this.carModelSelectDlg
							.setItemSelectListener(new CarModelSelectListener(
									this));
				}

				this.carModelSelectDlg.show();
				break;

			case R.id.fakespinner_activity_user_profile_car_gouzao:
				if (this.carGouzaoSelectDlg == null) {
					// 货车
					this.carGouzaoSelectDlg = new CarModelDialog(
							this,
							CarModelData.getTruckTypes(1), 1);
					this.carGouzaoSelectDlg
							.setItemSelectListener(new CarBodySelectListener(
									this));
				}
				this.carGouzaoSelectDlg.show();
				break;
			case R.id.tv_activity_user_profile_car_length:
				// The length dialog is rebuilt on every tap and has both a pick listener and a
				// typed-input listener.
				carLengthSelectDlg = new CarModelDialog(
						this,
						CarModelData.getTonnageOptions(1), 1);
				carLengthSelectDlg
						.setItemSelectListener(new CarLengthSelectListener(
								this));
				carLengthSelectDlg
						.setDataListener(new CarLengthInputListener(
								this));

				carLengthSelectDlg.show();
				break;
		}

	}

	private String getContent() {
		// Comma-joined fingerprint of the editable fields; ids fall back to "0" when no model or
		// structure is chosen, so snapshots stay comparable.
		String content = new StringBuilder()
				.append(etName.getText().toString().trim()).append(",")
				.append(getRegName()).append(",")
				.append(mCarModel == null ? "0" : mCarModel.getId())
				.append(",")
				.append(tvCarLenth.getText().toString().trim().replace("米", ""))
				.append(",").append(etCarCarryCap.getText().toString().trim())
				.append(",").append(etCartiji.getText().toString().trim())
				.append(",").append(img_shuangjia.getTag().toString())
				.append(",").append(img_jianguan.getTag().toString())
				.append(",").append(etCarWidth.getText().toString()).append(",")
				.append(etCarHeight.getText().toString()).append(",")
				.append(mCarGouzao == null ? "0" : mCarGouzao.getId())
				.toString();
		return content;
	}

	// 执行提交
	private void doCommit() {
		// Device id, sent as "m" in the registration request.
		String phoneModel = AppHelper.getDeviceId(this);
		String phoneNumber = this.phoneNumber;

		String name = this.etName.getText().toString();
		String carPlateNumber = getRegName();
		// Checks run in a fixed order and only the first failure is shown as a toast; nothing is
		// sent unless all pass.
		if ("".equals(name)) {
			ToastUtils.show("称呼不能为空，请输入");
		} else if ("".equals(carPlateNumber)) {
			ToastUtils.show("车牌不能为空，请输入");
		} else if (!"7".equals(repalceBlank(carPlateNumber).length() + "")) {
			ToastUtils.show("车牌格式不正确，请重新输入");
		} else if (mCarModel == null) { // 判断车型为空
			ToastUtils.show(R.string.need_car_model);
		} else if (mCarGouzao == null) { // 判断车构造为空
			ToastUtils.show(R.string.need_car_gouzao);
		} else {
			String carLength = this.tvCarLenth.getText().toString().trim()
					.replace("米", "");
			if ("".equals(carLength)) {
				ToastUtils.show("车长不能为空，请输入");
				return;
			} else if ("".equals(tvCarGouzao.getText().toString().trim())) {
				ToastUtils.show("构造不能为空，请输入");
			} else {
				// Unparsable text becomes 0, which the range check below then rejects like any
				// other out-of-range value.
				float carLengthFloat;
				try {
					carLengthFloat = Float.parseFloat(carLength);
				} catch (NumberFormatException e) {
					carLengthFloat = 0;
				}
				// Length in metres must lie strictly between 0 and 100; "13" passes, while "0" and
				// "120" fail.
				if (carLengthFloat >= 100 || carLengthFloat <= 0) {
					ToastUtils.show(//
							"请输入合理的车长");
				} else {
					String carCarryInTon = this.etCarCarryCap.getText()
							.toString();
					if ("".equals(carCarryInTon)) {
						ToastUtils.show("载重不能为空，请输入");
					} else if ("".equals(etCarWidth.getText().toString())) {
						ToastUtils.show("车宽不能为空，请输入");
					} else if ("".equals(etCarHeight.getText().toString())) {
						ToastUtils.show("车高不能为空，请输入");
					} else {
						String cartijiInTon = this.etCartiji.getText()
								.toString();
						if ("".equals(cartijiInTon)) {
							ToastUtils.show("体积不能为空，请输入");
						} else {
							float carCarryFloat;
							try {
								carCarryFloat = Float
										.parseFloat(carCarryInTon);
							} catch (NumberFormatException e) {
								carCarryFloat = 0;
							}
							// Load uses the same open range (0, 100) as length.
							if (carCarryFloat >= 100 || carCarryFloat <= 0) {
								ToastUtils.show(//
										"请输入合理的载重");
							} else {
								// Converted by multiplying by 1000 and truncating to int: "13"
								// gives "13000", the same scale initData divides by.
								String carLengthInMm = Integer
										.toString((int) (carLengthFloat * 1000));
								String carCarryInGram = Integer
										.toString((int) (carCarryFloat * 1000));
								// In modify mode no request is sent here; AuthenticActivity.launch
								// gets the new content and whether it changed.
								if (isModify) {
									String content = getContent();
									isEdit = !content.equals(mContent);

									AuthenticActivity.launch(mActivity,
											isEdit, isModify, content);
								} else {
									// Kept in a field so that onDestroy can dismiss it if the
									// activity goes away during the request.
									this.dialog = DialogUtils
											.createLoadingDialog(
													this,
													getResources()
															.getString(
																	R.string.msg_progress_dlg),
													false);
									this.dialog.show();
									// Stays empty when no password was passed; otherwise the MD5
									// of the password is sent as "pwd".
									String sharedPassword = "";// MD5 code
									if (!StringUtils.isEmptyOrNull(password)) {
										sharedPassword = Md5Util
												.md5(this.password);
									}
									// Length and load are sent in the multiplied form computed
									// above, while volume, width and height are sent as typed.
									AjaxParams params = new AjaxParams();
									params.put("m", phoneModel);
									params.put("p", phoneNumber);
									params.put("dNa", name);
									params.put("vNo", carPlateNumber);
									params.put("vTp",
											Integer.toString(mCarModel.getId()));
									params.put("vLn", carLengthInMm);
									params.put("vLd", carCarryInGram);
									params.put("vls", cartijiInTon);
									params.put("isdd", img_shuangjia.getTag()
											.toString());
									params.put("iscs", img_jianguan.getTag()
											.toString());
									params.put("vwidth", etCarWidth.getText()
											.toString());
									params.put("vheight", etCarHeight.getText()
											.toString());
									params.put("vstruct",
											Integer.toString(mCarGouzao.getId()));
									params.put("iCd", "");
									params.put("tk",
											"XXXXXXXXXXXXXXXX");
									params.put("pwd", sharedPassword);
									params.put("sms", verifyCode);
									// The version code is sent twice, under "cVersion" and "vc".
									params.put("cVersion", ""
											+ AppHelper
											.getVersionCode(getApplicationContext()));
									params.put("vc", String.valueOf(AppHelper
											.getVersionCode(getApplicationContext())));
									params.put("ivc", etVsCode.getText().toString().trim());
									params.put("msg",AppHelper.buildSystemInfo(mActivity));
									FinalHttp fh = new FinalHttp();
									// LoginCallback receives this activity, so response handling
									// can use its state and methods.
									fh.post(URL_SAVE_USER_DATE_NEW, params,
											new LoginCallback(
													InputUserDataAcivity.this));
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 继续登录
	 *
	 * @param password
	 *            登录密码
	 */
	public void login(String password) {
		// Shows a non-cancelable loading dialog and passes it to RegisterCallback along with the
		// password used for the token request.
		Dialog dialog = DialogUtils //
				.createLoadingDialog(this.mActivity, "同步资料...", false);
		dialog.show();
		LogonApi.postTokenRequest(
				this.getApplicationContext(),
				AppHelper.getDeviceId(this),
				this.phoneNumber,
				password,
				new RegisterCallback(
						InputUserDataAcivity.this, dialog,
						password));
	}

	/**
	 * Builds the plate from the selector with several cars, otherwise from the three parts; a part
	 * with no text adds nothing.
	 */
	final String getRegName() {
		String carPlateNumber="";
		if (myCarArr.size() > 1) {
			carPlateNumber = voselect_tv.getText().toString();
		} else {
			carPlateNumber = new StringBuilder()
					.append(btnReg.getText().toString())
					.append(btnWord.getText().toString())
					.append(etPlateNumber.getText().toString()).toString();
		}
		return carPlateNumber;
	}

	/**
	 * 注册页跳转相关Activity时回传数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// The province result fills the first part, then the letter picker (type 1, request 1)
		// opens automatically.
		case 0:
			// 回传车牌数据
			if (resultCode == RESULT_OK) {
				String carPlateNumber = data.getStringExtra("RegTag");
				this.btnReg.setText(carPlateNumber);
				// A single space marks the letter as pending; checkCommitBtn trims it, so the
				// button stays disabled until request 1 returns.
				this.btnWord.setText(" ");
				Intent intent = new Intent(this,
						SelectProvinceActivity.class);
				intent.putExtra("type", 1);
				startActivityForResult(intent, 1);
			}
			break;
		case 1:
			// 回传车牌数据
			if (resultCode == RESULT_OK) {
				String carPlateNumber = data.getStringExtra("RegTag");
				this.btnWord.setText(carPlateNumber);
			}
			break;
		case 2:
			if (resultCode == RESULT_OK) {
				// On success it opens AuthenticActivity with the current isEdit and isModify flags
				// and closes this screen.
				Intent intent = new Intent();
				intent.setClass(mActivity, AuthenticActivity.class);
				intent.putExtra("isEdit", isEdit);
				intent.putExtra("isModify", isModify);
				startActivity(intent);
				finish();
			}
			break;
		case 3:
			// 车牌键盘回传整个车牌
			if (resultCode == RESULT_OK) {
				String number = data.getStringExtra("number");
				// The keyboard returns the whole plate, split the same way as in initData: one,
				// one, then the remaining characters.
				this.btnReg.setText(number.subSequence(0, 1));
				this.btnWord.setText(number.subSequence(1, 2));
				this.etPlateNumber.setText(number.subSequence(2, number.length()));
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses any loading dialog left by doCommit, then removes this screen from the
		// ActivityStack it joined in onCreate.
		DialogUtils.dismissDialog(this.dialog);
		ActivityStack.getInstance().removeActivity(InputUserDataAcivity.this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page started in onResume under the same name, so the two stay paired.
		AnalyticsAgent.onPageEnd("InputUserDataAcivity");
		AnalyticsAgent.onPause(InputUserDataAcivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart("InputUserDataAcivity");
		AnalyticsAgent.onResume(InputUserDataAcivity.this);
	}

}
