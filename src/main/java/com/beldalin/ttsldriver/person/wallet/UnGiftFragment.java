/*
 * Lists unclaimed gift vouchers with paging, select-all and a claim button. A refresh resets the
 * page to 1, and loadGifts posts the request; UnGiftCallBack then fills gifts, the adapter and the
 * selection counters. Scrolling to the end raises the page number and requests more.
 * refreshCheckState recomputes the checked ids, the count and the select-all icon from gifts, and
 * the claim button routes by the stored audit status. A padid argument switches requests to type 2
 * and hides the bottom bar.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.UnGiftBean;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.beldalin.ttsldriver.view.XListView;
import com.beldalin.ttsldriver.view.XListViewListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class UnGiftFragment extends Fragment implements View.OnClickListener, XListViewListener {
    @ViewInject(R.id.lv_ungift)
    XListView listView;
    @ViewInject(R.id.ll_bottom)
    LinearLayout bottomLayout;
    @ViewInject(R.id.ll_choose)
    private LinearLayout chooseLayout;
    @ViewInject(R.id.iv_choose)
    private ImageView chooseIcon;
    @ViewInject(R.id.tv_totalnum)
    private TextView totalNumText;
    @ViewInject(R.id.btn_next_submit)
    private Button submitButton;
    UnGiftAdapter adapter;
    Dialog loadingDialog;
    /**
     * Taken from the padid argument. Empty or null selects the type 1 list with the selection bar;
     * otherwise the type 2 list is requested and the bar is hidden.
     */
    String padId;
    /**
     * page is the next 1-based page to request, sent as pg; totalCount comes from the response's
     * rct field and caps paging.
     */
    int page = 1, totalCount = 0;
    /**
     * Tracks whether footerView is attached, so it is added or removed only when its state
     * actually changes.
     */
    private Boolean footerAdded = false;
    private View footerView;
    List<UnGiftBean> gifts = new ArrayList<UnGiftBean>();
    private boolean allChecked = false;
    /**
     * Comma-joined redid values of the checked gifts, rebuilt by refreshCheckState and passed to
     * ApplyGiftActivity on submit.
     */
    private String checkedIds;
    /**
     * Set by UnGiftCallBack when any gift has a non-zero tp; it gates the select-all toggle.
     */
    boolean hasSelectable = false;
    /**
     * Number of gifts with a non-zero tp, compared with the checked count to decide the select-all
     * icon.
     */
    int selectableCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userHelper = new AppPreferences(getActivity());
        if (getArguments() != null) {
            padId = getArguments().getString("padid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_un_gift, container, false);
        ViewUtils.inject(this, view);
        listView.setPageName("UnGiftFragment");
        listView.setXListViewListener(this);
        footerView = getActivity().getLayoutInflater().inflate(R.layout.xlistview_footer, null);
        loadingDialog = DialogUtils.createLoadingDialog(getActivity(), getString(R.string.str_loading), true);
        chooseLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // An adapter over the shared gifts list exists before the first response, so
        // refreshCheckState has one to notify; the callback replaces it when page 1 returns gifts.
        adapter = new UnGiftAdapter(this, getActivity(), gifts, R.layout.activity_ungift_list_item);
        listView.startRefresh();

        return view;
    }

    /**
     * stat is sent as the type parameter, and the current page field is sent as pg, so callers set
     * page before calling.
     */
    public void loadGifts(String stat, String padid) {
        AjaxParams params = RequestParamsFactory.createParams(getActivity());
        params.put("type", stat);
        params.put("padid", padid);
        params.put("pg", String.valueOf(page));

        FinalHttp fh = new FinalHttp();
        // The callback receives padid so that it can decide whether to show the bottom bar.
        fh.post(url, params, new UnGiftCallBack(this, padid));
    }

    public void showFooter() {
        if (!footerAdded) {
            listView.addFooterView(footerView);
            footerAdded = true;
        }
    }

    public void hideFooter() {
        if (footerAdded) {
            listView.removeFooterView(footerView);
            footerAdded = false;
        }
    }

    @Override
    public void onRefresh() {
        // Select-all, the count and the submit button go back to their unchecked defaults because
        // the page-1 response replaces the list.
        page = 1;
        allChecked = false;
        chooseIcon.setImageResource(R.mipmap.unchecked);
        totalNumText.setText("0");
        submitButton.setEnabled(false);
        if(!TextUtils.isEmpty(padId)){
            bottomLayout.setVisibility(View.GONE);
            loadGifts("2",padId);
        }
        else{
            loadGifts("1","");
        }

    }

    @Override
    public void onXlistScroll(int i, int i2, int i3) {}

    @Override
    public void onScrollStateChanged(int state) {
        //停止滚动且滑到最后一项时加载下一页
        Boolean isLastRow = Boolean.valueOf(state == OnScrollListener.SCROLL_STATE_IDLE && (listView.getLastVisiblePosition() == (listView.getCount() - 1)));
        if (isLastRow) {
            // No further page is requested when fewer than 10 gifts are loaded or all totalCount
            // records are present. For example, with 20 of 25 loaded and page at 2, the next
            // request asks for page 3.
            if (gifts == null || gifts.size() < 10 || gifts.size() >= totalCount) {
                return;
            }

            // The footer shows loading progress and is hidden again by the callback's finally
            // block or its onFailure.
            showFooter();
            page++;
            if(!TextUtils.isEmpty(padId)){
                loadGifts("2",padId);
            }
            else{
                loadGifts("1","");
            }
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPageEnd("UnGiftFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsAgent.onPageStart("UnGiftFragment");
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.ll_choose:
                // Without any gift of non-zero tp, the toggle only toasts and changes nothing.
                if (!hasSelectable) {
                    ToastUtils.show("无可选礼品券！");
                    return;
                }
                if (allChecked) {
                    allChecked = false;
                    chooseIcon.setImageResource(R.mipmap.unchecked);
                    // Unchecking clears every gift, including the ones that were not selectable.
                    for (UnGiftBean gift : gifts) {
                        gift.setChecked(false);
                    }
                } else {
                    allChecked = true;
                    chooseIcon.setImageResource(R.mipmap.check);
                    for (UnGiftBean gift : gifts) {
                        //tp 为 0 的礼品券不能选中
                        if (gift.getTp() != 0) {
                            gift.setChecked(true);
                        } else {
                            gift.setChecked(false);
                        }
                    }
                }
                refreshCheckState();
                break;
            case R.id.btn_next_submit:
                // Both dialogs are built on every tap, although at most one of them is shown.
                final MessageDialog authenDialog = new MessageDialog(getActivity(), "提示", "你还未认证通过，暂不能领取奖品，请上传照片行认证", "去认证", "取消");
                authenDialog.setSubmitCallback(new GiftAuthSubmitListener(this));
                final MessageDialog contactDialog = new MessageDialog(getActivity(), "提示", "资料审核中，如有疑问请拨打客服电话" + AppHelper.getServicePhone(userHelper.getBrandType()), "联系客服", "取消");
                contactDialog.setSubmitCallback(new PublishClickListener(this));
                // The audit status comes from preferences keyed by the stored phone number. "1"
                // opens the claim screen with checkedIds, "0" offers the customer-service dialog,
                // and any other value, including null, shows the authentication dialog.
                AppPreferences appPreferences = new AppPreferences(getActivity());
                String textPn = appPreferences.getPhoneNum();
                AppPreferences textPreferences = new AppPreferences(getActivity(), textPn);
                String auditStatus = textPreferences.getLogonBean().getAuditStatus();//审核状态
                if ("1".equals(auditStatus)) {//1 = 审核通过
                    ApplyGiftActivity.launch(getActivity(), checkedIds);
                } else if ("0".equals(auditStatus)) {
                    contactDialog.show();
                } else {
                    authenDialog.show();
                }
                break;
        }
    }

    /**
     * Recomputes all selection state from gifts: the checked count, the comma-joined ids, the
     * submit button and the select-all icon. For example, checked gifts with redid 7 and 9 give
     * checkedIds "7,9" and a count of 2, and with selectableCount 2 the icon shows checked. When
     * selectableCount is 0, zero checked also matches, so the icon turns checked.
     */
    final void refreshCheckState() {
        int totalCheck = 0;
        StringBuffer ids = new StringBuffer();
        adapter.notifyDataSetChanged();
        for (UnGiftBean bean : gifts) {
            if (bean.isChecked()) {
                totalCheck++;
                // The buffer is empty until the first id is added, so commas go only between ids.
                if (TextUtils.isEmpty(ids)) {
                    ids.append(bean.getRedid());
                } else {
                    ids.append("," + bean.getRedid());
                }
            }
        }
        checkedIds = ids.toString();
        if (totalCheck > 0) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
        totalNumText.setText("" + totalCheck);
        if (totalCheck == selectableCount) {
            allChecked = true;
            chooseIcon.setImageResource(R.mipmap.check);
        } else {
            allChecked = false;
            chooseIcon.setImageResource(R.mipmap.unchecked);
        }
    }

    /**
     * Created in onCreate and read when the claim button builds the customer-service message.
     */
    private AppPreferences userHelper;

    /**
     * Endpoint for the unclaimed prizes list, built from the base URL once per fragment instance.
     */
    private String url = UrlBean.getBaseUrl() + "/AppV48/GetUnredeemPrizes";
}
