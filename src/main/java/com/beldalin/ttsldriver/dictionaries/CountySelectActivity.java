/*
 * Runs a three-step province, city and county picker. Three tabs switch one content area between a
 * province fragment, a city grid and a county list. Each fragment's pick callback stores its
 * choice and moves on to the next level, and a level opens only after the levels above it are
 * chosen. The activity ends with RESULT_OK and cId and cName extras once a county is picked, or
 * once a city with no counties is picked. On create it loads the raw counties resource into the
 * static countiesJson field and joins the activity stack until it is destroyed.
 */
package com.beldalin.ttsldriver.dictionaries;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CountySelectActivity extends android.support.v4.app.FragmentActivity implements View.OnClickListener, CityPickListener, CityLevelPickListener, ProvincePickListener {

    /**
     * The field is static, so it holds the text loaded by the most recent onCreate of any
     * instance.
     */
    public static String countiesJson;

    @ViewInject(R.id.tv_title)
    TextView titleView;

    @ViewInject(R.id.tv_back)
    TextView backView;

    @ViewInject(R.id.tv_province)
    TextView provinceView;

    @ViewInject(R.id.tv_city)
    TextView cityView;

    @ViewInject(R.id.tv_county)
    TextView countyView;

    private android.support.v4.app.FragmentManager fragmentManager;

    private ProvinceFragment provinceFragment;

    private CityGridFragment cityFragment;

    private CityLevelFragment countyFragment;

    // 1\省 2\市 3\县
    private int currentLevel;

    private Activity activity;
    private String provinceId, cityId;// 由选择的省市区返回的id

    private String allName; //全城名
    private String provinceName, cityName, countyName;// 由选择的省市区返回的名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.hdc_countyselect);
        this.activity = this;

        // allName is passed unchanged in the arguments of each fragment this activity creates.
        allName = this.getIntent().getStringExtra("allName");
        ActivityStack.getInstance().pushActivity(this);
        // The whole resource becomes one string; readStream drops the line breaks.
        countiesJson = readStream(this.getResources()
                .openRawResource(R.raw.counties));// 获取软件包内地址json串

        // The @ViewInject fields stay null until this call, so initView must come after it.
        ViewUtils.inject(activity);
        initView();
    }

    private void initView() {
        String titleStr = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(titleStr)) {
            titleView.setText(titleStr);
        } else {
            titleView.setText("选择省市区");
        }
        backView.setOnClickListener(this);
        provinceView.setOnClickListener(this);
        cityView.setOnClickListener(this);
        countyView.setOnClickListener(this);

        fragmentManager = getSupportFragmentManager();
        // currentLevel starts at 0, so this click passes the != 1 check. The province fragment
        // then opens through the same path as a user tap.
        provinceView.performClick();
    }

    private void switchFragment() {
        // Each switch builds a new fragment and replaces whatever is in fl_content. Nothing is
        // added to the back stack, so the back key leaves the activity instead of stepping back a
        // level.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        switch (currentLevel) {
            case 1:
                provinceFragment = new ProvinceFragment();
                provinceFragment.setPickListener(this);
                bundle.putString("allName", allName);
                provinceFragment.setArguments(bundle);
                transaction.replace(R.id.fl_content, provinceFragment);
                break;
            case 2:
                cityFragment = new CityGridFragment();
                bundle.putString("pId", provinceId);
                bundle.putString("allName", allName);
                cityFragment.setArguments(bundle);
                cityFragment.setPickListener(this);
                transaction.replace(R.id.fl_content, cityFragment);
                break;
            case 3:
                countyFragment = new CityLevelFragment();
                bundle.putString("cId", cityId);
                bundle.putString("allName", allName);
                countyFragment.setArguments(bundle);
                countyFragment.setPickListener(this);
                transaction.replace(R.id.fl_content, countyFragment);
                break;
        }
        transaction.commit();
        // The current tab is drawn blue (#368ee0) and the other two grey (#666666). For example,
        // level 3 makes only the county tab blue.
        if (currentLevel == 1) {
            provinceView.setTextColor(Color.parseColor("#368ee0"));
        } else {
            provinceView.setTextColor(Color.parseColor("#666666"));
        }

        if (currentLevel == 2) {
            cityView.setTextColor(Color.parseColor("#368ee0"));
        } else {
            cityView.setTextColor(Color.parseColor("#666666"));
        }

        if (currentLevel == 3) {
            countyView.setTextColor(Color.parseColor("#368ee0"));
        } else {
            countyView.setTextColor(Color.parseColor("#666666"));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_province:
                // Tapping the tab that is already open does nothing, so its fragment is not
                // rebuilt.
                if (currentLevel != 1) {
                    currentLevel = 1;
                    switchFragment();
                }
                break;
            case R.id.tv_city:
                if (currentLevel != 2) {
                    // The city tab needs a chosen province. Without one it only shows a toast and
                    // stays on the current level.
                    if (!TextUtils.isEmpty(provinceId)) {
                        currentLevel = 2;
                        switchFragment();
                    } else {
                        ToastUtils.show("请先选择省");
                    }
                }
                break;
            case R.id.tv_county:
                if (currentLevel != 3) {
                    // The county tab needs both a province and a city. For example, after picking
                    // only a province, tapping it shows "请先选择省市".
                    if (!TextUtils.isEmpty(provinceId) && !TextUtils.isEmpty(cityId)) {
                        currentLevel = 3;
                        switchFragment();
                    } else {
                        ToastUtils.show("请先选择省市");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onProvinceSelected(String provinceId, String provinceName) {
        // Only the province fields and tab change here; cityId and the city tab keep their earlier
        // values.
        this.provinceId = provinceId;
        this.provinceName = provinceName;
        provinceView.setText(provinceName);
        currentLevel = 2;
        switchFragment();
    }

    @Override
    public void onCitySelected(String cityId, String cityName, String cntyId, String cntyName) {
        this.cityId = cityId;
        this.cityName = cityName;
        cityView.setText(cityName);

        // A city whose county list is empty ends the picker at once with RESULT_OK. Otherwise the
        // county level opens.
        if (AreaDictionary.getCountiesByCityId(cityId).size() < 1) {
            Intent intent = new Intent();
            intent.putExtra("cId", cityId);
            intent.putExtra("cName", cntyName);
            this.setResult(RESULT_OK, intent);
            finish();
        } else {
            currentLevel = 3;
            switchFragment();
        }
    }

    @Override
    public void onCitySelected(String cityId, String cityName) {
        this.countyView.setText(countyName);
        // The county level reports its pick through this overload. The picked id and name become
        // the cId and cName extras before the activity finishes.
        Intent intent = new Intent();
        intent.putExtra("cId", cityId);
        intent.putExtra("cName", cityName);
        this.setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Reads the stream line by line and joins the lines with no separator. For example, the lines
     * {"a": and 1} become {"a":1}. An IOException is logged, and the text read up to that point is
     * returned.
     */
    String readStream(InputStream is) {
        InputStreamReader in = null;
        in = new InputStreamReader(is);
        BufferedReader br = new BufferedReader(in);
        String line = null;
        StringBuffer sb = new StringBuffer();
        try {
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {

            e.printStackTrace();
        }
        return sb.toString();
    }

}
