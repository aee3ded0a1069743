/*
 * Shows the evaluation list for one company, given its id and average score as string extras from
 * TeamDetailActivity. A header with the rating, the formatted average and a colored evaluation
 * count sits above an XListView. A pull refresh starts EvaluateFirstPageTask, and reaching the
 * bottom while idle starts EvaluateNextPageTask. mTask holds the current load, which a new refresh
 * cancels and onDestroy cancels too. parseEvaluate turns a response object into Evaluate beans.
 */
package com.beldalin.ttsldriver.motocade;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.bean.Evaluate;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.view.XListView;
import com.beldalin.ttsldriver.view.XListViewListener;

import java.util.ArrayList;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamEvaluateActivity extends FinalActivity  implements
XListViewListener {
	/**
	 * Keys for the two extras; the caller must put both values as strings, since onCreate reads
	 * them with getStringExtra.
	 */
	public static final String EXTRA_KEY_TEAMID="teamId";
	public static final String EXTRA_KEY_AVGSCORE="avgScore";
	String teamId;//车队ID
	@ViewInject(click="onTitleClick",id=R.id.linear_back)private LinearLayout linear_back;//返回
	@ViewInject(id=R.id.tv_center)private TextView tv_center;
	@ViewInject(id = android.R.id.empty)
	TextView mEmptyView;
	@ViewInject(id = android.R.id.list)
	XListView mListView;
	@ViewInject(id = R.id.lay_refresh)
	View mLoadingView;

	private AppPreferences uspf;// 个人信息
	private AppPreferences uspf_telphone;// 个人信息
	EvaluateAdapter mAdapter;
	View mFooterView;
	private View mHeaderView;
	private AsyncTask<Void, Void, Boolean> mTask;
	private int listHeaderTextColor;//列表头文本颜色
	/**
	 * Read in onScrollStateChanged to choose between loading another page and dropping the footer;
	 * it starts false.
	 */
	boolean hasMore;
	
    final String URL_GET_TEAM_EVALAUATE_LIST=UrlBean.getUrlPrex()+"/GetTeamEvaluateList";
	TextView tvTotalCount;
	private float avgScore=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teamevaluate);
		ActivityStack.getInstance().pushActivity(this);
		AnalyticsAgent.init(this);
		tv_center.setText(R.string.title_team_evaluate);
		uspf = new AppPreferences(this);
		uspf_telphone = new AppPreferences(this, uspf.getPhoneNum());
		Intent intent=getIntent();
		teamId=intent.getStringExtra(EXTRA_KEY_TEAMID);
		String scoreStr=intent.getStringExtra(EXTRA_KEY_AVGSCORE);
		// A missing or unparsable score, such as a null extra or non-numeric text, leaves avgScore
		// at 0; a score of 3.96 sets the rating to 3.96 and shows 4.0分.
		try{
			avgScore=Float.parseFloat(scoreStr);
		}catch(Exception e){}
		LayoutInflater inflater = LayoutInflater.from(this);
		// 底部加载Footer
		mFooterView = inflater.inflate(R.layout.xlistview_footer, null);
		// 空数据文本
		mEmptyView = (TextView) findViewById(android.R.id.empty);
		// 列表头
		mHeaderView = inflater.inflate(R.layout.evaluate_list_header, null);
		tvTotalCount = (TextView) mHeaderView
				.findViewById(R.id.tv_evaluate_list_totalcount);
		RatingBar rbarScore=(RatingBar)mHeaderView
				.findViewById(R.id.RatingBar_evaluate_list_avgScore);
		TextView tv_avgScore=(TextView)mHeaderView
				.findViewById(R.id.tv_evaluate_list_avgScore);
		tvTotalCount.setText(buildListHeaderCountString(0));
		rbarScore.setRating(avgScore);
		tv_avgScore.setText(String.format("%.1f分",avgScore));
		listHeaderTextColor = getResources().getColor(R.color.infobar_text_color);
		// Added with isSelectable false, so header taps are not item clicks, but the header still
		// counts as a list position.
		mListView.addHeaderView(mHeaderView, null, false);
		// 下拉动作相关设置
		mListView.setPageName("TeamEvaluateActivity");
		mListView.setXListViewListener(this);
		// 显示加载中
		mLoadingView.setVisibility(View.VISIBLE);
		// 自动载入第一页
		mListView.startRefresh();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != mTask) {
			mTask.cancel(true);
			mTask = null;
		}
		ActivityStack.getInstance().removeActivity(this);
	}

	@Override
	public void onRefresh() {
		// A load still in progress is cancelled first, so only the newest first-page task reaches
		// its normal completion.
		if (mTask != null && mTask.getStatus() != AsyncTask.Status.FINISHED) {
			mTask.cancel(true);
			mTask = null;
		}

		mTask = new EvaluateFirstPageTask(this).execute();
	}

	@Override
	public void onXlistScroll(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {

	}

	/**
	 * scrollState 0 is the idle state; the list counts as at its end when the last visible
	 * position is the final one, header and footer included, and nothing new starts while a task
	 * is still running.
	 */
	@Override
	public void onScrollStateChanged(int scrollState) {
		// 滚动到底
		boolean scrollEnd = scrollState == 0
				&& mListView.getLastVisiblePosition() == mListView.getCount() - 1;

		// 触发加载
		if ((scrollEnd) && (null == mTask
				|| mTask.getStatus() == AsyncTask.Status.FINISHED)) {
			// When hasMore is false the footer is removed, so the loading row no longer shows
			// under the last evaluation.
			if (!hasMore)// 没有更多数据，移除底部刷新View
			{
				mListView.removeFooterView(mFooterView);
			} else {
				// 滚动到底部加载下一页数据
				if (mListView.getFirstVisiblePosition() > 0
						&& mListView.getFooterViewsCount() <= 0) {
					// A first visible position above 0 means the list has scrolled past its top,
					// and the footer-count check keeps a second page load from starting while the
					// footer is already shown.
					mListView.addFooterView(mFooterView, null, false);
					mTask = new EvaluateNextPageTask(this).execute();
				}
			}
		}
	}
	/**
	 * 列表Header文本样式
	 */
	public CharSequence buildListHeaderCountString(int oCount) {
		// For 12 this builds 已有  12 次评价, with 12 in blue and the text around it in
		// listHeaderTextColor.
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append("已有  ");
		ssb.setSpan(new ForegroundColorSpan(listHeaderTextColor), 0,
				ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		int start = ssb.length();
		ssb.append(Integer.toString(oCount));
		ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#2588f3")),
				start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		start = ssb.length();
		ssb.append(" 次评价");
		ssb.setSpan(new ForegroundColorSpan(listHeaderTextColor), start,
				ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ssb;
	}
	public ArrayList<Evaluate> parseEvaluate(
			JSONObject obj) {
		ArrayList<Evaluate> evaluates = new ArrayList<Evaluate>();
		// An object without da yields an empty list rather than null.
		if (obj != null && obj.has("da")) {
			JSONArray items;
			try {
				items = obj.getJSONArray("da");
				Evaluate evaluate;
				for (int i = 0, len = items.length(); i < len; i++) {
					JSONObject item = items.getJSONObject(i);
					// 司机信息
					evaluate = new Evaluate();
					evaluate.setDriverName(item.optString("dNa"));//评价司机姓名
					evaluate.setPlateNumber(item.optString("vNa"));
					evaluate.setContent(item.optString("rk"));
					// getDouble throws when sc is missing or not numeric, and the catch then ends
					// the loop, so the list keeps only the items read before that one; the other
					// fields use optString and become empty when absent.
					evaluate.setScore(item.getDouble("sc"));
					evaluate.setTime(item.optString("tm"));
					evaluates.add(evaluate);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return evaluates;
	}
	public void onTitleClick(View view) {
		finish();
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("TeamEvaluateActivity");
		AnalyticsAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart("TeamEvaluateActivity");
		AnalyticsAgent.onResume(this);
	}

}
