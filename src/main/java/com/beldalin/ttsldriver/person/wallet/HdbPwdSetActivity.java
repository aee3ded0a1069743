/*
 * Walks the user through setting or changing a six-digit wallet payment password. The launch extra
 * "type" picks the flow: "2" starts with the old password, which is posted to the server for
 * checking, while every other value starts with an SMS code; both flows then take the new password
 * twice. A PasswordKeyboard sends digits to setPwdNum and delPwdNum, which fill three rows of six
 * TextViews. currentPwdSetInext picks the row that receives input, and pwd_current_step records
 * the stage. When a row fills, a delayed runnable is posted; doPwdStepNext and toSubmit then
 * MD5-hash the passwords, sign them with the login token and a wallet key, and post them through
 * FinalHttp.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.dialog.PasswordKeyboard;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.beldalin.ttsldriver.util.Md5Util;
import com.analytics.agent.AnalyticsAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class HdbPwdSetActivity extends FinalActivity {

    @ViewInject(id=R.id.iv_back)
    private ImageView iv_back;
    @ViewInject(id = R.id.btn_next)
    Button nextBtn;
    /**
     * Preferences scoped to the phone number read from uspf; the login bean holding the token and
     * driver name comes from here.
     */
    AppPreferences uspf_telphone;
    AppPreferences uspf;
    PasswordKeyboard pwdWin;
    Activity mActivity;
    String bksRealName;
    String token;
    /**
     * Holds the most recent loading dialog; every request method replaces it with a new one before
     * posting.
     */
    Dialog dialog;
    /**
     * Posted to by toSubmit in every flow except type "2", carrying the entered SMS code as "sms".
     */
    String chkSmsCodeUrl = UrlBean.getUrlPrex() + "/CheckVerifyCode";
    
    //接收到的参数
    private String type;//1.恒点宝设置 2.修改恒点宝密码
    String pckAmt;
    String selBank;
    @ViewInject(id=R.id.tv_pckAmt)private TextView pckAmtTv;
    /**
     * Shows the raw type value; hdbPwdSet reads the flow back from this view's text instead of
     * from the type field.
     */
    @ViewInject(id=R.id.tv_type)TextView typeTv;
    
	//注册短信验证码
	@ViewInject(id = R.id.et_verifycode)
	EditText smCodeEt;
	@ViewInject(id = R.id.btn_verifycode, click = "getSmsCode")
	Button getSmCodeBtn;
	
	/**
	 * Posted to by getSmCode to request a new SMS code.
	 */
	private static final String URL_GET_SMS_VERIFY_CODE = (UrlBean.getUrlPrex() + "/GetVerifyCode");

	@ViewInject(id=R.id.tv_smscode) TextView smscodeTv;//获取到的系统推送的短信验证码
    
	/**
	 * Starts at 0, which matches none of the three markers below, so setPwdNum and delPwdNum
	 * ignore keys until openPwdWin picks a row.
	 */
	private int currentPwdSetInext;//当前正在输入的是哪个密码框
	/**
	 * These three markers are only compared for equality against currentPwdSetInext; any three
	 * distinct values would work.
	 */
	private final int pwdSetIndex_old = 24576;//旧密码
	private final int pwdSetIndex1 = 24577;//第一次输入
	private final int pwdSetIndex2 = 24578;//第二次输入
	
	/**
	 * Stage names, compared with equals in doPwdStepNext; the old-password stage is used only when
	 * type is "2".
	 */
	private final String pwd_step_smscode = "pwd_step_smscode";//第0步，输入短信验证码
	private final String pwd_step_oldpwd = "pwd_step_oldpwd";//第0步，输入旧密码
	private final String pwd_step_newpwd1 = "pwd_step_newpwd1";//第一步，输入密码
	private final String pwd_step_newpwd2 = "pwd_step_newpwd2";//第二步，确认密码
		
	/**
	 * Digit counters, one per row, each in the range 0 to 6; each counter equals the index of the
	 * next empty box, and 6 means the row is full.
	 */
	private int pwd_old=0;
	private int pwd_1=0;
	private int pwd_2=0;
	
	/**
	 * Empty until onCreate assigns a stage, so doPwdStepNext matches no branch before then.
	 */
	String pwd_current_step = "";//当前正在输入的步骤
	
	/**
	 * All three rows share one click method, which uses the view id to pick the row the keyboard
	 * will fill.
	 */
	@ViewInject(id=R.id.lay_pwd_1,click="pwd1LayClick")private LinearLayout pwd1Lay;//第一次输入密码布局
	@ViewInject(id=R.id.lay_pwd_2,click="pwd1LayClick")private LinearLayout pwd2Lay;//第二次输入密码布局
	@ViewInject(id=R.id.lay_pwd_old,click="pwd1LayClick")private LinearLayout pwdOldLay;//旧的密码布局
	/**
	 * Hidden once the flow moves on to password entry, and hidden from the start when type is "2".
	 */
	@ViewInject(id=R.id.lay_pwd_header)private LinearLayout pwdHeaderLay;//恒点宝头部信息和手机验证码布局
	@ViewInject(id=R.id.lay_pwd1_panel)LinearLayout pwd1PanelLay;//第一次密码输入框面板
	@ViewInject(id=R.id.lay_pwd2_panel)private LinearLayout pwd2PanelLay;//第二次密码输入框面板
	@ViewInject(id=R.id.lay_pwd_old_panel)LinearLayout pwdOldPanelLay;//旧密码输入框面板
	
	@ViewInject(id=R.id.tv_pwd_set_phone)private TextView pwdPhoneTV;//设置支付密码所用到的手机号显示的TV
	@ViewInject(id=R.id.tv_pwdIndex1_1)private TextView pwdIndex1_1Tv;//第一次输入密码，第一个输入框
	@ViewInject(id=R.id.tv_pwdIndex1_2)private TextView pwdIndex1_2Tv;//第一次输入密码，第二个输入框
	@ViewInject(id=R.id.tv_pwdIndex1_3)private TextView pwdIndex1_3Tv;//第一次输入密码，第三个输入框
	@ViewInject(id=R.id.tv_pwdIndex1_4)private TextView pwdIndex1_4Tv;//第一次输入密码，第四个输入框
	@ViewInject(id=R.id.tv_pwdIndex1_5)private TextView pwdIndex1_5Tv;//第一次输入密码，第五个输入框
	@ViewInject(id=R.id.tv_pwdIndex1_6)private TextView pwdIndex1_6Tv;//第一次输入密码，第六个输入框
	
	@ViewInject(id=R.id.tv_pwdIndex2_1)private TextView pwdIndex2_1Tv;//第二次输入密码，第一个输入框
	@ViewInject(id=R.id.tv_pwdIndex2_2)private TextView pwdIndex2_2Tv;//第二次输入密码，第二个输入框
	@ViewInject(id=R.id.tv_pwdIndex2_3)private TextView pwdIndex2_3Tv;//第二次输入密码，第三个输入框
	@ViewInject(id=R.id.tv_pwdIndex2_4)private TextView pwdIndex2_4Tv;//第二次输入密码，第四个输入框
	@ViewInject(id=R.id.tv_pwdIndex2_5)private TextView pwdIndex2_5Tv;//第二次输入密码，第五个输入框
	@ViewInject(id=R.id.tv_pwdIndex2_6)private TextView pwdIndex2_6Tv;//第二次输入密码，第六个输入框

	@ViewInject(id=R.id.tv_pwdIndex_old_1)private TextView pwdIndex_old_1Tv;//旧的密码，第1个输入框
	@ViewInject(id=R.id.tv_pwdIndex_old_2)private TextView pwdIndex_old_2Tv;//旧的密码，第2个输入框
	@ViewInject(id=R.id.tv_pwdIndex_old_3)private TextView pwdIndex_old_3Tv;
	@ViewInject(id=R.id.tv_pwdIndex_old_4)private TextView pwdIndex_old_4Tv;
	@ViewInject(id=R.id.tv_pwdIndex_old_5)private TextView pwdIndex_old_5Tv;
	@ViewInject(id=R.id.tv_pwdIndex_old_6)private TextView pwdIndex_old_6Tv;//旧的密码，第6个输入框
	
	/**
	 * Registered in initTimer and unregistered in onDestroy.
	 */
	private SmsInboxObserver content;
	/**
	 * Created in initTimer with a 60000 ms total and a 1000 ms tick, bound to the SMS code button.
	 */
	SmsResendCountDownTimer time;
	
	@ViewInject(id=R.id.tv_tips)
	private TextView tv_tips;//提示文本，密码输入一致性校验等
	
	@ViewInject(id=R.id.tv_title)
	TextView tv_title;//标题文本，设置密码，确认密码等
	
	/**
	 * Order matters: the layout must be set before injected views are touched, uspf must exist
	 * before initBunldData reads the phone number, and type must be read before initViews tests
	 * it.
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.hdb_pwd_set);
		mActivity = this;
		ActivityStack.getInstance().pushActivity(this);

		// 统计
		AnalyticsAgent.init(this);

		uspf = new AppPreferences(this);
		uspf_telphone = new AppPreferences(this, uspf.getPhoneNum());// 手机号
		// Read once here and used in the signatures of doModifyHdbPwd and doSetHdbPwd.
		token = uspf_telphone.getLogonBean().getToken();
		bksRealName = uspf_telphone.getLogonBean().getDriverName();
		
		initBunldData();
		initViews();
		initTimer();
		
		//根据设置的类型，进行相应的处理
		if("1".equals(type)){
			//新设置密码
			tv_title.setText("身份验证");
			pwd_current_step = pwd_step_smscode;
		}else if("200".equals(type)){
			//这里是正常的流程，第1次设置密码
			tv_title.setText("身份验证");
			pwd_current_step = pwd_step_smscode;
		}else if("2".equals(type)){
			//修改密码
			tv_title.setText("输入旧密码");
			pwdHeaderLay.setVisibility(View.GONE);
			pwdOldPanelLay.setVisibility(View.VISIBLE);
			pwd_current_step = pwd_step_oldpwd;
			//打开输入密码小窗口
			Handler pHandler = new Handler();
			// The 200 ms delay lets the layout be measured, so the keyboard can be anchored to the
			// old-password row.
			pHandler.postDelayed(new PwdOpenRunnable(HdbPwdSetActivity.this), 200);//先需要延时一下，计算布局等
		}else{
			//这里是正常的流程，第1次设置密码
			tv_title.setText("身份验证");
			pwd_current_step = pwd_step_smscode;
		}
	}
	
	/**
	 * 初始化启动参数
	 */
	public void initBunldData(){
		// With no "type" extra this is null, which every check treats as the SMS flow.
		type = getIntent().getStringExtra("type");
		 pckAmt = getIntent().getStringExtra("pckAmt");
		 selBank = getIntent().getStringExtra("selBank");
		 
		 // Kept in typeTv so hdbPwdSet can choose set or modify from the view text.
		 typeTv.setText(type);
		 pckAmtTv.setText(pckAmt);
		 pwdPhoneTV.setText(uspf.getPhoneNum());
	}
	
	/**
	 * 初始化时间定时器
	 */
	public void initTimer(){
        // 短信变化的监听
        content = new SmsInboxObserver(HdbPwdSetActivity.this, new Handler());
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"),true, content);//这里的URL是固定的
        //初始化计时器
        time = new SmsResendCountDownTimer(this,60000,1000,getSmCodeBtn);
	}
	
	/**
	 * 初始化页面元素
	 */
	public void initViews() {
		// 返回
		iv_back.setOnClickListener(new BackClickListener(this));
		// The next button is handled by SmsCodeVerifyClickListener, which receives this activity.
		nextBtn.setOnClickListener(new SmsCodeVerifyClickListener(this));
		//验证码输入框的变化控制
		smCodeEt.addTextChangedListener(new PwdInputTextWatcher(this));
		
		//设置密码类型
		if("2".equals(type)){
			// The old-password boxes are masked only for type "2", since only that flow shows
			// them.
			pwdIndex_old_1Tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
			pwdIndex_old_2Tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
			pwdIndex_old_3Tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
			pwdIndex_old_4Tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
			pwdIndex_old_5Tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
			pwdIndex_old_6Tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		
		pwdIndex1_1Tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
		pwdIndex1_2Tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
		pwdIndex1_3Tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
		pwdIndex1_4Tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
		pwdIndex1_5Tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
		pwdIndex1_6Tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
		
		pwdIndex2_1Tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
		pwdIndex2_2Tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
		pwdIndex2_3Tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
		pwdIndex2_4Tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
		pwdIndex2_5Tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
		pwdIndex2_6Tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
		
		pwdWin = new PasswordKeyboard(this);
		pwdWin.setListener(new PwdKeyboardListener(HdbPwdSetActivity.this));
		// The keyboard appears at once, but digits are ignored until openPwdWin sets a target row.
		pwdWin.showKeyboard();
	}
	
	/**
	 * 设置密码
	 * @param str
	 */
	public void setPwdNum(String str){
		// Any keystroke clears an earlier "passwords differ" tip.
		tv_tips.setText("");
		if(currentPwdSetInext==pwdSetIndex_old){
			
			// The guard drops digits once the row holds six. The post-increment writes the box at
			// the old count; for example, pwd_old 2 writes box 3 and becomes 3.
			if(pwd_old>=0&&pwd_old<=5){
			switch(pwd_old++){
			case 0:
				pwdIndex_old_1Tv.setText(str);
				break;
			case 1:
				pwdIndex_old_2Tv.setText(str);
				break;
			case 2:
				pwdIndex_old_3Tv.setText(str);
				break;
			case 3:
				pwdIndex_old_4Tv.setText(str);
				break;
			case 4:
				pwdIndex_old_5Tv.setText(str);
				break;
			case 5:
				pwdIndex_old_6Tv.setText(str);
				// After the sixth digit, the step change waits 500 ms so the last box is drawn
				// before the view moves on.
				new Handler().postDelayed(new PwdStepNextRunnable(HdbPwdSetActivity.this), 500);
				break;
			default:
				break;
			}
			}
			
			// When the counter reaches 6, the row is full and the keyboard closes.
			if(pwd_old>=6){
				pwdWin.dismiss();
			}
			
		}else if(currentPwdSetInext==pwdSetIndex1){
			
			if(pwd_1>=0&&pwd_1<=5){
				switch(pwd_1++){
				case 0:
					pwdIndex1_1Tv.setText(str);
					break;
				case 1:
					pwdIndex1_2Tv.setText(str);
					break;
				case 2:
					pwdIndex1_3Tv.setText(str);
					break;
				case 3:
					pwdIndex1_4Tv.setText(str);
					break;
				case 4:
					pwdIndex1_5Tv.setText(str);
					break;
				case 5:
					pwdIndex1_6Tv.setText(str);
					// A full first row schedules PwdStepNextTaskRunnable, a different runnable
					// from the one used for the old row.
					new Handler().postDelayed(new PwdStepNextTaskRunnable(HdbPwdSetActivity.this), 500);
					break;
				default:
					break;
				}
			}
			
			if(pwd_1>=6){
				//如果输入满了6位密码，则关闭密码键盘
				pwdWin.dismiss();
			}
		}else if(currentPwdSetInext==pwdSetIndex2){
			
			if(pwd_2>=0&&pwd_2<=5){
			
				switch(pwd_2++){
				case 0:
					pwdIndex2_1Tv.setText(str);
					break;
				case 1:
					pwdIndex2_2Tv.setText(str);
					break;
				case 2:
					pwdIndex2_3Tv.setText(str);
					break;
				case 3:
					pwdIndex2_4Tv.setText(str);
					break;
				case 4:
					pwdIndex2_5Tv.setText(str);
					break;
				case 5:
					pwdIndex2_6Tv.setText(str);
					//弹出这个的我们需要去校验两次输入的密码是不是吻合
					//如果不相同，则让用户重新输入，我可以做一个提示语
					new Handler().postDelayed(new PwdSetSubmitRunnable(HdbPwdSetActivity.this), 500);
					break;
				default:
					break;
				}
			}
			
			if(pwd_2>=6){
				//如果输入满了6位密码，则关闭密码键盘
				pwdWin.dismiss();
			}
		}
	}
	
	/**
	 * 删除掉一位密码
	 */
	public void delPwdNum(){
		// Each row counter is decremented and then clamped to 0..5, and the box at the result is
		// cleared. Example: pwd_1 6 becomes 5 and clears box 6; pwd_1 0 becomes -1, is clamped to
		// 0 and clears box 1, so deleting on an empty row changes nothing.
		tv_tips.setText("");
		if(currentPwdSetInext==pwdSetIndex_old){
			pwd_old --;
			if(pwd_old>5){
				pwd_old = 5;
			}
			if(pwd_old<0){
				pwd_old = 0;
			}
			
			switch(pwd_old){
			case 0:
				pwdIndex_old_1Tv.setText("");
				break;
			case 1:
				pwdIndex_old_2Tv.setText("");
				break;
			case 2:
				pwdIndex_old_3Tv.setText("");
				break;
			case 3:
				pwdIndex_old_4Tv.setText("");
				break;
			case 4:
				pwdIndex_old_5Tv.setText("");
				break;
			case 5:
				pwdIndex_old_6Tv.setText("");
				break;
			default:
				break;
			}
		}else if(currentPwdSetInext==pwdSetIndex1){
			pwd_1 --;
			if(pwd_1>5){
				pwd_1 = 5;
			}
			if(pwd_1<0){
				pwd_1 = 0;
			}
			
			switch(pwd_1){
			case 0:
				pwdIndex1_1Tv.setText("");
				break;
			case 1:
				pwdIndex1_2Tv.setText("");
				break;
			case 2:
				pwdIndex1_3Tv.setText("");
				break;
			case 3:
				pwdIndex1_4Tv.setText("");
				break;
			case 4:
				pwdIndex1_5Tv.setText("");
				break;
			case 5:
				pwdIndex1_6Tv.setText("");
				break;
			default:
				break;
			}
		}else if(currentPwdSetInext==pwdSetIndex2){
			pwd_2--;
			if(pwd_2>5){
				pwd_2 = 5;
			}
			if(pwd_2<0){
				pwd_2 = 0;
			}
			
			switch(pwd_2){
			case 0:
				pwdIndex2_1Tv.setText("");
				break;
			case 1:
				pwdIndex2_2Tv.setText("");
				break;
			case 2:
				pwdIndex2_3Tv.setText("");
				break;
			case 3:
				pwdIndex2_4Tv.setText("");
				break;
			case 4:
				pwdIndex2_5Tv.setText("");
				break;
			case 5:
				pwdIndex2_6Tv.setText("");
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 获取短信验证码
	 * @param view
	 */
	public void getSmsCode(View view){
		// Click target named by the button's @ViewInject click attribute.
		getSmCode();
	}
	
	/**
	 * 开始获取手机短信验证码
	 */
	public void getSmCode(){
		// 禁用按钮，按钮颜色变灰
		getSmCodeBtn.setEnabled(false);
		time.start();
		
		// Request fields: "m" is the device id, "p" is the phone number shown on screen, "vc" is
		// the app version code and "apptp" is the brand type from preferences.
		String m = AppHelper.getDeviceId(this);
		// 获取手机号
		String phone = pwdPhoneTV.getText().toString();
		
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// 手机串号
		params.put("m", m);
		// 手机号码
		params.put("p", phone);
		params.put("tp", "2");
		params.put("vc", String.valueOf(AppHelper.getVersionCode(HdbPwdSetActivity.this)));
		params.put("apptp", uspf.getBrandType() + "");
		
		// SmsCodeCallBack, given this activity, handles the reply.
		fh.post(URL_GET_SMS_VERIFY_CODE, params, new SmsCodeCallBack(HdbPwdSetActivity.this));
	}
	
	/**
	 * 点击密码输入框
	 * @param view
	 */
	public void pwd1LayClick(View view){
		// Ids other than the three rows fall through, and the target row is left unchanged.
		switch(view.getId()){
		case R.id.lay_pwd_old:
			openPwdWin(pwdSetIndex_old);
			break;
		case R.id.lay_pwd_1:
			openPwdWin(pwdSetIndex1);
			break;
		case R.id.lay_pwd_2:
			openPwdWin(pwdSetIndex2);
			break;
		}
	}
	
	/**
	 * 打开密码键盘，同时判断是哪个密码输入框触发了打开
	 * @param index
	 */
	public void openPwdWin(int index){
		// The target row is recorded even when the popup is already showing, so later digits go to
		// the new row without reopening it; if getPopup returns null, nothing is shown.
		currentPwdSetInext = index;
		if(pwdWin.getPopup()!=null){
			if(!pwdWin.getPopup().isShowing()){
					if(currentPwdSetInext==pwdSetIndex_old){
						pwdWin.showAt(pwdOldLay);
					}else if(currentPwdSetInext==pwdSetIndex1){
						pwdWin.showAt(pwd1Lay);
					}else if(currentPwdSetInext==pwdSetIndex2){
						pwdWin.showAt(pwd2Lay);
					}
			}
		}
	}
	
	/**
	 * 执行密码步骤的时候进行跳转
	 */
	public void doPwdStepNext(){
		// Moves the flow forward one stage from its current stage. The second new-password row is
		// not handled here; toSubmit compares and sends it.
		if("2".equals(type)){//这种情况代表修改密码，密码的获取流程不一样
			
			if(pwd_current_step.equals(pwd_step_oldpwd)){
				String pwd = getPassword("old");
				// Only a full six-character old password is sent; anything shorter shows a toast
				// and leaves the stage unchanged.
				if(!StringUtils.isEmptyOrNull(pwd)&&pwd.length()==6){
					// Preferences are rebuilt here so the signature uses the token as stored now.
					uspf = new AppPreferences(HdbPwdSetActivity.this);
					uspf_telphone = new AppPreferences(HdbPwdSetActivity.this, uspf.getPhoneNum());
					
					AjaxParams pm = RequestParamsFactory.createParams(HdbPwdSetActivity.this);
					String pwd_md5 = Md5Util.md5(pwd);
					pm.put("Password", pwd_md5);//这里需要的是旧密码
					// SignData is md5(token + md5(old password) + walletKey).
					String connectToken = uspf_telphone.getLogonBean()
							.getToken() + pwd_md5 + UrlBean.walletKey;
					String encoderToken = "";
					try {
						encoderToken = Md5Util.md5(connectToken);
					} catch (Exception e) {
						e.printStackTrace();
					}
					pm.put("SignData", encoderToken);
					
					//拿到之后我就校验一下旧密码是否正确
					//密码正确，我再进入设置新密码步骤
					dialog = DialogUtils.createLoadingDialog(HdbPwdSetActivity.this,
							"正在校验密码...",
							false);
					dialog.show();
					FinalHttp fh = new FinalHttp();
					// OldPwdVerifyCallBack, given this activity, handles the server's answer on
					// the old password.
					fh.post(hdb_virifyPwdUrl,pm,new OldPwdVerifyCallBack(HdbPwdSetActivity.this));// 根据返回结果进行提示
				}else{
					ToastUtils.show("请输入6位数密码");
				}
			}else if(pwd_current_step.equals(pwd_step_newpwd1)){
				//第一次输入
				String pwd = getPassword("1");
				// A full first row hides its panel, shows the confirm panel and points the
				// keyboard at row 2.
				if(!StringUtils.isEmptyOrNull(pwd)&&pwd.length()==6){
					pwd1PanelLay.setVisibility(View.GONE);
					pwd2PanelLay.setVisibility(View.VISIBLE);
					pwd_current_step = pwd_step_newpwd2;
					tv_title.setText("确认钱包密码");
					openPwdWin(pwdSetIndex2);
				}else{
					ToastUtils.show("请输入6位数密码");
				}
			}
		}else{
			
			
			if(pwd_current_step.equals(pwd_step_smscode)){
				//第1步是输入验证码，验证码不为空才到下一步
				String smCode = smCodeEt.getText().toString();
				String smCodeInbox = smscodeTv.getText().toString();
				//这里只检验验证码输入框是否为空
				if(StringUtils.isEmptyOrNull(smCode)){
					ToastUtils.show("请输入验证码");
				}else{
						// The system soft keyboard opened for the SMS field is hidden before the
						// custom password keyboard takes over.
						InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
				        pwdHeaderLay.setVisibility(View.GONE);
						pwd1PanelLay.setVisibility(View.VISIBLE);
						pwd_current_step = pwd_step_newpwd1;
						tv_title.setText("设置钱包密码");
						openPwdWin(pwdSetIndex1);
				}
			}else if(pwd_current_step.equals(pwd_step_newpwd1)){
				//第一次输入
				String pwd = getPassword("1");
				if(!StringUtils.isEmptyOrNull(pwd)&&pwd.length()==6){
					pwd1PanelLay.setVisibility(View.GONE);
					pwd2PanelLay.setVisibility(View.VISIBLE);
					pwd_current_step = pwd_step_newpwd2;
					tv_title.setText("确认钱包密码");
					openPwdWin(pwdSetIndex2);
				}else{
					ToastUtils.show("请输入6位数密码");
				}
			}
		}
	}
	
	/**
	 * 按下更换密码的提交按钮的时候
	 */
	public void toSubmit(){
		// Validation runs in this order: SMS code (or old password when type is "2"), then both
		// new rows non-empty, then equality. The first failure shows a message and returns.
		String m = AppHelper.getDeviceId(this);
		// 获取手机号
		String phone = pwdPhoneTV.getText().toString();
		String smCode = smCodeEt.getText().toString();
		String oldPwd = getPassword("old");
		String str1 = getPassword("1");
		String str2 = getPassword("2");
		
		if(!"2".equals(type)){
			if("".equals(smCode)){
				ToastUtils.show("请输入验证码");
				return;
			}
		}else{
			if("".equals(oldPwd)||"".equals(oldPwd)){
				ToastUtils.show("请输入旧密码");
				return;
			}
		}
		if("".equals(str1)||"".equals(str2)){
			ToastUtils.show("请输入密码");
			return;
		}
		
		//对密码和验证码进行判断，不通过则返回
		if(!str1.equals(str2)){
			//这里两个密码需要一致
			tv_tips.setText("前后密码输入不一致");
			// On a mismatch only the second row is cleared and reopened; the first entry is kept.
			clearPwd();
			return;
		}
		
		if("2".equals(type)){//修改密码
			// The change flow goes straight to submission, since the old password was already
			// posted for checking in doPwdStepNext.
			hdbPwdSet(oldPwd,str1);
		}else{//先校验短信验证码
			dialog = DialogUtils.createLoadingDialog(HdbPwdSetActivity.this,
					"正在校验短信验证码...",
					false);
			dialog.show();

			AjaxParams pm = RequestParamsFactory.createParams(HdbPwdSetActivity.this);
			pm.put("sms", smCode);
			FinalHttp fh = new FinalHttp();
			// SmsVerifyCallBack receives the old and new passwords so it can go on after the code
			// is accepted.
			fh.post(chkSmsCodeUrl, pm, new SmsVerifyCallBack(HdbPwdSetActivity.this,oldPwd,str1));// 根据返回结果进行提示
		}
	}
	
	/**
	 * 恒点宝密码设置或修改提交
	 */
	public void hdbPwdSet(String oldPwd,String newPwd){
		// Branches on typeTv's text: "1", "200" and any unknown value set a password, and only "2"
		// modifies one.
		String typeStr = typeTv.getText().toString();
		if("1".equals(typeStr)){
			doSetHdbPwd(newPwd);//设置恒点宝密码
		}else if("200".equals(typeStr)){
			doSetHdbPwd(newPwd);//设置恒点宝密码
		}else if("2".equals(typeStr)){
			doModifyHdbPwd(oldPwd,newPwd);//修改恒点宝密码
		}else{
			//默认只设置密码
			doSetHdbPwd(newPwd);
		}
	}
	
    /**
     * Endpoints for setting, modifying and checking the wallet password, all built from
     * UrlBean.getBaseUrl().
     */
    private String pwdSetUrl = UrlBean.getBaseUrl() + "/Wallet/SetPwd";// 设置支付密码
	private String pwdMdfUrl = UrlBean.getBaseUrl() + "/Wallet/ModifyPwd";// 修改支付密码
	private String hdb_virifyPwdUrl = UrlBean.getBaseUrl() + "/Wallet/VerifyPwd";// 校验密码

	
	/**
	 * Both callbacks are built once at construction and reused for every request.
	 */
	private AjaxCallBack<String> myPwsMdfCallBack = new PwdChangeCallBack(
			HdbPwdSetActivity.this);
	private AjaxCallBack<String> myPwsSetCallBack = new PwdSetCallBack(
			HdbPwdSetActivity.this);
	
	/**
	 * 恒点宝密码修改
	 * @param oldPwd
	 * @param newPwd
	 */
	public void doModifyHdbPwd(String oldPwd,String newPwd){
		dialog = DialogUtils.createLoadingDialog(HdbPwdSetActivity.this,
				"正在修改钱包密码...",
				false);
		dialog.show();

		try {
			String oldPwdMd5 = Md5Util.md5(oldPwd);
			String pwdMd5 = Md5Util.md5(newPwd);
			AjaxParams pm = RequestParamsFactory.createParams(HdbPwdSetActivity.this);
			pm.put("OldPassword",oldPwdMd5);
			pm.put("Password", pwdMd5);
			// SignData is md5(token + md5(old) + md5(new) + walletKey), and both hashes are sent
			// as fields too.
			String connectToken = token + oldPwdMd5 + pwdMd5+UrlBean.walletKey;
			String encoderToken = Md5Util.md5(connectToken);
			pm.put("SignData", encoderToken);
			FinalHttp fh = new FinalHttp();
			fh.post(pwdMdfUrl, pm, myPwsMdfCallBack);
		} catch (Exception e) {
			// If hashing or building the request throws, the error is logged and no request is
			// sent.
			e.printStackTrace();
			Log.e("msg", e.getMessage());
		}
	}
	
	/**
	 * 恒点宝密码设置
	 * @param pwd
	 */
	public void doSetHdbPwd(String pwd){
		dialog = DialogUtils.createLoadingDialog(HdbPwdSetActivity.this,
				"正在设置钱包密码...",
				false);
		dialog.show();

		FinalHttp fh = new FinalHttp();
		try {
			String pwdMd5 = Md5Util.md5(pwd);
			AjaxParams pm = RequestParamsFactory.createParams(HdbPwdSetActivity.this);
			pm.put("Password", pwdMd5);
			// SignData is md5(token + md5(new password) + walletKey).
			String connectToken = token + pwdMd5+UrlBean.walletKey;
			String encoderToken = Md5Util.md5(connectToken);
			pm.put("SignData", encoderToken);
			fh.post(pwdSetUrl, pm, myPwsSetCallBack);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("msg", e.getMessage());
		}
	}
	
	/**
	 * 获取密码
	 * @param type 代表密码输入框的类型
	 * @return
	 */
	public String getPassword(String type){
		// Joins the row's six boxes in order; empty boxes add nothing, and an unknown type returns
		// "".
		StringBuffer sb = new StringBuffer();
		
		if("old".equals(type)){
			sb.append(pwdIndex_old_1Tv.getText().toString());
			sb.append(pwdIndex_old_2Tv.getText().toString());
			sb.append(pwdIndex_old_3Tv.getText().toString());
			sb.append(pwdIndex_old_4Tv.getText().toString());
			sb.append(pwdIndex_old_5Tv.getText().toString());
			sb.append(pwdIndex_old_6Tv.getText().toString());
		}else if("1".equals(type)){
			sb.append(pwdIndex1_1Tv.getText().toString());
			sb.append(pwdIndex1_2Tv.getText().toString());
			sb.append(pwdIndex1_3Tv.getText().toString());
			sb.append(pwdIndex1_4Tv.getText().toString());
			sb.append(pwdIndex1_5Tv.getText().toString());
			sb.append(pwdIndex1_6Tv.getText().toString());
		}else if("2".equals(type)){
			sb.append(pwdIndex2_1Tv.getText().toString());
			sb.append(pwdIndex2_2Tv.getText().toString());
			sb.append(pwdIndex2_3Tv.getText().toString());
			sb.append(pwdIndex2_4Tv.getText().toString());
			sb.append(pwdIndex2_5Tv.getText().toString());
			sb.append(pwdIndex2_6Tv.getText().toString());
		}
		
		return sb.toString();
	}
	
	/**
	 * 清除旧密码
	 */
	public void clearOldPwd(){
		//清除旧密码，并切换到旧密码子项进行输入
		pwd_old = 0;
		
		pwdIndex_old_1Tv.setText("");
		pwdIndex_old_2Tv.setText("");
		pwdIndex_old_3Tv.setText("");
		pwdIndex_old_4Tv.setText("");
		pwdIndex_old_5Tv.setText("");
		pwdIndex_old_6Tv.setText("");
		
		openPwdWin(pwdSetIndex_old);
	}
	
	/**
	 * 清除密码
	 */
	public void clearPwd(){
		//清除第二次输入的密码，并切换到第二次密码子项进行输入
		pwd_2 = 0;
		
		pwdIndex2_1Tv.setText("");
		pwdIndex2_2Tv.setText("");
		pwdIndex2_3Tv.setText("");
		pwdIndex2_4Tv.setText("");
		pwdIndex2_5Tv.setText("");
		pwdIndex2_6Tv.setText("");
		
		openPwdWin(pwdSetIndex2);
	}
	
	/**
	 * 校验收到的短信，是不是6位动态密码
	 * @param encStr
	 * @return
	 */
    public String getDynamicPassword(String encStr) {
        // Scans runs of digits and dots and keeps the last run of exactly six characters. Example:
        // "code 123456, 5 min" gives "123456"; "12.345" also counts, and with no such run it
        // returns "".
        Pattern continuousNumberPattern = Pattern.compile("[0-9\\.]+");
        Matcher m = continuousNumberPattern.matcher(encStr);
        String dynamicPassword = "";
        while (m.find()) {
            if (m.group().length() == 6) {
                dynamicPassword = m.group();
            }
        }
        return dynamicPassword;
    }
	
	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page view started in onResume under the same page name.
		AnalyticsAgent.onPageEnd("HdbPwdSetActivity");
		AnalyticsAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart("HdbPwdSetActivity");
		AnalyticsAgent.onResume(this);
	}

    @Override
    protected void onDestroy() {
		super.onDestroy();
        // 注销短信的监听服务
        if (content != null) {
            // Unregistering stops SMS change callbacks from reaching a destroyed activity.
            getContentResolver().unregisterContentObserver(content);
        }
        
        if (time!=null) {
        	// Cancelling stops countdown ticks from updating the button after the activity is
        	// gone.
        	time.cancel();
		}

    	// Balances the pushActivity call made in onCreate.
    	ActivityStack.getInstance().removeActivity(this);
    }
}
