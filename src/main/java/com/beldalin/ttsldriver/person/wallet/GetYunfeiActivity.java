/*
 * Shows the driver's freight cash-out records as a paged list loaded from the wallet service. init
 * sets the list listener, builds the phone-keyed preferences and requests page 1. Each request is
 * signed with an MD5 of the token, page, page size and wallet key, and the reply goes to
 * CashOutListCallBack along with the mode. Pull-to-refresh reloads page 1. dividePage asks for the
 * next page only while the adapter holds fewer rows than recordCount. hasFoot keeps the footer
 * view from being added or removed twice.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.GetYunfeiBean;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.etms.view.PagingListener;
import com.beldalin.ttsldriver.view.XListView;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.NoDataAdapter;
import com.beldalin.ttsldriver.util.Md5Util;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

//运费提现记录
public class GetYunfeiActivity extends FinalActivity implements PagingListener{
    String TAG="GetYunfeiActivity";
    @ViewInject(id = R.id.getyunfei_listview)
    XListView getyunfei_listview;

    @ViewInject(id=R.id.lay_refresh)
    LinearLayout lay_refresh;
    @ViewInject(click = "back", id = R.id.lay_back)
    LinearLayout lay_back;
    @ViewInject(id=R.id.tv_tag)
    TextView tv_tag;

    private View footView;
    Boolean hasFoot = false;
    private AppPreferences userMsg,uspf_telphone;
    /**
     * Also sent as PageSize and signed, so both must stay in step.
     */
    private static int pagesize = 10;
    private int pageindex = 1;


    private String getUpdateListUrl= UrlBean.getBaseUrl()+"/Wallet/QryCashOutOrderList";

    List<GetYunfeiBean> updateList= new ArrayList<>();
    CashOutAdapter adapter ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getyunfei);
        ActivityStack.getInstance().pushActivity(this);
        init();
    }
    private void init(){
        tv_tag.setText("运费提现");

        getyunfei_listview.setXListViewListener(this);
        footView = this.getLayoutInflater().inflate(
                R.layout.xlistview_footer, null);

        userMsg =new AppPreferences(this);
        // Preferences keyed by the logged-in phone number; the token used for signing comes from
        // here, so this must be built before initData runs.
        uspf_telphone =new AppPreferences(this,userMsg.getPhoneNum());
        initData(0);
    }

    public void initData( final int mode){
        try {

            // TYPE_LOAD_MORE (2) moves one page on, e.g. 3 becomes 4; any other mode (0 for the
            // first load, 1 for refresh) goes back to page 1.
            pageindex = mode==TYPE_LOAD_MORE?pageindex+1:1;
            // One snapshot of the page number is used for both the Page parameter and the
            // signature, so the two always agree.
            int pageindex0 = pageindex;
            AjaxParams ajaxParams = RequestParamsFactory.createParams(this);
            ajaxParams.put("Page",pageindex0+"");
            ajaxParams.put("PageSize",pagesize+"");

            // The signature is the MD5 of token + page + page size + wallet key, e.g. token + "2"
            // + "10" + key for page 2; it is built from the same values sent as Page and PageSize.
            ajaxParams.put("SignData",
                    Md5Util.md5(new StringBuffer().append(uspf_telphone.getLogonBean().getToken())
                    .append(pageindex0)
                    .append(pagesize)
                    .append(UrlBean.walletKey).toString())
            );
            // The loading view is shown only on the first load, not on refresh or paging.
            if (mode==0){
                lay_refresh.setVisibility(View.VISIBLE);
            }
            new FinalHttp().post(getUpdateListUrl, ajaxParams, new CashOutListCallBack(this,mode));
        }catch (Exception e){
            Log.e("msg",e.getMessage());

        }
    }

    @Override
    public void onRefresh() {
        initData(1);
    }

    /**
     * 分页
     */
    @Override
    public void dividePage() {
        // A null adapter means no page has been shown yet, so no further page is requested.
        if (null!=adapter && adapter.getCount()<recordCount){
            initData(TYPE_LOAD_MORE);
        }
    }
    /**
     * Static, so the value is shared by every instance of this screen.
     */
    static int recordCount;

    public static final int TYPE_LOAD_MORE=2;
    /**
     * 沒数据
     */
    public void noDataShow(){
        List<String> list=new ArrayList<String>();
        list.add("暂无数据");
        NoDataAdapter adapter=new NoDataAdapter(this,list);
        getyunfei_listview.setAdapter(adapter);
    }

    /**
     * 加footview
     */
    public void addFoot(){
        // The guard adds the footer at most once; removeFoot clears the flag so it can be added
        // again.
        if (!hasFoot){
            getyunfei_listview.addFooterView(footView);
            hasFoot=true;
        }
    }


    /**
     *取消FootView
     */
    public void removeFoot(){
        if (hasFoot){
            getyunfei_listview.removeFooterView(footView);
            hasFoot=false;
        }
    }

    public void back(View v) {
        onBackPressed();
    }
}
