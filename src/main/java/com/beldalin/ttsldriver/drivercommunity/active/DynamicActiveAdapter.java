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
    Activity hostActivity;
    final DynamicActiveActivity activity;
    private List<Map<String, String>> dataList;
    private BitmapUtils imageLoader;
    private FinalBitmap bitmapLoader;

    public DynamicActiveAdapter(DynamicActiveActivity activity, Activity hostActivity, List dataList) {
        this.activity = activity;
        this.hostActivity = hostActivity;
        this.dataList = dataList;
        imageLoader = new BitmapUtils(hostActivity);
        imageLoader.configMemoryCacheEnabled(true).configDiskCacheEnabled(true).configDefaultLoadingImage(R.mipmap.default_head);
        bitmapLoader = FinalBitmap.create(hostActivity);
        bitmapLoader.configLoadfailImage(R.mipmap.sijibang_list_default);
        bitmapLoader.configLoadingImage(R.mipmap.sijibang_list_default);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DynamicViewHolder holder = null;
        if (convertView == null) {
            holder = new DynamicViewHolder(activity);
            LayoutInflater inflater = hostActivity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.helpdynamicitem, null);
            holder.headImage = (CircleImageView) convertView.findViewById(R.id.img_head);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.img_auth_state);
            holder.pictureOne = (ImageView) convertView.findViewById(R.id.img_car_brand);
            holder.pictureTwo = (ImageView) convertView.findViewById(R.id.img_grade);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_shuren);
            holder.regText = (TextView) convertView.findViewById(R.id.tv_zhiding);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_jinghua);
            holder.locationText = (TextView) convertView.findViewById(R.id.tv_jiangli);
            holder.replyTitle = (TextView) convertView.findViewById(R.id.tv_drivername);
            holder.readText = (TextView) convertView.findViewById(R.id.tv_regname);
            holder.countText = (TextView) convertView.findViewById(R.id.tv_count);
            holder.praiseIcon = (ImageView) convertView.findViewById(R.id.img_loc);
            holder.divider = convertView.findViewById(R.id.view_relply_line);
            holder.praiseText = (TextView) convertView.findViewById(R.id.tv_locationdes);
            holder.replyText = (TextView) convertView.findViewById(R.id.tv_remark);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_time);
            holder.pictureFrame = (FrameLayout) convertView.findViewById(R.id.lay_prise);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_share);
            holder.tagText = (TextView) convertView.findViewById(R.id.tv_addone);
            holder.praiseCountText = (TextView) convertView.findViewById(R.id.tv_prise);
            holder.replyCountText = (TextView) convertView.findViewById(R.id.tv_reply);
            holder.replyLayout = (LinearLayout) convertView.findViewById(R.id.layout_reply);
            holder.pictureGrid = (MyGridView) convertView.findViewById(R.id.gv_pics);
            convertView.setTag(holder);
        } else {
            holder = (DynamicViewHolder) convertView.getTag();
        }
        holder.divider.setVisibility(View.GONE);
        Map<String, String> dataMap = dataList.get(position);
        holder.replyTitle.setText(dataMap.get("driverName"));
        if ("2".equals(dataMap.get("stp"))) {
            //多多帮:
            imageLoader.display(holder.headImage, AppConfigStore.getInstance().getDuoduoHead());
            holder.thumbnail.setImageResource(R.mipmap.audit_duoduo);
            holder.replyTitle.setTextColor(activity.getResources().getColor(R.color.red_text));
            holder.pictureOne.setVisibility(View.GONE);
            holder.nameText.setVisibility(View.GONE);
            //多多帮显示同帅标志
            holder.pictureTwo.setVisibility(View.VISIBLE);
            holder.pictureTwo.setImageResource(R.mipmap.icon_tongshuai);
        } else {
            imageLoader.display(holder.headImage,dataMap.get("headUrl"));
            if (!StringUtils.isEmptyOrNull(dataMap.get("grdid"))) {
                int[] icons = AppHelper.getRankIcons(Integer.parseInt(dataMap.get("grdid")));
                if (icons != null) {
                    holder.pictureTwo.setImageResource(icons[0]);
                    holder.thumbnail.setImageResource(icons[1]);
                    holder.pictureTwo.setVisibility(View.VISIBLE);
                } else {
                    holder.thumbnail.setImageBitmap(null);
                    holder.pictureTwo.setVisibility(View.GONE);
                }
            } else {
                holder.thumbnail.setImageBitmap(null);
                holder.pictureTwo.setVisibility(View.GONE);
            }
            holder.replyTitle.setTextColor(activity.getResources().getColor(R.color.light_blue));
            if (!StringUtils.isEmptyOrNull(dataMap.get("vbid"))) {
                int res = BrandIcons.getBrandIcon(Integer.parseInt(dataMap.get("vbid")));
                if (res != 0) {
                    holder.pictureOne.setImageResource(res);
                    holder.pictureOne.setVisibility(View.VISIBLE);
                } else {
                    holder.pictureOne.setVisibility(View.GONE);
                }
            } else {
                holder.pictureOne.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmptyOrNull(dataMap.get("isfr")) && "1".equals(dataMap.get("isfr"))) {
                holder.nameText.setVisibility(View.VISIBLE);
            } else {
                holder.nameText.setVisibility(View.GONE);
            }
        }
        if ("1".equals(dataMap.get("istop"))) {
            holder.regText.setVisibility(View.VISIBLE);
        } else {
            holder.regText.setVisibility(View.GONE);
        }
        if ("1".equals(dataMap.get("isess"))) {
            holder.timeText.setVisibility(View.VISIBLE);
        } else {
            holder.timeText.setVisibility(View.GONE);
        }
        if ("1".equals(dataMap.get("isprz"))) {
            holder.locationText.setVisibility(View.VISIBLE);
        } else {
            holder.locationText.setVisibility(View.GONE);
        }
        String regName = dataMap.get("regName");
        holder.readText.setText(regName);
        if (!StringUtils.isEmptyOrNull(dataMap.get("remark"))) {
            holder.replyText.setText(AppHelper.buildHighlightedText(activity.mContext, dataMap.get("title"), dataMap.get("remark"), 140));
            holder.replyText.setVisibility(View.VISIBLE);
        } else {
            holder.replyText.setText("");
            holder.replyText.setVisibility(View.GONE);
        }
        holder.replyCountText.setText("回复  " + dataMap.get("replyCount"));
        if ("1".equals(dataMap.get("isp")) && !"XXXXXXXXXXXXXXXX".equals(activity.uspf_telphone.getLogonBean().getToken())) {
            holder.praiseCountText.setText("已赞" + dataMap.get("priseCount"));
            holder.pictureFrame.setEnabled(false);
        } else {
            holder.praiseCountText.setText("赞" + dataMap.get("priseCount"));
            holder.pictureFrame.setEnabled(true);
        }
        if ("1".equals(dataMap.get("isShow"))) {
            holder.praiseText.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmptyOrNull(dataMap.get("location"))) {
                holder.praiseIcon.setVisibility(View.VISIBLE);
                holder.praiseText.setText(dataMap.get("location"));
            } else {
                holder.praiseIcon.setVisibility(View.GONE);
                holder.praiseText.setText("");
            }
        } else {
            holder.praiseIcon.setVisibility(View.GONE);
            holder.praiseText.setText(hostActivity.getResources().getString(R.string.str_hideloc));
            holder.praiseText.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmptyOrNull(dataMap.get("readCount")) && !"0".equals(dataMap.get("readCount"))) {
            holder.countText.setText(dataMap.get("readCount") + "人已阅");
            holder.countText.setVisibility(View.VISIBLE);
        } else {
            holder.countText.setVisibility(View.GONE);
        }
        holder.contentText.setText(dataMap.get("pubTime"));
        ShareBean shareBean = new ShareBean();
        String mobileShare = activity.shareUrl + "?tid=" + dataMap.get("tId");
        ArrayList<String> thumbUrls = new ArrayList<String>();
        ArrayList<String> bigUrls = new ArrayList<String>();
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
        ImageGridAdapter imageGridAdapter = (ImageGridAdapter) holder.pictureGrid.getTag();
        if (imageGridAdapter == null) {
            imageGridAdapter = new ImageGridAdapter(activity.mContext, thumbUrls, bigUrls);
            imageGridAdapter.setCallback(new PerformClickCallback(this, convertView));
            holder.pictureGrid.setTag(imageGridAdapter);
        }
        holder.pictureGrid.setAdapter(imageGridAdapter);
        imageGridAdapter.setImages(thumbUrls);
        imageGridAdapter.setExtraPaths(bigUrls);
        imageGridAdapter.notifyDataSetChanged();
        shareBean.setTitle(activity.shareTitle);
        shareBean.setContent(holder.replyText.getText().toString());
        if (StringUtils.isEmptyOrNull(activity.shareUrl)) {
            shareBean.setWebUrl("http://m.driverapp.example/mobile.html");
        } else {
            shareBean.setWebUrl(mobileShare);
        }
        shareBean.setUrlList(thumbUrls);
        if (!StringUtils.isEmptyOrNull(dataMap.get("rep"))) {
            holder.divider.setVisibility(View.VISIBLE);
            holder.replyLayout.setVisibility(View.VISIBLE);
            holder.replyLayout.removeAllViews();
            try {
                JSONArray repArray = new JSONArray(dataMap.get("rep"));
                int repLen = repArray.length();
                if (repLen == 0) {
                    holder.replyLayout.setVisibility(View.GONE);
                } else {
                    holder.replyLayout.setVisibility(View.VISIBLE);
                }
                // show at most two replies
                int replyNum = repLen > 2 ? 2 : repLen;
                for (int i = 0; i < replyNum; i++) {
                    JSONObject jsonObject = repArray.getJSONObject(i);
                    String stp = AppHelper.optJsonString(jsonObject, "stp");
                    String rkid = AppHelper.optJsonString(jsonObject, "rkId");
                    String fId = AppHelper.optJsonString(jsonObject, "fId");
                    String fNm = AppHelper.optJsonString(jsonObject, "fNm");
                    String fReg = AppHelper.optJsonString(jsonObject, "fReg");
                    String fk = AppHelper.optJsonString(jsonObject, "fk").trim();
                    String tstp = AppHelper.optJsonString(jsonObject, "tstp");
                    String tId = AppHelper.optJsonString(jsonObject, "ttId");
                    String tNm = AppHelper.optJsonString(jsonObject, "tNm");
                    String tReg = AppHelper.optJsonString(jsonObject, "tReg");
                    TextView replyText = new TextView(hostActivity);
                    replyText.setPadding(10, 3, 10, 3);
                    replyText.setTextColor(hostActivity.getResources().getColor(R.color.person_dsc_tv));
                    if (AppHelper.isCurrentDriver(hostActivity, fId)) {
                        replyText.setEnabled(false);
                        replyText.setBackgroundColor(hostActivity.getResources().getColor(R.color.white));
                    } else {
                        replyText.setEnabled(true);
                        replyText.setBackgroundResource(R.drawable.btn_dialog_color);
                    }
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
                        try {
                            style.append(EmoticonParser.getInstance(hostActivity).parse(fk));
                        } catch (Exception e) {
                        }
                        replyText.setText(style);
                        replyText.setOnClickListener(new ReplyClickListener2(this, dataMap, rkid, fNm, fId));
                    } else {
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
            holder.divider.setVisibility(View.GONE);
            holder.replyLayout.setVisibility(View.GONE);
        }
        holder.pictureTwo.setOnClickListener(new GradeClickListener(this));
        FrameLayout pictureFrame = holder.pictureFrame;
        TextView tagText = holder.tagText;
        holder.pictureFrame.setOnClickListener(new PriseClickListener(this, dataMap, pictureFrame, tagText));
        holder.titleText.setOnClickListener(new ShareClickListener(this, dataMap, shareBean));
        TextView v = holder.replyCountText;
        holder.replyCountText.setOnClickListener(new CommentClickListener(this, v, dataMap));
        convertView.setOnClickListener(new DynamicItemClickListener(this, dataMap));
        return convertView;
    }

    public List<Map<String, String>> getDataList() {
        return this.dataList;
    }
}
