/*
 * Shows a list of banks to pick from, built from a string array resource in which each entry is
 * split on commas into an id and a display name. The list, the adapter and the search field are
 * all wired to this activity: the adapter gets the parsed list, a text watcher is attached to the
 * name field, and an item click listener is attached to the list. The activity is pushed onto
 * ActivityStack when created and removed when destroyed, and it reports page start and end to
 * AnalyticsAgent on resume and pause.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.analytics.agent.AnalyticsAgent;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.BankTypeBean;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.TitleBarBuilder;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 银行类型选择
 * 
 */
public class BanksTypeSelAcitity extends FinalActivity {

	@ViewInject(id = R.id.lay_top)
	private LinearLayout topLay;

	@ViewInject(id = R.id.lst_bank_type)
	private ListView bkTypeLst;
	@ViewInject(id = R.id.et_bksName)
	EditText bkTypeNmEt;

	List<BankTypeBean> bkTpDataLst = null;
	BankTypeAdapter bkTpAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_type_lst);
		// Paired with removeActivity in onDestroy, so the shared stack only holds activities that
		// are still alive.
		ActivityStack.getInstance().pushActivity(this);
		AnalyticsAgent.init(this);

		TitleBarBuilder builder = new TitleBarBuilder(this, "选择银行");
		topLay.addView(builder.createView(), builder.createLayoutParams());
		// initViews runs before initData, so the search watcher is attached before the list and
		// adapter exist.
		initViews();
		initData();
	}

	public void initViews() {
		bkTypeNmEt.addTextChangedListener(new BankTypeSearchWatcher(this));
	}

	public void initData() {
		String[] bkTpLst = getResources().getStringArray(R.array.hdb_banks_lst);
		int arryLen = bkTpLst.length;
		bkTpDataLst = new ArrayList<BankTypeBean>();
		for (int i = 0; i < arryLen; i++) {
			// The first comma field becomes the id and the second the name; "A,B,C" gives id "A"
			// and name "B". An entry with no comma makes bkTp[1] throw
			// ArrayIndexOutOfBoundsException.
			String[] bkTp = bkTpLst[i].split(",");
			BankTypeBean bkTpBean = new BankTypeBean();
			bkTpBean.setBkTpId(bkTp[0]);
			bkTpBean.setBkTpName((bkTp[1]));
			bkTpDataLst.add(bkTpBean);
		}
		bkTpAdapter = new BankTypeAdapter(this, this, bkTpDataLst);
		bkTypeLst.setAdapter(bkTpAdapter);
		bkTypeLst.setOnItemClickListener(new BankTypeItemClickListener(this));
	}

	@Override
	public void onPause() {
		super.onPause();
		// This page name must match the one passed to onPageStart in onResume so the two calls
		// pair up.
		AnalyticsAgent.onPageEnd("BanksTypeSelAcitity");
		AnalyticsAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart("BanksTypeSelAcitity");
		AnalyticsAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().removeActivity(this);
	}
}
