/*
 * Collects free-text feedback and posts it to the SaveFeedBack endpoint. FeedbackTextWatcher,
 * built with this activity, is attached to the input in onCreate. onCreate also starts the counter
 * at 0/80 and disables the commit button. Tapping commit sends the whole text through
 * commitFeedback and FeedbackCommitCallback, and the back row finishes the screen.
 */
package com.beldalin.ttsldriver.person;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.util.ActivityStack;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

/**
 * 用户反馈
 *
 */
public class FeedBackActivity extends FinalActivity implements View.OnClickListener {
    private final String URL_SAVE_FEEDBACK = UrlBean.getUrlPrex() + "/SaveFeedBack";

    /**
     * The starting indicator text "0/80" in onCreate is written separately, so changing this limit
     * means changing that string too.
     */
    private final int MAX_CHAT_COUNT = 80;// 留言最大限制

    @ViewInject(id = R.id.et_activity_feedback)
    EditText etFeedback;
    @ViewInject(id = R.id.tv_activity_feedback_chat_num_indicator)
    TextView tvIndicator;
    @ViewInject(click = "onClick", id = R.id.btn_comfirm)
    Button btnCommit;

    @ViewInject(id = R.id.tv_center)
    private TextView tv_center;
    @ViewInject(click = "onClick", id = R.id.linear_back)
    private LinearLayout linear_back;//返回按钮

    /**
     * Created with the activity at construction, but only attached to the input in onCreate, after
     * setContentView has injected the views.
     */
    private TextWatcher mTextWatcher = new FeedbackTextWatcher(this);

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // FinalActivity injects the @ViewInject fields during setContentView, so the views used
        // below are available only after this call.
        setContentView(R.layout.activity_feedback);
        AnalyticsAgent.init(this);
        tv_center.setText(R.string.str_person_suggest);
        etFeedback.addTextChangedListener(mTextWatcher);
        tvIndicator.setText("0/80");
        btnCommit.setText(getResources().getString(R.string.commit));
        btnCommit.setEnabled(false);
        ActivityStack.getInstance().pushActivity(this);
    }

    /**
     * 提交反馈
     */
    private void commitFeedback() {
        String feedback = etFeedback.getText().toString();
        FinalHttp finalHttp = new FinalHttp();
        AjaxParams param = RequestParamsFactory.createParams(this);
        // The text is sent as typed under "rmk", added to the common parameters from
        // RequestParamsFactory; no length check is made here.
        param.put("rmk", feedback);
        finalHttp.post(URL_SAVE_FEEDBACK, param, new FeedbackCommitCallback(FeedBackActivity.this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.linear_back) {//返回按钮
            this.finish();
        } else if (v.getId() == R.id.btn_comfirm) {
            commitFeedback();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPageEnd("FeedBackActivity");
        AnalyticsAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onPageStart("FeedBackActivity");
        AnalyticsAgent.onResume(this);
    }
}
