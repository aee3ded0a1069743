/*
 * Binds the order rows, each a string map, to recycled list item views and shows either a grab
 * layout or a quote layout depending on offertp. For each row it fills the text fields and
 * computes the remaining countdown as cdown minus the activity's usedTime. It enables the submit
 * image only while time remains, isgrab is nonzero, the activity's canUse flag is set and the row
 * is unquoted. Every bind attaches fresh listeners that capture this adapter and the row map, and
 * the bid and call handlers reach the activities and session through them.
 */
package com.beldalin.ttsldriver.graborder;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;

import java.util.List;
import java.util.Map;

class GrabOrderMainAdapter extends BaseAdapter {
    /**
     * activity inflates rows and launches the call handlers' dialogs and intents; mainActivity
     * supplies usedTime, canUse, prodia and the post URL.
     */
    Activity activity;
    private AppPreferences session;
    /**
     * Preferences keyed by the logged-in phone number; CallClickListener reads the driver's audit
     * status from it.
     */
    AppPreferences driverSession;
    private List<Map<String, String>> orders;
    private Dialog dialog;

    final GrabOrderMainActivity mainActivity;

    public GrabOrderMainAdapter(GrabOrderMainActivity mainactivity, Activity activity, List<Map<String, String>> orders, Dialog dialog) {
        this.mainActivity=mainactivity;
        this.activity = activity;
        this.orders = orders;
        this.dialog = dialog;
        // The per-user session can only be opened once the general preferences supply the stored
        // phone number, so these two lines must stay in this order.
        session = new AppPreferences(activity);
        driverSession = new AppPreferences(activity, session.getPhoneNum());
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GrabItemHolder holder;
        // A new row inflates the item layout and caches its child views in a holder stored as the
        // tag. A recycled row reuses that holder, so every field below has to be reset on each
        // bind.
        if (convertView == null) {
            holder = new GrabItemHolder(mainActivity);
            convertView = activity.getLayoutInflater().inflate(R.layout.activity_grablist_item, null);
            holder.mainLay = (RelativeLayout)convertView.findViewById(R.id.the_main_lay);
            holder.llItem = (LinearLayout) convertView.findViewById(R.id.ll_item);
            holder.tvFrom = (TextView) convertView.findViewById(R.id.tv_from);
            holder.tvTo = (TextView) convertView.findViewById(R.id.tv_to);
            holder.tvGoods = (TextView) convertView.findViewById(R.id.tv_goods);
            holder.tvCar = (TextView) convertView.findViewById(R.id.tv_car);
            holder.lbNeed = (TextView) convertView.findViewById(R.id.lb_need);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tvXianjin = (TextView) convertView.findViewById(R.id.tv_xianjin);
            holder.tvYouka = (TextView) convertView.findViewById(R.id.tv_youka);
            holder.tvDaohuo = (TextView) convertView.findViewById(R.id.tv_daohuo);
            holder.tvHuidan = (TextView) convertView.findViewById(R.id.tv_huidan);
            holder.tvOther = (TextView) convertView.findViewById(R.id.tv_other);
            holder.tvSub = (TextView) convertView.findViewById(R.id.tv_sub);
            holder.imgSub = (ImageView) convertView.findViewById(R.id.img_sub);
            holder.tvMin = (TextView) convertView.findViewById(R.id.tv_min);
            holder.tvSec = (TextView) convertView.findViewById(R.id.tv_sec);
            holder.tvCompanyName = (TextView) convertView.findViewById(R.id.tv_company_name);
            holder.llCall = (LinearLayout) convertView.findViewById(R.id.ll_call);
            holder.theGrabLay=(LinearLayout)convertView.findViewById(R.id.the_grab_lay);
            holder.tvMyprice=(TextView)convertView.findViewById(R.id.tv_myprice);
            holder.theBaojiaTv=(TextView)convertView.findViewById(R.id.the_baojia_tv);
            holder.theCommonLay=(LinearLayout)convertView.findViewById(R.id.the_common_lay);
            holder.theBtnLay=(RelativeLayout)convertView.findViewById(R.id.the_btn_lay);
            convertView.setTag(holder);
        } else {
            holder = (GrabItemHolder) convertView.getTag();
        }
        //使这个整体是不可见的
        holder.mainLay.setVisibility(View.GONE);

        final Map<String, String> gmap = orders.get(position);
        final String dpic=gmap.get("dpic");
        final String isOffer=gmap.get("isoffer");
        final String offerTp=gmap.get("offertp");

        holder.tvFrom.setText(gmap.get("fc"));
        holder.tvTo.setText(gmap.get("tc"));
        // Values are concatenated as they are, so a missing key appears as the text "null"; for
        // example, gn 钢材 with no gw gives 钢材null.
        String goods = gmap.get("gn") + (gmap.get("gw"));//货物品名+吨数
        holder.tvGoods.setText(goods);
        final String carDes = gmap.get("vl") + (gmap.get("vt")); //车长+车型
        holder.tvTime.setText(gmap.get("dt"));//下单时间
        holder.tvCompanyName.setText(gmap.get("cpna"));
        // offertp "1" shows the grab layout with price and payment fields. Any other value, null
        // included, shows the quote layout with the driver's own price and quote state.
        if ("1".equals(offerTp)) {//抢单，改加载抢单的布局
            holder.theCommonLay.setVisibility(View.VISIBLE);
            holder.theGrabLay.setVisibility(View.GONE);
            holder.tvSub.setText("抢");
            final String price = gmap.get("prc");//价格
            holder.tvPrice.setText(price);
            if (TextUtils.isEmpty(carDes.trim())) {
                holder.tvCar.setText(carDes);
                holder.lbNeed.setVisibility(View.GONE);
            } else {
                holder.tvCar.setText(carDes);
                holder.lbNeed.setVisibility(View.VISIBLE);
            }
            // A price containing ￥ is shown in orange and any other price in gray; the color is
            // set either way because the view is recycled.
            if (!TextUtils.isEmpty(price) && price.contains("￥")) {
                holder.tvPrice.setTextColor(Color.parseColor("#FF8000"));
            } else
                holder.tvPrice.setTextColor(Color.parseColor("#666666"));
            // 现金
            holder.tvXianjin.setText(gmap.get("sendmoney"));
            holder.tvYouka.setText(gmap.get("sendoilcard"));
            holder.tvDaohuo.setText(gmap.get("topay"));
            holder.tvHuidan.setText(gmap.get("receiptmoney"));
        } else {//其余抢单不同的情况，现改加载不同类型的布局
            holder.tvSub.setText("报");
            holder.theCommonLay.setVisibility(View.GONE);
            holder.theGrabLay.setVisibility(View.VISIBLE);
            holder.tvMyprice.setText(dpic);//这里直接改为报价
            if (TextUtils.isEmpty(carDes.trim())) {
                holder.tvCar.setText(carDes);
                holder.lbNeed.setVisibility(View.GONE);
            } else {
                holder.tvCar.setText(carDes);
                holder.lbNeed.setVisibility(View.VISIBLE);
            }
            // Only "0" counts as not yet quoted; any other value, null included, shows the quoted
            // label.
            if("0".equals(isOffer)) {//是否报价,0为未报价，其余为已报价
                holder.theBaojiaTv.setText("待报价");
            }else{
                holder.theBaojiaTv.setText("已报价");
            }
        }

        holder.tvOther.setText(gmap.get("rmk"));//备注

        // The listener is rebuilt on every bind so that it carries this row's offer type and map,
        // not those of a recycled row.
        holder.imgSub.setOnClickListener(new BidClickListener(this, offerTp, gmap));

        /**-------货单写入到订单计时 开始---------**/
        long time = 0;
        // When cdown is present it must be numeric, because Long.valueOf throws on other text. A
        // missing, empty or "null" value leaves time at 0, which counts as expired.
        if (gmap.get("cdown") != null
                && !"".equals(gmap.get("cdown"))
                && !"null".equals(gmap.get("cdown"))) {
            // Remaining seconds; for example, cdown 4000 and usedTime 275 give 3725.
            time = Long.valueOf(gmap.get("cdown")) - mainActivity.usedTime;
        }
        String grab = gmap.get("isgrab");
        // A missing, empty or "null" isgrab counts as 0; any other text must parse as an integer.
        int isGrabs = (TextUtils.isEmpty(grab) || "null".equals(grab)) ? 0 : Integer.valueOf(grab);
        if (time > 0 && isGrabs != 0) {
            // Worked example for 3725: minutes (3725/60)%60 = 2 and seconds 3725%60 = 5, shown as
            // 02 and 05. Only minutes and seconds reach the views.
            long day = time / (3600 * 24);
            long hour = ((time / 3600)%24);
            long mint = (time / 60) % 60;
            long second = ((time / 1) % 60);

            if (mint < 10) {
                holder.tvMin.setText("0" + mint);
            } else {
                holder.tvMin.setText(mint + "");
            }
            if (second < 10) {
                holder.tvSec.setText("0" + second);
            } else {
                holder.tvSec.setText("" + second);
            }
            // With time remaining, the image is enabled and orange only when canUse is set and the
            // row is unquoted; otherwise it is disabled and black.
            if (mainActivity.canUse) {
                if("0".equals(isOffer)){//是否报价
                    holder.imgSub.setEnabled(true);
                    holder.imgSub.setBackgroundResource(R.mipmap.the_orange_img);
                }else{
                    holder.imgSub.setEnabled(false);
                    holder.imgSub.setBackgroundResource(R.mipmap.the_black_img);
                }
            } else {
                holder.imgSub.setEnabled(false);
                holder.imgSub.setBackgroundResource(R.mipmap.the_black_img);
            }
        } else {
            // An expired or non-grabbable row shows 00 and 00 and a disabled black image, which
            // overwrites any state left by a recycled view.
            holder.tvMin.setText("00");
            holder.tvSec.setText("00");
            holder.imgSub.setEnabled(false);
            holder.imgSub.setBackgroundResource(R.mipmap.the_black_img);
        }
        //使整体可见
        holder.theBtnLay.setVisibility(View.VISIBLE);
        /**-------货单写入到订单计时 结束---------**/
        //打电话
        holder.llCall.setOnClickListener(new CallClickListener(this,gmap));
        holder.llItem.setOnClickListener(new EmptyClickListener(this));
        return convertView;
    }

    /**
     * Returns the backing list itself, so changes made through it alter what getCount and getView
     * see.
     */
    public List<Map<String, String>> getOrders(){
        return orders;
    }
}
