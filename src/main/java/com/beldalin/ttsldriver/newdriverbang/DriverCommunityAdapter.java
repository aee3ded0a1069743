/*
 * Binds each community post in a list to a recycled row view and resets every child view from the
 * post on each call, since a reused row still carries the previous post's state. The header style
 * is chosen by the post's stp field. Tags, praise, location and read count follow string flags on
 * the bean. Pictures feed an image grid adapter kept per row, and up to two replies are parsed
 * from a JSON array into new text views. Taps go to small listener classes that reach the fragment
 * through host, and the share data built here goes to the share listener.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppConfigStore;
import com.beldalin.ttsldriver.bean.DriverCommunityBean;
import com.beldalin.ttsldriver.bean.ShareBean;
import com.beldalin.ttsldriver.dictionaries.BrandIcons;
import com.beldalin.ttsldriver.drivercommunity.ImageGridAdapter;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.view.CircleImageView;
import com.beldalin.ttsldriver.view.EmoticonParser;
import com.beldalin.ttsldriver.view.MyGridView;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DriverCommunityAdapter extends BaseAdapter {
    final DriverHelpFragment host;
    private BitmapUtils headLoader; // 头像
    private BitmapUtils imageLoader;
    /**
     * The adapter keeps the caller's list itself rather than a copy, so edits to that list appear
     * once the list view is told the data changed.
     */
    private List<DriverCommunityBean> beans;


    /**
     * Both loaders are built from host.activity, so the fragment's activity must already be set.
     * Each caches in memory and on disk and shows its placeholder both while loading and when
     * loading fails.
     */
    public DriverCommunityAdapter(DriverHelpFragment host, Context context, List beans) {
        this.host = host;
        headLoader = new BitmapUtils(host.activity);
        headLoader.configMemoryCacheEnabled(true).configDiskCacheEnabled(true).configDefaultLoadingImage(R.mipmap.default_head).configDefaultLoadFailedImage(R.mipmap.default_head).configDefaultAutoRotation(true);
        imageLoader = new BitmapUtils(host.activity);
        imageLoader.configMemoryCacheEnabled(true).configDiskCacheEnabled(true).configDefaultLoadingImage(R.mipmap.sijibang_list_default).configDefaultLoadFailedImage(R.mipmap.sijibang_list_default).configDefaultAutoRotation(true);
        this.beans = beans;

    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it names a row slot rather than a particular post.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;


        // Child views are looked up only when a fresh row is inflated; the holder kept in the
        // row's tag spares that lookup when a row is reused.
        if (convertView == null) {
            holder = new Holder(host);
            convertView = host.activity.getLayoutInflater().inflate(
                    R.layout.helpdynamicitem, null);
            holder.headImage = (CircleImageView) convertView
                    .findViewById(R.id.img_head);
            holder.authIcon = (ImageView) convertView
                    .findViewById(R.id.img_auth_state);
            holder.driverNameText = (TextView) convertView
                    .findViewById(R.id.tv_drivername);
            holder.regNameText = (TextView) convertView
                    .findViewById(R.id.tv_regname);
            holder.carBrandIcon = (ImageView) convertView
                    .findViewById(R.id.img_car_brand);
            holder.gradeIcon = (ImageView) convertView
                    .findViewById(R.id.img_grade);
            holder.acquaintanceTag = (TextView) convertView.findViewById(R.id.tv_shuren);
            holder.readCountText = (TextView) convertView.findViewById(R.id.tv_count);
            holder.pinnedTag = (TextView) convertView.findViewById(R.id.tv_zhiding);
            holder.featuredTag = (TextView) convertView
                    .findViewById(R.id.tv_jinghua);
            holder.rewardTag = (TextView) convertView
                    .findViewById(R.id.tv_jiangli);
            holder.locationIcon = (ImageView) convertView.findViewById(R.id.img_loc);
            holder.replyDivider = convertView.findViewById(R.id.view_relply_line);
            holder.locationText = (TextView) convertView.findViewById(R.id.tv_locationdes);
            holder.remarkText = (TextView) convertView.findViewById(R.id.tv_remark);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);

            holder.praiseLayout = (FrameLayout) convertView.findViewById(R.id.lay_prise);
            holder.praiseText = (TextView) convertView.findViewById(R.id.tv_prise);
            holder.shareText = (TextView) convertView.findViewById(R.id.tv_share);
            holder.replyText = (TextView) convertView.findViewById(R.id.tv_reply);
            holder.plusOneText = (TextView) convertView.findViewById(R.id.tv_addone);
            holder.replyLayout = (LinearLayout) convertView.findViewById(R.id.layout_reply);
            holder.picGrid = (MyGridView) convertView.findViewById(R.id.gv_pics);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // From here on, every view is set on each call, hidden state included, because a reused
        // row keeps whatever the previous post left on it.
        final DriverCommunityBean bean = beans.get(position);
        // A post whose stp is "2" gets a fixed head image, the audit_duoduo auth icon, a red name
        // and the icon_tongshuai grade icon, with no brand or acquaintance tag. Any other post
        // uses its own head image and fields.
        if ("2".equals(bean.getStp())) {
            headLoader.display(holder.headImage, AppConfigStore.getInstance().getDuoduoHead());
            holder.authIcon.setImageResource(R.mipmap.audit_duoduo);
            holder.driverNameText.setTextColor(host.getResources().getColor(R.color.red_text));

            holder.carBrandIcon.setVisibility(View.GONE);
            holder.acquaintanceTag.setVisibility(View.GONE);

            holder.gradeIcon.setVisibility(View.VISIBLE);
            holder.gradeIcon.setImageResource(R.mipmap.icon_tongshuai);
        } else {
            // 普通司机
            headLoader.display(holder.headImage, bean.getDpic());

            // The grade id picks a pair from getRankIcons: element 0 is the grade icon and element
            // 1 the auth icon. With no id, or no pair returned, the auth icon is cleared and the
            // grade icon hidden.
            if (!StringUtils.isEmptyOrNull(bean.getGrdid())) {
                int[] icons = AppHelper.getRankIcons(Integer.parseInt(bean.getGrdid()));
                if (icons != null) {
                    holder.gradeIcon.setImageResource(icons[0]);
                    holder.authIcon.setImageResource(icons[1]);
                    holder.gradeIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.authIcon.setImageBitmap(null);
                    holder.gradeIcon.setVisibility(View.GONE);
                }
            } else {
                holder.authIcon.setImageBitmap(null);
                holder.gradeIcon.setVisibility(View.GONE);
            }

            holder.driverNameText.setTextColor(host.getResources().getColor(R.color.light_blue));
            // A brand id maps to an icon resource, and a result of 0 means there is none. The icon
            // is hidden in that case as well as when the id is empty.
            if (!StringUtils.isEmptyOrNull(bean.getVbid())) {
                int resId = BrandIcons.getBrandIcon(Integer.parseInt(bean.getVbid()));
                if (resId != 0) {
                    holder.carBrandIcon.setImageResource(resId);
                    holder.carBrandIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.carBrandIcon.setVisibility(View.GONE);
                }
            }else{
                holder.carBrandIcon.setVisibility(View.GONE);

            }
            // The acquaintance tag shows only when isfr is exactly "1"; any other value hides it.
            if (!StringUtils.isEmptyOrNull(bean.getIsfr()) && "1".equals(bean.getIsfr())) {
                holder.acquaintanceTag.setVisibility(View.VISIBLE);
            } else {
                holder.acquaintanceTag.setVisibility(View.GONE);
            }

        }
        // The divider starts hidden on every bind and is shown again below only when the post
        // carries replies.
        holder.replyDivider.setVisibility(View.GONE);

        String regname = bean.getRegN();

        String name = bean.getDrNm();
        holder.driverNameText.setText(name);
        holder.regNameText.setText(regname);
        // Each of the pinned, featured and reward tags shows only when its flag is exactly "1";
        // any other value, null included, hides it.
        if ("1".equals(bean.getIstop())) {
            holder.pinnedTag.setVisibility(View.VISIBLE);
        } else {
            holder.pinnedTag.setVisibility(View.GONE);
        }
        if ("1".equals(bean.getIsess())) {
            holder.featuredTag.setVisibility(View.VISIBLE);
        } else {
            holder.featuredTag.setVisibility(View.GONE);
        }
        if ("1".equals(bean.getIsprz())) {
            holder.rewardTag.setVisibility(View.VISIBLE);
        } else {
            holder.rewardTag.setVisibility(View.GONE);
        }

        // An empty remark is cleared as well as hidden, because the share content below is read
        // back from this view's text.
        if (!StringUtils.isEmptyOrNull(bean.getRk())) {
            holder.remarkText.setText(AppHelper.buildHighlightedText(host.activity, bean.getTit(), bean.getRk(), 140));
            holder.remarkText.setVisibility(View.VISIBLE);
        } else {
            holder.remarkText.setText("");
            holder.remarkText.setVisibility(View.GONE);
        }
        holder.replyText.setText("回复" + "  " + bean.getRpCt());
        // A post counts as praised only when isp is "1" and the session token differs from the
        // fixed literal. The praise area is then disabled; otherwise it is enabled again, which
        // matters when the row has been reused.
        if ("1".equals(bean.getIsp()) && !"XXXXXXXXXXXXXXXX".equals(host.userSession.getLogonBean().getToken())) {
            holder.praiseText.setText("已赞" + bean.getpCt());
            holder.praiseLayout.setEnabled(false);
        } else {
            holder.praiseText.setText("赞"+bean.getpCt());
            holder.praiseLayout.setEnabled(true);
        }

        // The location text shows only when isl is "1", and its icon only when a location string
        // exists too. Otherwise both are hidden.
        if ("1".equals(bean.getIsl())) {
            holder.locationText.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmptyOrNull(bean.getLoc())) {
                holder.locationIcon.setVisibility(View.VISIBLE);
                holder.locationText.setText(bean.getLoc());
            } else {
                holder.locationIcon.setVisibility(View.GONE);
                holder.locationText.setText("");
            }
        } else {
            holder.locationIcon.setVisibility(View.GONE);
            holder.locationText.setText(host.activity.getResources().getString(R.string.str_hideloc));
            holder.locationText.setVisibility(View.GONE);
        }
        String trquanN = bean.getZtcnt();
        // The read count shows only for a non-empty value other than "0". For example, "12"
        // becomes "12人已阅".
        if (!StringUtils.isEmptyOrNull(trquanN) && !"0".equals(trquanN)) {
            holder.readCountText.setText(trquanN + "人已阅");
            holder.readCountText.setVisibility(View.VISIBLE);
        } else {
            holder.readCountText.setVisibility(View.GONE);
        }
        holder.timeText.setText(bean.getTmnew());
        ShareBean sBBean = new ShareBean();
        String urlTP;
        // With no share url on the fragment, a fixed page is used. Otherwise the link carries the
        // post's tId and the current driver's id as query parameters, for example shareUrl +
        // "?tId=7&drId=9".
        if (StringUtils.isEmptyOrNull(host.shareUrl)) {
            urlTP = "http://m.driverapp.example/mobile.html";
        } else {
            urlTP = host.shareUrl + "?tId=" + bean.gettId() + "&drId=" + host.userSession.getLogonBean().getDriverID();
        }

        ArrayList<String> picUrls = new ArrayList<>();
        ArrayList<String> thumbUrls = new ArrayList<>();
        // url and urls are comma-separated lists that are split the same way. With url "a,b", the
        // grid gets [a, b], the share image is a, and urls fills the second list. With no url,
        // both lists stay empty, which empties the grid.
        if (!StringUtils.isEmptyOrNull(bean.getUrl())) {
            String[] sUrl = bean.getUrl().split(",");
            for (int i = 0; i < sUrl.length; i++) {
                if (i == 0) {
                    sBBean.setImgUrl(sUrl[i]);
                }
                picUrls.add(sUrl[i]);
            }
            String[] sUrl2 = bean.getUrls().split(",");
            for (int i = 0; i < sUrl2.length; i++) {
                thumbUrls.add(sUrl2[i]);
            }
        }
        // One grid adapter is created per row view, kept in the grid's tag, and refilled with this
        // post's lists on every bind. Its add callback performs a click on the whole row, so that
        // tap behaves like any other tap on the row.
        ImageGridAdapter gridAdp = (ImageGridAdapter) holder.picGrid.getTag();
        if (gridAdp == null) {
            gridAdp = new ImageGridAdapter(
                    host.activity, picUrls, thumbUrls);
            gridAdp.setCallback(new PerformClickCallback(this,convertView));
            holder.picGrid.setTag(gridAdp);
        }
        holder.picGrid.setAdapter(gridAdp);
        gridAdp.setImages(picUrls);
        gridAdp.setExtraPaths(thumbUrls);
        gridAdp.notifyDataSetChanged();

        // Content is read from the remark view, so this has to follow the point where the remark
        // is set above. The share listener may later overwrite these fields.
        sBBean.setTitle(host.shareTitle);
        sBBean.setContent(holder.remarkText.getText().toString());
        sBBean.setWebUrl(urlTP);
        sBBean.setUrlList(picUrls);

        // Rows are removed first because a reused row still holds the previous post's reply views.
        if (!StringUtils.isEmptyOrNull(bean.getRep())) {
            holder.replyDivider.setVisibility(View.VISIBLE);
            holder.replyLayout.setVisibility(View.VISIBLE);
            holder.replyLayout.removeAllViews();
            JSONArray jsonArray;
            try {
                jsonArray = new JSONArray(bean.getRep());
                int total = jsonArray.length();
                if (total == 0) {
                    holder.replyLayout.setVisibility(View.GONE);
                } else {
                    holder.replyLayout.setVisibility(View.VISIBLE);
                }
                // At most two replies are shown: with 5 replies count is 2, and with 1 reply it is
                // 1.
                int count = total > 2 ? 2 : total;
                for (int pos = 0; pos < count; pos++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(pos);
                    String stp = AppHelper.optJsonString(jsonObject, "stp");
                    final String rkId = AppHelper.optJsonString(jsonObject, "rkId");
                    final String fId = AppHelper.optJsonString(jsonObject, "fId");
                    String fNm = AppHelper.optJsonString(jsonObject, "fNm");
                    String fReg = AppHelper.optJsonString(jsonObject, "fReg");
                    String fk = AppHelper.optJsonString(jsonObject, "fk").trim();
                    String tstp = AppHelper.optJsonString(jsonObject, "tstp");
                    String ttId = AppHelper.optJsonString(jsonObject, "ttId");
                    String tNm = AppHelper.optJsonString(jsonObject, "tNm");
                    String tReg = AppHelper.optJsonString(jsonObject, "tReg");
                    TextView tv = new TextView(host.activity);
                    tv.setTextSize(13);
                    tv.setPadding(10, 3, 10, 3);
                    tv.setTextColor(host.activity.getResources().getColor(R.color.person_dsc_tv));

                    // Replies by the current driver are disabled and drawn on white, so tapping
                    // them opens nothing. Other replies get a pressable background.
                    if (AppHelper.isCurrentDriver(host.activity, fId)) {
                        tv.setEnabled(false);
                        tv.setBackgroundColor(host.activity.getResources().getColor(R.color.white));
                    } else {
                        tv.setEnabled(true);
                        tv.setBackgroundResource(R.drawable.btn_dialog_color);
                    }

                    // A reply with a target name reads sender + "回复" + target + "：". Either side
                    // becomes "我" when it is the current driver.
                    if (!StringUtils.isEmptyOrNull(tNm)) {
                        String ft = fNm + " " + fReg;
                        if (AppHelper.isCurrentDriver(host.activity, fId)) {
                            ft = "我";
                        }
                        String tot = tNm + " " + tReg;
                        if (AppHelper.isCurrentDriver(host.activity, ttId)) {
                            tot = "我";
                        }
                        String str = ft + "回复" + tot + "：";

                        final SpannableStringBuilder style = new SpannableStringBuilder(str);
                        // The sender span covers 0 to ft.length(), and the target span starts 2
                        // characters later to skip "回复". For an ft of length 1 and a tot of length
                        // 5, the spans run 0–1 and 3–8.
                        if ("2".equals(stp)) {
                            style.setSpan(new ForegroundColorSpan(host.activity.getResources().getColor(R.color.red_text)), 0, ft.length(), 33);
                        } else {
                            style.setSpan(new ForegroundColorSpan(host.activity.getResources().getColor(R.color.light_blue)),
                                    0, ft.length(), 33);
                        }

                        if ("2".equals(tstp)) {
                            style.setSpan(new ForegroundColorSpan(host.activity.getResources().getColor(R.color.red_text)),
                                    ft.length() + 2, ft.length() + 2 + tot.length(), 33);
                        } else {
                            style.setSpan(new ForegroundColorSpan(host.activity.getResources().getColor(R.color.light_blue)),
                                    ft.length() + 2, ft.length() + 2 + tot.length(), 33);
                        }
                        // Emoticon parsing errors are swallowed, which leaves the row with only
                        // its coloured prefix.
                        try {
                            style.append(EmoticonParser.getInstance(host.activity).parse(fk));
                        } catch (Exception e) {
                        }

                        tv.setText(style);
                        // Tapping a reply that has a target opens a reply to that reply, addressed
                        // to its sender.
                        tv.setOnClickListener(new ReplyLinkClickListener(this, bean, rkId, fNm, fId));
                    } else {
                        // Without a target, the row reads sender + "：", and the whole prefix,
                        // colon included, takes the colour.
                        String ft = fNm + " " + fReg;
                        if (AppHelper.isCurrentDriver(host.activity, fId)) {
                            ft = "我";
                        }
                        String str = ft + "：";

                        final SpannableStringBuilder style = new SpannableStringBuilder(str);

                        if ("2".equals(stp)) {
                            style.setSpan(new ForegroundColorSpan(host.activity.getResources().getColor(R.color.red_text)), 0, str.length(), 33);
                        } else {
                            style.setSpan(new ForegroundColorSpan(host.activity.getResources().getColor(R.color.light_blue)), 0, str.length(), 33);
                        }
                        try {
                            style.append(EmoticonParser.getInstance(host.activity).parse(fk));
                        } catch (Exception e) {
                        }
                        tv.setText(style);
                        tv.setOnClickListener(new ReplyTextClickListener(this, bean, rkId, fNm, fId));
                    }
                    holder.replyLayout.addView(tv);
                }

            } catch (JSONException e) {
                // A malformed array is only logged; any reply rows added before the failure stay
                // in the layout.
                e.printStackTrace();
            }
        } else {
            holder.replyDivider.setVisibility(View.GONE);
            holder.replyLayout.setVisibility(View.GONE);
        }

        // Listeners are rebuilt on every bind, so each holds the current post and share data
        // rather than those of the post the row showed before.
        holder.gradeIcon.setOnClickListener(new GradeClickListener(this));

        final FrameLayout praiseLayout = holder.praiseLayout;
        final TextView plusOneText = holder.plusOneText;
        holder.praiseLayout.setOnClickListener(new PraiseClickListener(this, bean, praiseLayout, plusOneText));
        holder.shareText.setOnClickListener(new ShareClickListener(this, bean, sBBean));
        final TextView replyText = holder.replyText;
        holder.replyText.setOnClickListener(new PostReplyClickListener(this, replyText, bean));
        //整个条目点击事件
        convertView.setOnClickListener(new DriverCommunityClickListener(this, bean));
        return convertView;
    }
}
