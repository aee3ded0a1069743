/*
 * Fetches the next page of a team's evaluations and appends it to the adapter that
 * EvaluateFirstPageTask created, which must already exist when this task runs. The page size is
 * 20, the same as the first page, and onPostExecute always removes the activity's footer view at
 * the end.
 */
package com.beldalin.ttsldriver.motocade;

import android.os.AsyncTask;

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
 * 获取评价列表次级页面
 * 
 */
public class EvaluateNextPageTask extends AsyncTask<Void, Void, Boolean> {

	final TeamEvaluateActivity activity;

	private int totalCount;
	private ArrayList<Evaluate> evaluates = new ArrayList<Evaluate>();
	private String errorMessage;

	public EvaluateNextPageTask(TeamEvaluateActivity teamEvaluateActivity) {
		activity = teamEvaluateActivity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		AjaxParams ajaxParams = RequestParamsFactory
				.createParams(activity.getApplicationContext());
		ajaxParams.put("vtId", activity.teamId);
		// The page number comes from the rows already shown: 40 rows gives 40/20 + 1 = 3.
		ajaxParams.put("pg", "" + (activity.mAdapter.getCount() / 20 + 1));
		ajaxParams.put("sz", String.valueOf(20));
		String answer = (String) new FinalHttp().postSync(activity.URL_GET_TEAM_EVALAUATE_LIST, ajaxParams);
		if (answer == null) {// 在访问地址时出现异常返回
			errorMessage = activity.getResources().getString(R.string.server_error);
			return false;
		}
		try {
			JSONObject answerJson = new JSONObject(answer);
			if (answerJson.optInt("s") == 1) {// 请求成功
				totalCount = answerJson.getInt("tCt");
				if (totalCount > 0)
					evaluates = activity.parseEvaluate(answerJson);
				return true;
			} else {
				errorMessage = answerJson.getString("m");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (errorMessage == null)
			errorMessage = activity.getString(R.string.opt_failed);
		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (!result) {
			ToastUtils.show(errorMessage);
			// A failed page leaves hasMore true, so the next scroll can request the same page
			// again.
			activity.hasMore = true;
		} else {
			activity.mAdapter.addData(evaluates);
			// hasMore turns false once the rows shown reach the server total, for example 60 of
			// 60.
			activity.hasMore = activity.mAdapter.getCount() >= totalCount ? false : true;
			activity.tvTotalCount.setText(activity.buildListHeaderCountString(totalCount));
		}
		activity.mListView.removeFooterView(activity.mFooterView);
	}
}
