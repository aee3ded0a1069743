/*
 * Builds and shows three MessageDialog prompts (login, certify and audit) for a given activity,
 * and wires each one to its own submit and cancel callback. The prompt shown last is kept in the
 * static dialog field, which the callback classes read to dismiss it, so only one prompt is
 * tracked at a time. The display name comes from AppPreferences.getShortName() and is cached in a
 * static field after the first read.
 */
package com.beldalin.ttsldriver.dialog;

import android.app.Activity;

import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.util.AppHelper;

public class AuthDialogs {
	/**
	 * Shared with the callback classes in this package; each show method overwrites it, so the
	 * callbacks dismiss whichever prompt was assigned last.
	 */
	static MessageDialog dialog;
	static AppPreferences loginSession;
	static AppPreferences currentSession;
	private static String userName;

	/**
	 * 登录提示
	 *
	 * @param activity
	 * @param mode
	 *            mode=0时关闭当前页面，mode=2时切换账号
	 */
	public static void showLoginPrompt(Activity activity, int mode) {
		if (activity != null) {
			// Unlike the other two prompts, loginSession is rebuilt on every call, because
			// getBrandType() is read from it below.
			loginSession = new AppPreferences(activity);
			// userName is static, so once it is set, later calls reuse it even when a different
			// activity is passed.
			if (userName == null)
				userName = loginSession.getShortName();
			dialog = new MessageDialog(activity, "请登录", "登录认证"
					+ AppHelper.getCompanyName(loginSession.getBrandType())
					+ "，"
					+ userName + "帮您拿运单!", "登录", "取消");
			dialog.show();
			dialog.setSubmitCallback(new LoginSubmitCallback(mode, activity));
			dialog.setCancelCallback(new LoginCancelCallback());
		}
	}

	/**
	 *司机认证提示
	 *
	 * @param activity
	 */
	public static void showCertifyPrompt(Activity activity) {
		if (activity != null) {
			if (userName == null) {
				loginSession = new AppPreferences(activity);
				userName = loginSession.getShortName();
			}
			dialog = new MessageDialog(activity, "请认证", "成为认证用户," + userName
					+ "帮您拿运单！玩转司机乐园！", "去认证", "取消");
			dialog.show();
			dialog.setSubmitCallback(new CertifySubmitCallback(activity));
			dialog.setCancelCallback(new CertifyCancelCallback());
		}
	}

	/**
	 *审核提示
	 *
	 * @param activity
	 */
	public static void showAuditPrompt(Activity activity) {
		if (activity != null) {
			if (userName == null) {
				loginSession = new AppPreferences(activity);
				userName = loginSession.getShortName();
			}
			dialog = new MessageDialog(activity, "正在审核", userName
					+ "正在抓紧为您审核资料，请耐心等待...", "查看", "取消");
			dialog.show();
			dialog.setSubmitCallback(new AuditSubmitCallback(activity));
			dialog.setCancelCallback(new AuditCancelCallback());
		}
	}

}
