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
    private List<DriverCommunityBean> beans;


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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;


        if (convertView == null) {
            holder = new Holder(host);
            convertView = host.activity.getLayoutInflater().inflate(
                    R.layout.helpdynamicitem, null);
            holder.icon = (CircleImageView) convertView
                    .findViewById(R.id.img_head);
            holder.authImage = (ImageView) convertView
                    .findViewById(R.id.img_auth_state);
            holder.name = (TextView) convertView
                    .findViewById(R.id.tv_drivername);
            holder.replayCount = (TextView) convertView
                    .findViewById(R.id.tv_regname);
            holder.carBimg = (ImageView) convertView
                    .findViewById(R.id.img_car_brand);
            holder.grdimg = (ImageView) convertView
                    .findViewById(R.id.img_grade);
            holder.trquan = (TextView) convertView.findViewById(R.id.tv_shuren);
            holder.count = (TextView) convertView.findViewById(R.id.tv_count);
            holder.istop = (TextView) convertView.findViewById(R.id.tv_zhiding);
            holder.isfee = (TextView) convertView
                    .findViewById(R.id.tv_jinghua);
            holder.isprz = (TextView) convertView
                    .findViewById(R.id.tv_jiangli);
            holder.img_loc = (ImageView) convertView.findViewById(R.id.img_loc);
            holder.arrow = convertView.findViewById(R.id.view_relply_line);
            holder.loc = (TextView) convertView.findViewById(R.id.tv_locationdes);
            holder.tit = (TextView) convertView.findViewById(R.id.tv_remark);
            holder.comDate = (TextView) convertView.findViewById(R.id.tv_time);

            holder.layout_loca = (FrameLayout) convertView.findViewById(R.id.lay_prise);
            holder.layoutRead = (TextView) convertView.findViewById(R.id.tv_prise);
            holder.layout_share = (TextView) convertView.findViewById(R.id.tv_share);
            holder.layout_more = (TextView) convertView.findViewById(R.id.tv_reply);
            holder.zan = (TextView) convertView.findViewById(R.id.tv_addone);
            holder.layout_replay = (LinearLayout) convertView.findViewById(R.id.layout_reply);
            holder.gvPics = (MyGridView) convertView.findViewById(R.id.gv_pics);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final DriverCommunityBean bean = beans.get(position);
        if ("2".equals(bean.getStp())) {
            headLoader.display(holder.icon, AppConfigStore.getInstance().getDuoduoHead());
            holder.authImage.setImageResource(R.mipmap.audit_duoduo);
            holder.name.setTextColor(host.getResources().getColor(R.color.red_text));

            holder.carBimg.setVisibility(View.GONE);
            holder.trquan.setVisibility(View.GONE);

            holder.grdimg.setVisibility(View.VISIBLE);
            holder.grdimg.setImageResource(R.mipmap.icon_tongshuai);
        } else {
            // 普通司机
            headLoader.display(holder.icon, bean.getDpic());

            if (!StringUtils.isEmptyOrNull(bean.getGrdid())) {
                int[] icons = AppHelper.getRankIcons(Integer.parseInt(bean.getGrdid()));
                if (icons != null) {
                    holder.grdimg.setImageResource(icons[0]);
                    holder.authImage.setImageResource(icons[1]);
                    holder.grdimg.setVisibility(View.VISIBLE);
                } else {
                    holder.authImage.setImageBitmap(null);
                    holder.grdimg.setVisibility(View.GONE);
                }
            } else {
                holder.authImage.setImageBitmap(null);
                holder.grdimg.setVisibility(View.GONE);
            }

            holder.name.setTextColor(host.getResources().getColor(R.color.light_blue));
            if (!StringUtils.isEmptyOrNull(bean.getVbid())) {
                int resId = BrandIcons.getBrandIcon(Integer.parseInt(bean.getVbid()));
                if (resId != 0) {
                    holder.carBimg.setImageResource(resId);
                    holder.carBimg.setVisibility(View.VISIBLE);
                } else {
                    holder.carBimg.setVisibility(View.GONE);
                }
            }else{
                holder.carBimg.setVisibility(View.GONE);

            }
            if (!StringUtils.isEmptyOrNull(bean.getIsfr()) && "1".equals(bean.getIsfr())) {
                holder.trquan.setVisibility(View.VISIBLE);
            } else {
                holder.trquan.setVisibility(View.GONE);
            }

        }
        holder.arrow.setVisibility(View.GONE);

        String regname = bean.getRegN();

        String name = bean.getDrNm();
        holder.name.setText(name);
        holder.replayCount.setText(regname);
        if ("1".equals(bean.getIstop())) {
            holder.istop.setVisibility(View.VISIBLE);
        } else {
            holder.istop.setVisibility(View.GONE);
        }
        if ("1".equals(bean.getIsess())) {
            holder.isfee.setVisibility(View.VISIBLE);
        } else {
            holder.isfee.setVisibility(View.GONE);
        }
        if ("1".equals(bean.getIsprz())) {
            holder.isprz.setVisibility(View.VISIBLE);
        } else {
            holder.isprz.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmptyOrNull(bean.getRk())) {
            holder.tit.setText(AppHelper.buildHighlightedText(host.activity, bean.getTit(), bean.getRk(), 140));
            holder.tit.setVisibility(View.VISIBLE);
        } else {
            holder.tit.setText("");
            holder.tit.setVisibility(View.GONE);
        }
        holder.layout_more.setText("回复" + "  " + bean.getRpCt());
        if ("1".equals(bean.getIsp()) && !"XXXXXXXXXXXXXXXX".equals(host.userSession.getLogonBean().getToken())) {
            holder.layoutRead.setText("已赞" + bean.getpCt());
            holder.layout_loca.setEnabled(false);
        } else {
            holder.layoutRead.setText("赞"+bean.getpCt());
            holder.layout_loca.setEnabled(true);
        }

        if ("1".equals(bean.getIsl())) {
            holder.loc.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmptyOrNull(bean.getLoc())) {
                holder.img_loc.setVisibility(View.VISIBLE);
                holder.loc.setText(bean.getLoc());
            } else {
                holder.img_loc.setVisibility(View.GONE);
                holder.loc.setText("");
            }
        } else {
            holder.img_loc.setVisibility(View.GONE);
            holder.loc.setText(host.activity.getResources().getString(R.string.str_hideloc));
            holder.loc.setVisibility(View.GONE);
        }
        String trquanN = bean.getZtcnt();
        if (!StringUtils.isEmptyOrNull(trquanN) && !"0".equals(trquanN)) {
            holder.count.setText(trquanN + "人已阅");
            holder.count.setVisibility(View.VISIBLE);
        } else {
            holder.count.setVisibility(View.GONE);
        }
        holder.comDate.setText(bean.getTmnew());
        ShareBean sBBean = new ShareBean();
        String urlTP;
        if (StringUtils.isEmptyOrNull(host.shareUrl)) {
            urlTP = "http://m.driverapp.example/mobile.html";
        } else {
            urlTP = host.shareUrl + "?tId=" + bean.gettId() + "&drId=" + host.userSession.getLogonBean().getDriverID();
        }

        ArrayList<String> picUrls = new ArrayList<>();
        ArrayList<String> thumbUrls = new ArrayList<>();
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
        ImageGridAdapter gridAdp = (ImageGridAdapter) holder.gvPics.getTag();
        if (gridAdp == null) {
            gridAdp = new ImageGridAdapter(
                    host.activity, picUrls, thumbUrls);
            gridAdp.setCallback(new PerformClickCallback(this,convertView));
            holder.gvPics.setTag(gridAdp);
        }
        holder.gvPics.setAdapter(gridAdp);
        gridAdp.setImages(picUrls);
        gridAdp.setExtraPaths(thumbUrls);
        gridAdp.notifyDataSetChanged();

        sBBean.setTitle(host.shareTitle);
        sBBean.setContent(holder.tit.getText().toString());
        sBBean.setWebUrl(urlTP);
        sBBean.setUrlList(picUrls);

        if (!StringUtils.isEmptyOrNull(bean.getRep())) {
            holder.arrow.setVisibility(View.VISIBLE);
            holder.layout_replay.setVisibility(View.VISIBLE);
            holder.layout_replay.removeAllViews();
            JSONArray jsonArray;
            try {
                jsonArray = new JSONArray(bean.getRep());
                int total = jsonArray.length();
                if (total == 0) {
                    holder.layout_replay.setVisibility(View.GONE);
                } else {
                    holder.layout_replay.setVisibility(View.VISIBLE);
                }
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

                    if (AppHelper.isCurrentDriver(host.activity, fId)) {
                        tv.setEnabled(false);
                        tv.setBackgroundColor(host.activity.getResources().getColor(R.color.white));
                    } else {
                        tv.setEnabled(true);
                        tv.setBackgroundResource(R.drawable.btn_dialog_color);
                    }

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
                        try {
                            style.append(EmoticonParser.getInstance(host.activity).parse(fk));
                        } catch (Exception e) {
                        }

                        tv.setText(style);
                        tv.setOnClickListener(new ReplyLinkClickListener(this, bean, rkId, fNm, fId));
                    } else {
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
                    holder.layout_replay.addView(tv);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            holder.arrow.setVisibility(View.GONE);
            holder.layout_replay.setVisibility(View.GONE);
        }

        holder.grdimg.setOnClickListener(new GradeClickListener(this));

        final FrameLayout layoutLoca = holder.layout_loca;
        final TextView txtRead = holder.zan;
        holder.layout_loca.setOnClickListener(new PraiseClickListener(this, bean, layoutLoca, txtRead));
        holder.layout_share.setOnClickListener(new ShareClickListener(this, bean, sBBean));
        final TextView txtMore = holder.layout_more;
        holder.layout_more.setOnClickListener(new PostReplyClickListener(this, txtMore, bean));
        //整个条目点击事件
        convertView.setOnClickListener(new DriverCommunityClickListener(this, bean));
        return convertView;
    }
}
