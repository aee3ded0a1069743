/*
 * Binds FriendsBean rows for the list built by FriendsListCallback. A bean with isLabel "1" is a
 * group header; any other bean is a contact. Contact rows choose among a status text, a prize
 * icon, the tv_lingqu view and the tv_yaoqing view from the bean's isins, auth, isaw and isiv
 * flags. Each bind attaches new ClaimClickListener and InviteClickListener objects that hold this
 * adapter, the holder and the bean, so clicks reach the activity and mode fields here.
 */
package com.beldalin.ttsldriver.drivercommunity.friends;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.FriendsBean;
import com.beldalin.ttsldriver.util.BaseListAdapter;
import com.beldalin.ttsldriver.util.ViewHolder;

import java.util.List;

class FriendsAdapter extends BaseListAdapter<FriendsBean> {

    /**
     * Read by the click listeners to reach the activity's context and sendInviteSms.
     */
    final FriendsActivity activity;

    /**
     * Stays 0 unless the five-argument constructor is used. SendSmsSubmitListener passes it on to
     * sendInviteSms.
     */
    int mode;

    public FriendsAdapter(FriendsActivity activity, Context context, List<FriendsBean> list, int layoutId) {
        super(context, list, layoutId);
        this.activity = activity;
    }

    public FriendsAdapter(FriendsActivity activity, Context context, int mode, List<FriendsBean> list, int layoutId) {
        this(activity, context, list, layoutId);
        this.mode = mode;
    }

    @Override
    public void convert(final ViewHolder holder, final FriendsBean bean) {
        LinearLayout infoLayout = holder.getView(R.id.linear_info);
        TextView nameTextView = holder.getView(R.id.tv_name);
        TextView phoneTextView = holder.getView(R.id.tv_phone);
        RelativeLayout operationLayout = holder.getView(R.id.relative_operate);
        TextView statusTextView = holder.getView(R.id.tv_status);
        ImageView prizeImageView = holder.getView(R.id.img_get_prize);
        TextView lingquTextView = holder.getView(R.id.tv_lingqu);
        TextView yaoqingTextView = holder.getView(R.id.tv_yaoqing);
        TextView labelTextView = holder.getView(R.id.tv_label);

        // Both branches set the visibility of the header and contact sections, so a row never
        // shows both at once.
        if ("1".equals(bean.getIsLabel())) {
            infoLayout.setVisibility(View.GONE);
            operationLayout.setVisibility(View.GONE);
            labelTextView.setVisibility(View.VISIBLE);
            labelTextView.setText(bean.getLabel());
        } else {
            infoLayout.setVisibility(View.VISIBLE);
            operationLayout.setVisibility(View.VISIBLE);
            labelTextView.setVisibility(View.GONE);
            nameTextView.setText(bean.getName());
            phoneTextView.setText(bean.getPhone());

            // Installed contact: all four action views are hidden first, then at most one branch
            // below reveals what applies.
            if ("1".equals(bean.getIsins())) {
                String auth = bean.getAuth();
                String isaw = bean.getIsaw();

                statusTextView.setVisibility(View.GONE);
                prizeImageView.setVisibility(View.GONE);
                lingquTextView.setVisibility(View.GONE);
                yaoqingTextView.setVisibility(View.GONE);

                // An auth value other than "1" outranks every other flag. For example, auth "0"
                // with isaw "1" still shows only the unverified text and no prize icon.
                if (!"1".equals(auth)) {
                    statusTextView.setVisibility(View.VISIBLE);
                    statusTextView.setText("未认证用户");
                    statusTextView.setTextColor(activity.getResources().getColor(R.color.black_two));
                } else if ("1".equals(isaw)) {
                    statusTextView.setVisibility(View.VISIBLE);
                    statusTextView.setTextColor(activity.getResources().getColor(R.color.black_three));
                    statusTextView.setText("已认证用户");
                    prizeImageView.setVisibility(View.VISIBLE);
                } else if ("1".equals(bean.getIsiv())) {
                    lingquTextView.setVisibility(View.VISIBLE);
                } else {
                    statusTextView.setVisibility(View.VISIBLE);
                    statusTextView.setTextColor(activity.getResources().getColor(R.color.black_three));
                    statusTextView.setText("已认证用户");
                    lingquTextView.setVisibility(View.GONE);
                }
            } else {
                statusTextView.setVisibility(View.GONE);
                prizeImageView.setVisibility(View.GONE);
                lingquTextView.setVisibility(View.GONE);
                yaoqingTextView.setVisibility(View.VISIBLE);

                if ("1".equals(bean.getIsiv())) {
                    yaoqingTextView.setText("再次邀请");
                } else {
                    yaoqingTextView.setText("邀请");
                }
            }

            // 领取点击监听器
            lingquTextView.setOnClickListener(new ClaimClickListener(this, holder, bean));

            // 邀请点击监听器
            yaoqingTextView.setOnClickListener(new InviteClickListener(this, holder, bean));
        }
    }

}
