/*
 * Shows either a grade explanation or the driver's own grade, chosen by the "tp" extra that start
 * puts in the intent. In own-grade mode, onCreate reads the stored LogonBean from the per-phone
 * preferences, picks an icon through getGradeIcon and fills the progress fields. It then calls
 * loadGradeData, which posts to the GetPersonaldata endpoint with a loading dialog that
 * GradeInfoCallback receives. In explanation mode the personal section is hidden and no request is
 * made.
 */
package com.beldalin.ttsldriver.person;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.LogonBean;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.StringUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.RequestParams;

/**
 * 我的等级
 *
 */
public class GradeActivity extends Activity {
    @ViewInject(R.id.relative_back)
    private RelativeLayout relativeBack;
    @ViewInject(R.id.linear_grade_info)
    LinearLayout linearGradeInfo;
    @ViewInject(R.id.tv_great_grade)
    TextView tvGreatGrade;
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.linear_my_grade)
    private LinearLayout linearMyGrade;
    @ViewInject(R.id.img_grade)
    ImageView imgGrade;
    @ViewInject(R.id.tv_current_value)
    TextView tvCurrentValue;
    @ViewInject(R.id.tv_next_grade)
    TextView tvNextGrade;
    @ViewInject(R.id.tv_upgrade_value)
    TextView tvUpgradeValue;
    AppPreferences uspfTelphone;
    Activity mContext;

    /**
     * Any tp other than 2 opens the own-grade view; onCreate also treats a missing extra as 2.
     */
    public static void start(Context context, int tp) {
        Intent it = new Intent(context, GradeActivity.class);
        it.putExtra("tp", tp);
        context.startActivity(it);
    }

    private AppPreferences uspf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_grade);
        this.mContext = this;
        // The xUtils @ViewInject fields stay null until this call, so it must come after
        // setContentView and before any view is touched.
        ViewUtils.inject(this);
        ActivityStack.getInstance().pushActivity(this);
        uspf = new AppPreferences(mContext);
        // Needs uspf first, because these preferences are keyed by the stored phone number.
        uspfTelphone = new AppPreferences(mContext, uspf.getPhoneNum());
        if (getIntent().getIntExtra("tp", 2) == 2) {//等级说明
            linearMyGrade.setVisibility(View.GONE);
            tvTitle.setText("等级说明");
        } else {

            linearMyGrade.setVisibility(View.VISIBLE);
            tvTitle.setText("我的等级");
            LogonBean logonBean = uspfTelphone.getLogonBean();
            // With an empty or null grade id, the icon and fields keep their layout defaults, but
            // the grade data is still loaded.
            if (!StringUtils.isEmptyOrNull(logonBean.getGid())) {
                int gid = Integer.parseInt(logonBean.getGid());
                int gradeIcon = getGradeIcon(gid);
                imgGrade.setImageResource(gradeIcon);
                // Ids 0 to 9 show the current value, next grade and points needed to upgrade, 10
                // shows the top-grade text instead, and any other id leaves both views as laid
                // out. For example, id 0 shows the progress panel with the no_grade icon, because
                // getGradeIcon maps only 1 to 10.
                if (gid >= 0 && gid < 10) {
                    linearGradeInfo.setVisibility(View.VISIBLE);
                    tvGreatGrade.setVisibility(View.GONE);
                    tvCurrentValue.setText(logonBean.getGradeValue());
                    tvNextGrade.setText(logonBean.getNextGrade());
                    tvUpgradeValue.setText(logonBean.getUpgradeValue());
                } else if (gid == 10) {
                    linearGradeInfo.setVisibility(View.GONE);
                    tvGreatGrade.setVisibility(View.VISIBLE);
                }
            }
            loadGradeData();
        }
        relativeBack.setOnClickListener(new GradeBackClickListener(GradeActivity.this));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the pushActivity call in onCreate.
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 加载等级详细数据
     */
    private void loadGradeData() {
        // The dialog is handed to GradeInfoCallback along with this activity.
        Dialog loadDialog = DialogUtils.createLoadingDialog(mContext, "请稍后...", false);
        loadDialog.show();
        RequestParams requestParams = RequestParamsFactory.createFormParams(mContext);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpMethod.POST, UrlBean.getUrlPrex() + "/GetPersonaldata",
                requestParams, new GradeInfoCallback(GradeActivity.this, loadDialog));
    }

    /**
     * Maps grade ids 1 to 10 to their rank icons, and any other value, including 0 and negatives,
     * to R.mipmap.no_grade.
     */
    final int getGradeIcon(int gradeId) {
        int result;
        switch (gradeId) {
            case 1:
                result = R.mipmap.grade_soldier;
                break;
            case 2:
                result = R.mipmap.grade_banzhang;
                break;
            case 3:
                result = R.mipmap.grade_lianzhang;
                break;
            case 4:
                result = R.mipmap.grade_yinzhang;
                break;
            case 5:
                result = R.mipmap.grade_tuanzhang;
                break;
            case 6:
                result = R.mipmap.grade_lvzhang;
                break;
            case 7:
                result = R.mipmap.grade_shizhang;
                break;
            case 8:
                result = R.mipmap.grade_junzhang;
                break;
            case 9:
                result = R.mipmap.grade_siling;
                break;
            case 10:
                result = R.mipmap.grade_tongshuai;
                break;

            default:
                result = R.mipmap.no_grade;
                break;
        }
        return result;
    }
}
