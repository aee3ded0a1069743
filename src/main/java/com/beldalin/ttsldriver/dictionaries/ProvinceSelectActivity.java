/*
 * Province and city picker that returns its choice to the class passed in the "retClass" extra.
 * When that class is RecomCorpActivity it works as a multi-select province list: the checked flags
 * on proAdapter's items and the motorlist field are kept in step by the grid listener, and
 * motorlist is returned as "privinces". In every other case it shows hot cities and provinces and
 * opens a city list. The city chosen there comes back through onActivityResult and is forwarded as
 * cId, cName and pId. The activity registers with ActivityStack and the analytics agent on
 * creation and posts a close event on destroy.
 */
package com.beldalin.ttsldriver.dictionaries;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.CityBean;
import com.beldalin.ttsldriver.bean.Province;
import com.beldalin.ttsldriver.bean.ProvinceBean;
import com.beldalin.ttsldriver.motocade.RecomCorpActivity;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.TitleBarBuilder;
import com.beldalin.ttsldriver.view.MyGridView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class ProvinceSelectActivity extends FinalActivity {
    @ViewInject(id = R.id.lay_top)
    LinearLayout lay_top;
    @ViewInject(id = R.id.lay_bottom)
    RelativeLayout lay_bottom;
    @ViewInject(id = R.id.lay_hotCity)
    LinearLayout lay_hotCity;
    @ViewInject(id = R.id.lay_btns)
    LinearLayout lay_btns;
    @ViewInject(id = R.id.gd_hotCity)
    MyGridView gd_hotCity;
    @ViewInject(id = R.id.lay_proPanel)
    LinearLayout lay_proPanel;
    @ViewInject(id = R.id.gd_proPanel)
    MyGridView gd_proPanel;
    @ViewInject(id = R.id.pro_scorll)
    ScrollView pro_scorll;
    @ViewInject(id = R.id.tv_province)
    TextView tv_province;
    @ViewInject(id = R.id.btn_left)
    Button btn_left;
    /**
     * Not injected; it is looked up in the title bar view only in multi-select mode, so it stays
     * null in city mode.
     */
    Button btn_top;
    @ViewInject(click = "onCanle", id = R.id.btn_center)
    Button btn_center;
    @ViewInject(click = "onSubmit", id = R.id.btn_right)
    Button btn_right;
    Activity context;


    /**
     * Target class written into every result intent; it is taken from the launching extras in
     * init.
     */
    Class retClass;
    private TitleBarBuilder top;
    HotCityAdapter hotAdapter;
    ProvinceSelectAdapter proAdapter;
    private List<CityBean> hotList;
    private List<ProvinceBean> proList;
    /**
     * Provinces currently selected in multi-select mode, in tap order. It is returned under the
     * "privinces" key by both the title button and onSubmit.
     */
    ArrayList<Province> motorlist = new ArrayList<Province>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsAgent.init(this);
        // Paired with removeActivity in onDestroy.
        ActivityStack.getInstance().pushActivity(this);
        setContentView(R.layout.hdc_provinceselect);
        context = this;
        // Asks the scroll view to keep the hot-city section in view when the screen opens.
        pro_scorll.requestChildFocus(lay_hotCity, null);
        init();
    }

    private void init() {
        // The extras must contain "retClass", because getExtras is used with no null check.
        retClass = (Class) getIntent().getExtras().get("retClass");

        btn_left.setVisibility(View.INVISIBLE);
        btn_center.setBackgroundResource(R.drawable.btn_exit_red);
        // Confirm stays disabled until motorlist holds at least one province.
        btn_right.setEnabled(false);
        btn_center.setText(getString(R.string.str_btn_cancle));
        btn_right.setText(getString(R.string.str_btn_confirm));

        proList = AreaDictionary.loadProvincesWithRegions();
        // In "allPC" mode a synthetic entry with id "0" and the name "全国" goes first in the list.
        // The grid listeners later detect it by index 0 with that id and name.
        if ("allPC".equals(getIntent().getStringExtra("allPC"))) {
            ProvinceBean pb = new ProvinceBean();
            pb.setChecked(false);
            pb.setProvinceId("0");
            pb.setProvinceName("全国");
            proList.add(0, pb);
        }
        if (RecomCorpActivity.class.equals(retClass)) { //区域选择
            int height = (int) getResources().getDimension(R.dimen.gridview_space);
            // INVISIBLE keeps the view's space, so with the fixed height it serves as a spacer
            // above the grid.
            tv_province.setVisibility(View.INVISIBLE);
            tv_province.setHeight(height);
            lay_btns.setVisibility(View.VISIBLE);
            lay_hotCity.setVisibility(View.GONE);
            top = new TitleBarBuilder(this, "所在地区");
            View titleView = top.createView();
            btn_top = (Button) titleView.findViewById(R.id.btn_top);
            btn_top.setVisibility(View.VISIBLE);
            // Disabled until there is a selection, like btn_right.
            btn_top.setEnabled(false);
            // Returns the same result as onSubmit.
            btn_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent();
                    it.setClass(context, retClass);
                    it.putParcelableArrayListExtra("privinces", motorlist);
                    setResult(RESULT_OK, it);
                    finish();
                }
            });
            lay_top.addView(titleView, top.createLayoutParams());
            proAdapter = new ProvinceSelectAdapter(this, context, proList, 2);
            gd_proPanel.setAdapter(proAdapter);
            // This mode expects the "proSel" extra, since contains is called on it. A province is
            // pre-checked when its name appears anywhere in the string; for example, a proSel made
            // of two province names joined by a comma checks both provinces and unchecks every
            // other one.
            String proSel = getIntent().getStringExtra("proSel");
            if (!"".equals(proSel) && !"全国".equals(proSel)) {
                for (ProvinceBean pb : proAdapter.getProvinces()) {
                    if (proSel.contains(pb.getProvinceName())) {
                        pb.setChecked(true);
                        Province province = new Province();
                        // Province ids must parse as integers, because the returned Province
                        // objects store them as int.
                        province.setProvinceId(Integer.parseInt(pb.getProvinceId()));
                        province.setProvinceName(pb.getProvinceName());
                        province.setChecked(pb.isChecked());
                        motorlist.add(province);
                    } else {
                        pb.setChecked(false);
                    }
                }
                proAdapter.notifyDataSetChanged();
            }
            // A non-empty preselection enables both return buttons right away.
            if(!motorlist.isEmpty()){
                btn_top.setEnabled(true);
                btn_right.setEnabled(true);
            }

            gd_proPanel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> av, View v, int position, long id) {
                    // A tap on the leading "全国" entry always clears motorlist. If the entry was
                    // checked, only that entry is unchecked and both buttons are disabled. If it
                    // was unchecked, every entry, including itself, is marked checked, but nothing
                    // is added to motorlist.
                    if (position == 0 && "全国".equals(proAdapter.getProvinces().get(position).getProvinceName())) {
                        motorlist.clear();
                        if (proAdapter.getProvinces().get(position).isChecked()) {
                            proAdapter.getProvinces().get(position).setChecked(false);
                            btn_top.setEnabled(false);
                            btn_right.setEnabled(false);
                        } else {
                            for (ProvinceBean pb : proAdapter.getProvinces()) {
                                pb.setChecked(true);
                            }
                        }
                        proAdapter.notifyDataSetChanged();
                    } else {
                        // A tap on any single province unchecks the "全国" entry when it is present.
                        if (proAdapter.getProvinces().get(0).getProvinceId().equals("0") && "全国".equals(proAdapter.getProvinces().get(0).getProvinceName())) {
                            proAdapter.getProvinces().get(0).setChecked(false);
                        }

                        if (proAdapter.getProvinces().get(position).isChecked()) {
                            proAdapter.getProvinces().get(position).setChecked(false);
                            // The province is matched by integer id. The loop breaks right after
                            // the removal, because removing from an ArrayList while a for-each
                            // loop continues over it throws ConcurrentModificationException.
                            for (Province pv : motorlist) {
                                if (pv.getProvinceId() == Integer.parseInt(proAdapter.getProvinces().get(position).getProvinceId())) {
                                    motorlist.remove(pv);
                                    break;
                                }
                            }
                        } else {
                            // A newly checked province is copied into a Province object and
                            // appended to motorlist.
                            proAdapter.getProvinces().get(position).setChecked(true);
                            Province province = new Province();
                            province.setProvinceId(Integer.parseInt(proAdapter.getProvinces().get(position).getProvinceId()));
                            province.setProvinceName(proAdapter.getProvinces().get(position).getProvinceName());
                            province.setChecked(proAdapter.getProvinces().get(position).isChecked());
                            motorlist.add(province);
                        }
                        proAdapter.notifyDataSetChanged();
                        // Both return buttons are enabled exactly when motorlist is non-empty
                        // after the toggle.
                        if (!motorlist.isEmpty()) {
                            btn_top.setEnabled(true);
                            btn_right.setEnabled(true);
                        } else {
                            btn_top.setEnabled(false);
                            btn_right.setEnabled(false);
                        }
                    }
                }
            });
        } else { //城市选择
            lay_btns.setVisibility(View.GONE);
            top = new TitleBarBuilder(this, "请选择城市");
            lay_top.addView(top.createView(), top.createLayoutParams());
            // Hot cities come from AreaDictionary. When the list is null or empty, the whole hot
            // section is hidden.
            hotList = AreaDictionary.getCityList(context);
            if (hotList != null && hotList.size() > 0) {
                hotAdapter = new HotCityAdapter(context, hotList);
                gd_hotCity.setAdapter(hotAdapter);
                gd_hotCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int arg2, long arg3) {
                        String cName = hotAdapter.getCities().get(arg2).getName();
                        // A leading "全部" or "全省" entry returns at once: it passes the entry's id,
                        // its show text as cName and getfId as pId. Any other hot city opens
                        // CityLevelSelectActivity with request code 1.
                        if (arg2 == 0 && ("全部".equals(cName) || "全省".equals(cName))) {
                            Intent it = new Intent();
                            it.setClass(context, retClass);
                            it.putExtra("cId", hotAdapter.getCities().get(arg2).getId());
                            it.putExtra("cName", hotAdapter.getCities().get(arg2).getShow());
                            it.putExtra("pId", hotAdapter.getCities().get(arg2).getfId());
                            setResult(RESULT_OK, it);
                            finish();
                        } else {
                            startActivityForResult(new
                                    Intent(context, CityLevelSelectActivity.class).putExtra("pId", hotAdapter.getCities().get(arg2).getfId()).putExtra("cId", hotAdapter.getCities().get(arg2).getId()).putExtra("cName", hotAdapter.getCities().get(arg2).getName()), 1);
                        }
                    }

                });
            } else {
                lay_hotCity.setVisibility(View.GONE);
            }
            // Mode 1 is passed to the adapter here, and mode 2 in the multi-select branch.
            proAdapter = new ProvinceSelectAdapter(this, context, proList, 1);
            gd_proPanel.setAdapter(proAdapter);

            gd_proPanel.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int arg2, long arg3) {
                    // A province tap opens CitySelectActivity and forwards reqcode and allPC from
                    // this activity's own intent, plus the province id and name. The city picked
                    // there comes back with REQ_CITYLIST.
                    startActivityForResult(new Intent(context,
                            CitySelectActivity.class).putExtra("pId", proAdapter.getProvinces().get(arg2).getProvinceId()).putExtra("reqcode", getIntent().getIntExtra("reqcode", 0))
                            .putExtra("allPC", getIntent().getStringExtra("allPC")).putExtra("pName", proAdapter.getProvinces().get(arg2).getProvinceName()), RequestCode.REQ_CITYLIST);
                }

            });
        }

    }
    /**
     * Bound through the click attribute on btn_right; it returns motorlist exactly as the title
     * button does.
     */
    public void onSubmit(View view){
        Intent it = new Intent();
        it.setClass(context, retClass);
        it.putParcelableArrayListExtra("privinces", motorlist);
        setResult(RESULT_OK, it);
        finish();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for REQ_CITYLIST is forwarded. Its cId, cName and pId are copied into
        // a new intent for retClass, and this activity closes too. Any other result leaves the
        // picker open.
        if (requestCode == RequestCode.REQ_CITYLIST) {
            if (resultCode == RESULT_OK) {
                Intent it = new Intent();
                it.setClass(context, retClass);
                it.putExtra("cId", data.getStringExtra("cId"));
                it.putExtra("cName", data.getStringExtra("cName"));
                it.putExtra("pId", data.getStringExtra("pId"));
                setResult(RESULT_OK, it);
                finish();
            }
        }
    }

    /**
     * Bound to btn_center. setResult is not called, so the caller receives RESULT_CANCELED.
     */
    public void onCanle(View view) {
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page timing that onResume starts under the same page name.
        AnalyticsAgent.onPageEnd("ProvinceSelectActivity");
        AnalyticsAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onPageStart("ProvinceSelectActivity");
        AnalyticsAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // reqcode 1 posts "FROMCITY_SELECT_CLOSED" and reqcode 2 posts "TOCITY_SELECT_CLOSED" on
        // the default EventBus. Any other value, including a missing extra, posts nothing.
        if (1 == getIntent().getIntExtra("reqcode", 0)) {
            EventBus.getDefault().post("FROMCITY_SELECT_CLOSED");
        } else if (2 == getIntent().getIntExtra("reqcode", 0)) {
            EventBus.getDefault().post("TOCITY_SELECT_CLOSED");
        }
        ActivityStack.getInstance().removeActivity(this);
    }


}
