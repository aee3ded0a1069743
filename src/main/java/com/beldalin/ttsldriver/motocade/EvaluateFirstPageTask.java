/*
 * Loads the first page of a team's evaluations in the background and installs it in
 * TeamEvaluateActivity. The request asks for page 1 with 20 entries for the activity's teamId, and
 * a response whose "s" is 1 is a success carrying the total in "tCt". On the UI thread the result
 * replaces the adapter's list, updates hasMore and the total header, and ends the pull refresh.
 */
package com.beldalin.ttsldriver.motocade;

import android.os.AsyncTask;
import android.view.View;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.Evaluate;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取企业评价列表首页
 *
 */
public class EvaluateFirstPageTask extends AsyncTask<Void, Void, Boolean> {

	final TeamEvaluateActivity activity;

	private int totalCount;
	private ArrayList<Evaluate> evaluates = new ArrayList<Evaluate>();
	private String errorMessage;

	public EvaluateFirstPageTask(TeamEvaluateActivity teamEvaluateActivity) {
		activity = teamEvaluateActivity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		AjaxParams ajaxParams = RequestParamsFactory
				.createParams(activity.getApplicationContext());
		ajaxParams.put("vtId", activity.teamId);
		ajaxParams.put("pg", "1");
		ajaxParams.put("sz", String.valueOf(20));
		String answer = (String) new FinalHttp().postSync(activity.URL_GET_TEAM_EVALAUATE_LIST, ajaxParams);
		if (answer == null) {// 在访问地址时出现异常返回
			errorMessage = activity.getResources().getString(R.string.server_error);
			return false;
		}
		try {
			JSONObject answerJson = new JSONObject(answer);
			if (answerJson.optInt("s") == 1) {
				totalCount = answerJson.getInt("tCt");
				// Entries are parsed only for a positive total; otherwise the field keeps its
				// empty list, so setData clears the rows on screen.
				if (totalCount > 0)
					evaluates = activity.parseEvaluate(answerJson);
				return true;
			} else {
				errorMessage = answerJson.getString("m");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A JSON parse failure leaves errorMessage null, so the generic opt_failed text is used.
		if (errorMessage == null)
			errorMessage = activity.getString(R.string.opt_failed);
		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		activity.mLoadingView.setVisibility(View.GONE);
		if (activity.mListView.getEmptyView() == null) {
			activity.mListView.setEmptyView(activity.mEmptyView);
		}
		// The adapter is created on the first run whatever the result, so a failed first load
		// still shows the empty view; a later failure keeps the current rows.
		if (activity.mAdapter == null) {
			activity.mAdapter = new EvaluateAdapter(activity, activity,evaluates);
			activity.mListView.setAdapter(activity.mAdapter);
		} else if (result) {
			activity.mAdapter.setData(evaluates);
		}
		if (!result) {
			ToastUtils.show(errorMessage );
			// A failure leaves hasMore true so scrolling can retry; on success, 20 rows shown of a
			// total of 45 keeps hasMore true, while 45 of 45 sets it false.
			activity.hasMore = true;
		} else {
			activity.hasMore = activity.mAdapter.getCount() >= totalCount ? false : true;
			activity.tvTotalCount.setText(activity.buildListHeaderCountString(totalCount));
		}
		activity.mListView.stopRefresh();
	}
}
