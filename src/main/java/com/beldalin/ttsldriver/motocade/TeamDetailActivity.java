/*
 * Loads and shows one company's details by posting its id to GetTeamDetail. The driver can then
 * follow or unfollow the company, call its contact, open MyBillListActivity with this company's
 * id, and open its evaluation list. Views are bound by FinalActivity through @ViewInject, and each
 * click target names onClick. The detail response goes to TeamDetailCallBack and the follow
 * response goes to FollowCallBack. The click handlers read status, conPhone and companyAvgScore
 * and do nothing while the value they need is empty.
 */
package com.beldalin.ttsldriver.motocade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.person.MyBillListActivity;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.CallUtils;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.TitleBarBuilder;
import com.beldalin.ttsldriver.view.TagLayout;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

/**
 * 车队详情
 * 
 */
public class TeamDetailActivity extends FinalActivity implements OnClickListener
{
	@ViewInject(id = R.id.lay_top)
	LinearLayout lay_top;
	@ViewInject(id = R.id.tv_activity_team_detail_company)
	TextView tvCompany;
	@ViewInject(id = R.id.tv_activity_team_detail_company_city)
	TextView tvCompanyCity;
	@ViewInject(id = R.id.tv_activity_team_detail_size) TextView tvTeamSize;
	@ViewInject(id = R.id.tv_layout_team_deatail_desc) TextView tvTeamDesc;
	@ViewInject(id = R.id.tv_activity_team_detail_coop_count)
	TextView tvCoopCount;
	@ViewInject(id = R.id.tv_activity_team_detail_count)
	TextView tvCount;
	@ViewInject(id = R.id.tv_activity_team_detail_score)
	TextView tvScore;
	@ViewInject(id = R.id.tv_activity_team_detail_route)
	private TextView tvRoute;
	@ViewInject(id = R.id.taglayout_layout_team_detail_impression)
	TagLayout tagLayout;
	@ViewInject(id = R.id.seekbar_activity_team_detail)
	RatingBar ratingBar;
	// 关注
	@ViewInject(click = "onClick", id = R.id.btn_center)
	Button btn_center;
	// 联系货主
	@ViewInject(click = "onClick", id = R.id.btn_right)
	Button btn_right;
	@ViewInject(click = "onClick", id = R.id.lay_team_detail_coop_count)
	private View layCoopCount;// 合作次数(查看历史运单)
	@ViewInject(id = R.id.lay_team_detail_count) private View layCount;
	@ViewInject(id = R.id.lay_activity_team_detail_desc) private View layDesc;// 企业简介
	@ViewInject(id = R.id.lay_activity_team_detail_company) private View layCompanyName;// 公司名称
	@ViewInject(id = R.id.lay_team_detail_route) private View layRoute;// 线路信息
	@ViewInject(click = "onClick", id = R.id.lay_activity_team_detail_score)
	private View layScore;// 评分(查看车队评价列表)
	@ViewInject(id = R.id.lay_activity_team_detail_teamsize) private View layTeamSize;// 车队规模
	@ViewInject(id = R.id.btn_left) private Button btn_left;
	@ViewInject(id = R.id.lay_team_btns)
	LinearLayout lay_team_btns;

	// 过来的页面
	private String intenType = "";
	private final String urlPrex = UrlBean.getUrlPrex() + "/GetTeamDetail";
	private final String urlOperate = UrlBean.getUrlPrex()
			+ "/OperateTeamInvite";
	private String corpId = "";
	Dialog dialog;
	Activity mContext;
	/**
	 * Sent as tp in attentCorp; 1 shows the 关注中 loading title, and any other value shows 取消关注.
	 */
	String status = "";// 0=取消关注;1=关注
	String conPhone = "";// 回调保存联系电话
	String concater = "";// 回调保存联系人
	String companyAvgScore = "";//企业平均得分（用于查看车队评价信息）
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_detail);
		AnalyticsAgent.init(this);
		ActivityStack.getInstance().pushActivity(this);
		mContext = this;
		init();
	}

	private void init()
	{
		// Both extras may be absent, and getStringExtra then yields null in place of the empty
		// defaults; an intenType of RecrTeam hides the cooperation-count row further down.
		intenType = getIntent().getStringExtra("intenType");// 意图类型
		corpId = getIntent().getStringExtra("corpId");// 车队id

		
		// The title bar's left button is hidden, while the center and right buttons (follow and
		// contact) are labeled here; they are declared with click = onClick, so taps arrive in
		// onClick below.
		btn_left.setVisibility(View.INVISIBLE);
		btn_center.setVisibility(View.VISIBLE);
		btn_center.setText("关注");
		btn_right.setText("联系货主");
		TitleBarBuilder builder = new TitleBarBuilder(TeamDetailActivity.this,
				"企业详情");
		lay_top.addView(builder.createView(), builder.createLayoutParams());
		lay_team_btns.setVisibility(View.GONE);
		if ("RecrTeam".equals(intenType))
		{// 招募车队界面意图
			// 隐藏合作次数
			layCoopCount.setVisibility(View.GONE);
		}

		initData();
	}

	private void initData()
	{
		AjaxParams params = RequestParamsFactory.createParams(TeamDetailActivity.this);
		// 车队id
		params.put("vtId", corpId);

		// The dialog field is reused by attentCorp, so it refers to whichever loading dialog was
		// created last.
		dialog = DialogUtils.createLoadingDialog(mContext, "获取企业详情", true);
		dialog.show();

		FinalHttp fh = new FinalHttp();
		// FinalHttp posts asynchronously, so initData returns right away and the result arrives in
		// TeamDetailCallBack.
		fh.post(urlPrex, params, new TeamDetailCallBack(TeamDetailActivity.this));
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// 关注
		case R.id.btn_center:
			// An empty status means no follow state is known yet, so the tap is ignored; otherwise
			// AppHelper.checkAuditStatus must pass before the request is sent.
			if (StringUtils.isEmptyOrNull(status))
				return;
			else
				if (AppHelper.checkAuditStatus(TeamDetailActivity.this, 0))
				{
					// 关注OR取消关注
					attentCorp();
				}
			break;
		// 联系货主
		case R.id.btn_right:
			// Calling is offered only once conPhone holds a number and the same audit check
			// passes.
			if (StringUtils.isEmptyOrNull(conPhone))
			{
				return;
			} else
			{
				if (AppHelper.checkAuditStatus(TeamDetailActivity.this, 0))
				{
					// 联系车队
					CallUtils.showCallDialog(mContext, "拨打电话", "联系电话："
							+ conPhone, conPhone);
				}
			}
			break;
		case R.id.lay_team_detail_coop_count:
			// 查看合作历史
			Intent it = new Intent();
			it.setClass(TeamDetailActivity.this, MyBillListActivity.class);
			it.putExtra("filterByTeam", true);
			it.putExtra("teamId", corpId);
			startActivity(it);
			break;
		case R.id.lay_activity_team_detail_score:
			//查看车队评价信息
			if(!"".equals(this.companyAvgScore) && !"".equals(this.corpId)){
				it = new Intent(TeamDetailActivity.this,TeamEvaluateActivity.class)
				.putExtra(TeamEvaluateActivity.EXTRA_KEY_TEAMID,this.corpId)
				.putExtra(TeamEvaluateActivity.EXTRA_KEY_AVGSCORE,this.companyAvgScore);
				startActivity(it);
			}
			break;
		}
	}

	/**
	 * 关注OR取消关注
	 */
	private void attentCorp()
	{
		// 按钮设置为不可点状态
		btn_center.setClickable(false);

		// With clicking turned off just above, a second tap cannot send another follow or unfollow
		// request while the button stays unclickable.
		AjaxParams params = RequestParamsFactory.createParams(TeamDetailActivity.this);
		// 车队id
		params.put("vtId", corpId);
		// rdid and tmId are sent as the constant 0 for this operation; only vtId and tp carry this
		// screen's values.
		params.put("rdid", "0");
		params.put("tmId", "0");
		params.put("tp", status);// (0=取消关注;1=关注)

		String titleMsg = "1".equals(status) ? "关注中" : "取消关注";
		dialog = DialogUtils.createLoadingDialog(mContext, titleMsg, false);
		dialog.show();

		FinalHttp fh = new FinalHttp();
		fh.post(urlOperate, params, new FollowCallBack(TeamDetailActivity.this));
	}
	@Override
	public void onPause()
	{
		super.onPause();
		AnalyticsAgent.onPageEnd("TeamDetailActivity");
		AnalyticsAgent.onPause(this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		AnalyticsAgent.onPageStart("TeamDetailActivity");
		AnalyticsAgent.onResume(this);

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		ActivityStack.getInstance().removeActivity(this);
	}

	/**
	 * Back finishes the screen, and every key, back included, still goes to the default handler.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (KeyEvent.KEYCODE_BACK == keyCode)
		{
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
