/*
 * Renders the community feed list, where each row is one post held as a map of strings in
 * dataList. getView binds author badges, tag labels, text, pictures, the first two replies and the
 * action listeners onto a recycled DynamicViewHolder. Each listener gets the same map object that
 * lives in dataList. When a listener changes that map, as PriseAnimationCallback does with
 * priseCount and isp, the list is notified and the next getView shows the new state. Rows also
 * read state held by the owning DynamicActiveActivity, such as shareUrl, shareTitle, mContext and
 * the logged-on user.
 */
package com.beldalin.ttsldriver.drivercommunity.active;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.ShareBean;
import com.beldalin.ttsldriver.application.AppConfigStore;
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
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DynamicActiveAdapter extends BaseAdapter {
    /**
     * Context used for inflating rows, building reply TextViews, reading resources and showing
     * dialogs; activity, by contrast, supplies feed state.
     */
    Activity hostActivity;
    /**
     * Owning feed screen; every listener reaches back through it for the logon bean, the praise
     * animation, the reply input and share settings.
     */
    final DynamicActiveActivity activity;
    /**
     * Stored as the reference passed in, so changes the activity makes to this list appear after
     * notifyDataSetChanged.
     */
    private List<Map<String, String>> dataList;
    /**
     * Loads author avatars, with memory and disk caching and default_head shown while loading.
     */
    private BitmapUtils imageLoader;
    private FinalBitmap bitmapLoader;

    public DynamicActiveAdapter(DynamicActiveActivity activity, Activity hostActivity, List dataList) {
        this.activity = activity;
        this.hostActivity = hostActivity;
        this.dataList = dataList;
        imageLoader = new BitmapUtils(hostActivity);
        imageLoader.configMemoryCacheEnabled(true).configDiskCacheEnabled(true).configDefaultLoadingImage(R.mipmap.default_head);
        // Configured with the list placeholder image for both loading and load failure.
        bitmapLoader = FinalBitmap.create(hostActivity);
        bitmapLoader.configLoadfailImage(R.mipmap.sijibang_list_default);
        bitmapLoader.configLoadingImage(R.mipmap.sijibang_list_default);
    }

    @Override
    public int getCount() {
        // Row count follows dataList directly, so rows added or removed appear on the next notify.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DynamicViewHolder holder = null;
        // A new row inflates helpdynamicitem and caches every child view in a holder stored as the
        // view's tag. A recycled row reuses that holder, so each branch below must reset every
        // view it may have changed for an earlier post.
        if (convertView == null) {
            holder = new DynamicViewHolder(activity);
            LayoutInflater inflater = hostActivity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.helpdynamicitem, null);
            holder.headImage = (CircleImageView) convertView.findViewById(R.id.img_head);
            holder.authIcon = (ImageView) convertView.findViewById(R.id.img_auth_state);
            holder.carBrandIcon = (ImageView) convertView.findViewById(R.id.img_car_brand);
            holder.gradeIcon = (ImageView) convertView.findViewById(R.id.img_grade);
            holder.acquaintanceTag = (TextView) convertView.findViewById(R.id.tv_shuren);
            holder.pinnedTag = (TextView) convertView.findViewById(R.id.tv_zhiding);
            holder.featuredTag = (TextView) convertView.findViewById(R.id.tv_jinghua);
            holder.rewardTag = (TextView) convertView.findViewById(R.id.tv_jiangli);
            holder.driverNameText = (TextView) convertView.findViewById(R.id.tv_drivername);
            holder.regNameText = (TextView) convertView.findViewById(R.id.tv_regname);
            holder.readCountText = (TextView) convertView.findViewById(R.id.tv_count);
            holder.locationIcon = (ImageView) convertView.findViewById(R.id.img_loc);
            holder.replyDivider = convertView.findViewById(R.id.view_relply_line);
            holder.locationText = (TextView) convertView.findViewById(R.id.tv_locationdes);
            holder.remarkText = (TextView) convertView.findViewById(R.id.tv_remark);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            holder.praiseLayout = (FrameLayout) convertView.findViewById(R.id.lay_prise);
            holder.shareText = (TextView) convertView.findViewById(R.id.tv_share);
            holder.plusOneText = (TextView) convertView.findViewById(R.id.tv_addone);
            holder.praiseText = (TextView) convertView.findViewById(R.id.tv_prise);
            holder.replyText = (TextView) convertView.findViewById(R.id.tv_reply);
            holder.replyLayout = (LinearLayout) convertView.findViewById(R.id.layout_reply);
            holder.picGrid = (MyGridView) convertView.findViewById(R.id.gv_pics);
            convertView.setTag(holder);
        } else {
            holder = (DynamicViewHolder) convertView.getTag();
        }
        // The divider starts hidden and is shown again only when the post has a non-empty rep
        // value.
        holder.replyDivider.setVisibility(View.GONE);
        Map<String, String> dataMap = dataList.get(position);
        holder.driverNameText.setText(dataMap.get("driverName"));
        // stp "2" rows get a fixed look: the avatar from AppConfigStore, their own audit badge, a
        // red name, no car brand or acquaintance tag, and the tongshuai grade icon always visible.
        if ("2".equals(dataMap.get("stp"))) {
            //多多帮:
            imageLoader.display(holder.headImage, AppConfigStore.getInstance().getDuoduoHead());
            holder.authIcon.setImageResource(R.mipmap.audit_duoduo);
            holder.driverNameText.setTextColor(activity.getResources().getColor(R.color.red_text));
            holder.carBrandIcon.setVisibility(View.GONE);
            holder.acquaintanceTag.setVisibility(View.GONE);
            //多多帮显示同帅标志
            holder.gradeIcon.setVisibility(View.VISIBLE);
            holder.gradeIcon.setImageResource(R.mipmap.icon_tongshuai);
        } else {
            imageLoader.display(holder.headImage,dataMap.get("headUrl"));
            // For other authors, grdid is mapped through getRankIcons to a pair: index 0 is the
            // grade icon and index 1 the auth badge. A missing grdid or a null pair clears the
            // badge and hides the grade icon.
            if (!StringUtils.isEmptyOrNull(dataMap.get("grdid"))) {
                int[] icons = AppHelper.getRankIcons(Integer.parseInt(dataMap.get("grdid")));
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
            holder.driverNameText.setTextColor(activity.getResources().getColor(R.color.light_blue));
            // vbid resolves to a brand drawable. A result of 0 from BrandIcons means no icon, so
            // the brand view is hidden.
            if (!StringUtils.isEmptyOrNull(dataMap.get("vbid"))) {
                int res = BrandIcons.getBrandIcon(Integer.parseInt(dataMap.get("vbid")));
                if (res != 0) {
                    holder.carBrandIcon.setImageResource(res);
                    holder.carBrandIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.carBrandIcon.setVisibility(View.GONE);
                }
            } else {
                holder.carBrandIcon.setVisibility(View.GONE);
            }
            // The acquaintance tag shows only when isfr is exactly "1".
            if (!StringUtils.isEmptyOrNull(dataMap.get("isfr")) && "1".equals(dataMap.get("isfr"))) {
                holder.acquaintanceTag.setVisibility(View.VISIBLE);
            } else {
                holder.acquaintanceTag.setVisibility(View.GONE);
            }
        }
        // The pinned, featured and reward tags each show only when their flag (istop, isess or
        // isprz) equals "1".
        if ("1".equals(dataMap.get("istop"))) {
            holder.pinnedTag.setVisibility(View.VISIBLE);
        } else {
            holder.pinnedTag.setVisibility(View.GONE);
        }
        if ("1".equals(dataMap.get("isess"))) {
            holder.featuredTag.setVisibility(View.VISIBLE);
        } else {
            holder.featuredTag.setVisibility(View.GONE);
        }
        if ("1".equals(dataMap.get("isprz"))) {
            holder.rewardTag.setVisibility(View.VISIBLE);
        } else {
            holder.rewardTag.setVisibility(View.GONE);
        }
        String regName = dataMap.get("regName");
        holder.regNameText.setText(regName);
        // The remark is built by buildHighlightedText from the title and remark. An empty remark
        // also clears the text, because the share content below is read back from remarkText.
        if (!StringUtils.isEmptyOrNull(dataMap.get("remark"))) {
            holder.remarkText.setText(AppHelper.buildHighlightedText(activity.mContext, dataMap.get("title"), dataMap.get("remark"), 140));
            holder.remarkText.setVisibility(View.VISIBLE);
        } else {
            holder.remarkText.setText("");
            holder.remarkText.setVisibility(View.GONE);
        }
        holder.replyText.setText("回复  " + dataMap.get("replyCount"));
        // The liked label and a disabled praise button apply only when isp is "1" and the logon
        // token differs from the fixed constant. With that token the button stays enabled, so
        // PriseClickListener can show the login prompt.
        if ("1".equals(dataMap.get("isp")) && !"XXXXXXXXXXXXXXXX".equals(activity.uspf_telphone.getLogonBean().getToken())) {
            holder.praiseText.setText("已赞" + dataMap.get("priseCount"));
            holder.praiseLayout.setEnabled(false);
        } else {
            holder.praiseText.setText("赞" + dataMap.get("priseCount"));
            holder.praiseLayout.setEnabled(true);
        }
        // When isShow is "1" the location line is shown, with the pin icon only if a location
        // string exists. Otherwise the text is set to the hidden-location string, but the line is
        // hidden anyway.
        if ("1".equals(dataMap.get("isShow"))) {
            holder.locationText.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmptyOrNull(dataMap.get("location"))) {
                holder.locationIcon.setVisibility(View.VISIBLE);
                holder.locationText.setText(dataMap.get("location"));
            } else {
                holder.locationIcon.setVisibility(View.GONE);
                holder.locationText.setText("");
            }
        } else {
            holder.locationIcon.setVisibility(View.GONE);
            holder.locationText.setText(hostActivity.getResources().getString(R.string.str_hideloc));
            holder.locationText.setVisibility(View.GONE);
        }
        // The read count appears only when present and not "0"; for example "12" is shown as
        // "12人已阅".
        if (!StringUtils.isEmptyOrNull(dataMap.get("readCount")) && !"0".equals(dataMap.get("readCount"))) {
            holder.readCountText.setText(dataMap.get("readCount") + "人已阅");
            holder.readCountText.setVisibility(View.VISIBLE);
        } else {
            holder.readCountText.setVisibility(View.GONE);
        }
        holder.timeText.setText(dataMap.get("pubTime"));
        ShareBean shareBean = new ShareBean();
        // Per-post link built from shareUrl and tId, used only when shareUrl is non-empty. For
        // example, shareUrl ".../s" and tId "88" give ".../s?tid=88".
        String mobileShare = activity.shareUrl + "?tid=" + dataMap.get("tId");
        ArrayList<String> thumbUrls = new ArrayList<String>();
        ArrayList<String> bigUrls = new ArrayList<String>();
        // thumbUrl and bigUrl are parallel comma-separated lists. For example, thumbUrl "a,b"
        // gives two thumbnails, and the first ("a") also becomes the share image. bigUrl is read
        // only when thumbUrl is non-empty.
        if (dataMap.containsKey("thumbUrl") && !StringUtils.isEmptyOrNull(dataMap.get("thumbUrl"))) {
            String[] picArray = dataMap.get("thumbUrl").split(",");
            for (int i = 0; i < picArray.length; i++) {
                if (i == 0) {
                    shareBean.setImgUrl(picArray[i]);
                }
                thumbUrls.add(picArray[i]);
            }
            for (String url : dataMap.get("bigUrl").split(",")) {
                bigUrls.add(url);
            }
        }
        // The grid's adapter is cached in the grid's own tag, so a recycled row reuses it and only
        // swaps in this post's picture lists. The callback bound at creation stays valid because
        // the grid and convertView are recycled together.
        ImageGridAdapter imageGridAdapter = (ImageGridAdapter) holder.picGrid.getTag();
        if (imageGridAdapter == null) {
            imageGridAdapter = new ImageGridAdapter(activity.mContext, thumbUrls, bigUrls);
            // onAddClick from the grid is turned into a click on the whole row, which runs the
            // row's DynamicItemClickListener.
            imageGridAdapter.setCallback(new PerformClickCallback(this, convertView));
            holder.picGrid.setTag(imageGridAdapter);
        }
        holder.picGrid.setAdapter(imageGridAdapter);
        imageGridAdapter.setImages(thumbUrls);
        imageGridAdapter.setExtraPaths(bigUrls);
        imageGridAdapter.notifyDataSetChanged();
        // Default share data: the activity title, the rendered remark, the per-post link (or a
        // fixed fallback page when shareUrl is empty) and the thumbnail list. ShareClickListener
        // may overwrite these fields at click time.
        shareBean.setTitle(activity.shareTitle);
        shareBean.setContent(holder.remarkText.getText().toString());
        if (StringUtils.isEmptyOrNull(activity.shareUrl)) {
            shareBean.setWebUrl("http://m.driverapp.example/mobile.html");
        } else {
            shareBean.setWebUrl(mobileShare);
        }
        shareBean.setUrlList(thumbUrls);
        // rep holds a JSON array of replies. replyLayout is emptied first because a recycled row
        // still holds the previous post's reply views.
        if (!StringUtils.isEmptyOrNull(dataMap.get("rep"))) {
            holder.replyDivider.setVisibility(View.VISIBLE);
            holder.replyLayout.setVisibility(View.VISIBLE);
            holder.replyLayout.removeAllViews();
            try {
                // A parse error is caught below and logged. Replies already added stay, and the
                // rest of the row still binds.
                JSONArray repArray = new JSONArray(dataMap.get("rep"));
                int repLen = repArray.length();
                if (repLen == 0) {
                    holder.replyLayout.setVisibility(View.GONE);
                } else {
                    holder.replyLayout.setVisibility(View.VISIBLE);
                }
                // show at most two replies
                int replyNum = repLen > 2 ? 2 : repLen;
                // For example, 5 replies give 2 lines, and 1 reply gives 1 line.
                for (int i = 0; i < replyNum; i++) {
                    JSONObject jsonObject = repArray.getJSONObject(i);
                    String stp = AppHelper.optJsonString(jsonObject, "stp");
                    String rkid = AppHelper.optJsonString(jsonObject, "rkId");
                    String fId = AppHelper.optJsonString(jsonObject, "fId");
                    String fNm = AppHelper.optJsonString(jsonObject, "fNm");
                    String fReg = AppHelper.optJsonString(jsonObject, "fReg");
                    String fk = AppHelper.optJsonString(jsonObject, "fk").trim();
                    String tstp = AppHelper.optJsonString(jsonObject, "tstp");
                    // The target driver's id is read from key ttId, not tId, and is compared with
                    // the current driver below.
                    String tId = AppHelper.optJsonString(jsonObject, "ttId");
                    String tNm = AppHelper.optJsonString(jsonObject, "tNm");
                    String tReg = AppHelper.optJsonString(jsonObject, "tReg");
                    TextView replyText = new TextView(hostActivity);
                    replyText.setPadding(10, 3, 10, 3);
                    replyText.setTextColor(hostActivity.getResources().getColor(R.color.person_dsc_tv));
                    // A reply written by the current driver gets a white background and is
                    // disabled, so its click listener does not fire. Others get the pressable
                    // background.
                    if (AppHelper.isCurrentDriver(hostActivity, fId)) {
                        replyText.setEnabled(false);
                        replyText.setBackgroundColor(hostActivity.getResources().getColor(R.color.white));
                    } else {
                        replyText.setEnabled(true);
                        replyText.setBackgroundResource(R.drawable.btn_dialog_color);
                    }
                    // With a target name, the line reads "<from>回复<to>：" followed by the body.
                    // Each name is "name region", or "我" when it belongs to the current driver.
                    if (!StringUtils.isEmptyOrNull(tNm)) {
                        String name1 = fNm + " " + fReg;
                        if (AppHelper.isCurrentDriver(hostActivity, fId)) {
                            name1 = "我";
                        }
                        String name2 = tNm + " " + tReg;
                        if (AppHelper.isCurrentDriver(hostActivity, tId)) {
                            name2 = "我";
                        }
                        String rep = name1 + "回复" + name2 + "：";
                        SpannableStringBuilder style = new SpannableStringBuilder(rep);
                        // Names are colored red for stp or tstp "2" and blue otherwise. The second
                        // span starts at name1.length()+2 to skip the two characters of 回复. For
                        // example, name1 "我" (length 1) and a name2 of length 5 put the second
                        // span at 3 to 8.
                        if ("2".equals(stp)) {
                            style.setSpan(new ForegroundColorSpan(hostActivity.getResources().getColor(R.color.red_text)),
                                    0, name1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            style.setSpan(new ForegroundColorSpan(hostActivity.getResources().getColor(R.color.blue_bg)),
                                    0, name1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        if ("2".equals(tstp)) {
                            style.setSpan(new ForegroundColorSpan(hostActivity.getResources().getColor(R.color.red_text)),
                                    name1.length() + 2, (name1.length() + 2) + name2.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            style.setSpan(new ForegroundColorSpan(hostActivity.getResources().getColor(R.color.blue_bg)),
                                    name1.length() + 2, (name1.length() + 2) + name2.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        // Emoticon parsing failures are ignored, which leaves the line with the
                        // names only.
                        try {
                            style.append(EmoticonParser.getInstance(hostActivity).parse(fk));
                        } catch (Exception e) {
                        }
                        replyText.setText(style);
                        // A tap answers this reply, passing its rkId, its author's name and its
                        // author's fId.
                        replyText.setOnClickListener(new ReplyTextClickListener(this, dataMap, rkid, fNm, fId));
                    } else {
                        // Without a target name, the line is just "<from>：" plus the body, and the
                        // whole prefix is colored by stp.
                        String name = fNm + " " + fReg;
                        if (AppHelper.isCurrentDriver(hostActivity, fId)) {
                            name = "我";
                        }
                        String rep = name + "：";
                        SpannableStringBuilder style = new SpannableStringBuilder(rep);
                        if ("2".equals(stp)) {
                            style.setSpan(new ForegroundColorSpan(hostActivity.getResources().getColor(R.color.red_text)),
                                    0, rep.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            style.setSpan(new ForegroundColorSpan(hostActivity.getResources().getColor(R.color.blue_bg)),
                                    0, rep.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        try {
                            style.append(EmoticonParser.getInstance(hostActivity).parse(fk));
                        } catch (Exception e) {
                        }
                        replyText.setText(style);
                        replyText.setOnClickListener(new ReplyTextClickListener(this, dataMap, rkid, fNm, fId));
                    }
                    holder.replyLayout.addView(replyText);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // No replies: both the divider and the layout are hidden, so a recycled row does not
            // show the old post's replies.
            holder.replyDivider.setVisibility(View.GONE);
            holder.replyLayout.setVisibility(View.GONE);
        }
        // Listeners are created on every bind so they capture this row's map, not the map of the
        // post the recycled view showed before.
        holder.gradeIcon.setOnClickListener(new GradeClickListener(this));
        FrameLayout praiseLayout = holder.praiseLayout;
        TextView plusOneText = holder.plusOneText;
        // The praise listener gets the layout to disable and plusOneText as the view the animation
        // attaches to.
        holder.praiseLayout.setOnClickListener(new PriseClickListener(this, dataMap, praiseLayout, plusOneText));
        holder.shareText.setOnClickListener(new ShareClickListener(this, dataMap, shareBean));
        TextView v = holder.replyText;
        // The comment button gets its own view passed in so the listener can briefly disable it on
        // tap.
        holder.replyText.setOnClickListener(new CommentClickListener(this, v, dataMap));
        // A tap anywhere else on the row goes to DynamicItemClickListener with this post's map.
        convertView.setOnClickListener(new DynamicItemClickListener(this, dataMap));
        return convertView;
    }

    /**
     * Returns the live list the adapter renders, so any change to it needs notifyDataSetChanged.
     */
    public List<Map<String, String>> getDataList() {
        return this.dataList;
    }
}
