/*
 * Lists the phone contacts that have a number, lets the user tick them, and posts the ticked name
 * and phone pairs to the RecommendToContacts URL. Contacts are read once in onCreate and handed to
 * ContactsAdapter. ContactItemClickListener and ContactsClearClickListener get this activity to
 * handle row taps and clearing. The title bar button and btn_right both call onSubmit, and both
 * start disabled with the label at zero selected. ConcatersListCallBack also gets this activity to
 * handle the post result. The activity is registered with ActivityStack and reports page start and
 * end to analytics.
 */
package com.beldalin.ttsldriver.person;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.ContactBean;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.TitleBarBuilder;

import java.util.ArrayList;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

/**
 * 从手机通讯录选择联系人，推荐给他们
 */
public class ConcatersListActivity extends FinalActivity {
    @ViewInject(id = R.id.lay_top)
    LinearLayout lay_top;
    @ViewInject(id = R.id.lv_content)
    ListView listView;
    @ViewInject(id = R.id.btn_left)
    Button btn_left;
    @ViewInject(id = R.id.btn_right, click = "onSubmit")
    Button btn_right;
    @ViewInject(id = R.id.tv_clear)
    TextView clearText;
    /**
     * The title bar button is built in code, so it is looked up by hand instead of injected.
     */
    Button btn_top;

    Activity mContext;
    Dialog dialog;
    ContactsAdapter adapter;
    /**
     * Built once, when the activity object is created, from the UrlBean prefix.
     */
    private final String recommendUrl = UrlBean.getUrlPrex() + "/RecommendToContacts";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concaters_list);
        ActivityStack.getInstance().pushActivity(this);
        AnalyticsAgent.init(this);
        mContext = this;
        TitleBarBuilder builder = new TitleBarBuilder(this, "通讯录");
        View titleView = builder.createView();
        btn_top = (Button) titleView.findViewById(R.id.btn_top);
        btn_top.setText("推荐");
        btn_top.setVisibility(View.VISIBLE);
        // Wired by hand to onSubmit, because this button does not get an injected click handler.
        btn_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit(v);
            }
        });
        lay_top.addView(titleView, builder.createLayoutParams());

        // Contacts are read synchronously here, before the list gets its adapter.
        adapter = new ContactsAdapter(this, this, loadContacts());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ContactItemClickListener(this));
        clearText.setOnClickListener(new ContactsClearClickListener(this));
        // Initial state: nothing selected and both submit buttons disabled.
        btn_left.setText("已选0人");
        btn_top.setEnabled(false);
        btn_right.setEnabled(false);
    }

    /** 读取手机通讯录，按拼音排序 */
    private ArrayList<ContactBean> loadContacts() {
        ArrayList<ContactBean> contacts = new ArrayList<ContactBean>();
        // The projection order fixes the column indexes read below: 0 name, 1 number, 2 sort key.
        // Rows come back sorted by that sort key.
        Cursor cursor = getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.DISPLAY_NAME, Phone.NUMBER, Phone.SORT_KEY_PRIMARY}, null, null,
                Phone.SORT_KEY_PRIMARY);
        // A null cursor gives an empty list.
        if (cursor == null) {
            return contacts;
        }
        while (cursor.moveToNext()) {
            String name = cursor.getString(0);
            String phone = cursor.getString(1);
            String namePy = cursor.getString(2);
            // Rows without a number are skipped, and a contact without a name is shown by its
            // number.
            if (StringUtils.isEmptyOrNull(phone)) {
                continue;
            }
            if (StringUtils.isEmptyOrNull(name)) {
                name = phone;
            }
            // Spaces and dashes are removed from the number, so "010-1234 5678" becomes
            // "01012345678". The sort key falls back to the name when it is empty.
            contacts.add(new ContactBean(name, phone.replace(" ", "").replace("-", ""),
                    StringUtils.isEmptyOrNull(namePy) ? name : namePy));
        }
        cursor.close();
        return contacts;
    }

    /** 提交所选联系人 */
    public void onSubmit(View v) {
        // Builds "name,phone;" for each ticked contact; two contacts give "A,111;B,222" once the
        // last ';' is cut below.
        StringBuilder selected = new StringBuilder();
        for (ContactBean contact : adapter.getContacts()) {
            if (contact.getIsCheck()) {
                selected.append(contact.getName()).append(",").append(contact.getPhone()).append(";");
            }
        }
        // Nothing ticked: no dialog and no request.
        if (selected.length() == 0) {
            return;
        }
        selected.setLength(selected.length() - 1);
        dialog = DialogUtils.createLoadingDialog(mContext, "提交中，请稍候...", true);
        dialog.show();
        AjaxParams params = RequestParamsFactory.createParams(mContext);
        params.put("ct", selected.toString());
        // Posts asynchronously; the loading dialog stays up until the callback handles the result.
        new FinalHttp().post(recommendUrl, params, new ConcatersListCallBack(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onPageStart("ConcatersListActivity");
        AnalyticsAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsAgent.onPageEnd("ConcatersListActivity");
        AnalyticsAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
    }
}
