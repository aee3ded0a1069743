/*
 * Binds each map of string fields in InterActionActivity's list to a row view. getView reuses the
 * row it is given, then fills the avatar, badge, names, text, time and optional thumbnail from the
 * map, with a separate look when stp is "2". Tapping the thumbnail opens the large picture through
 * ImagePreviewClickListener, and tapping the row opens its detail through
 * DynamicItemClickListener. The list passed in is kept and returned by getItems, so callers that
 * change it must call notifyDataSetChanged.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppConfigStore;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.view.CircleImageView;
import com.beldalin.ttsldriver.view.EmoticonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;
import com.lidroid.xutils.BitmapUtils;

class InterActionAdapter extends BaseAdapter {
	final InterActionActivity interActionActivity;
    private List<Map<String, String>> items;
    private Activity hostActivity;
    private android.widget.LinearLayout.LayoutParams itemLayoutParams;

    public InterActionAdapter(InterActionActivity interactionactivity, Activity activity, List list) {
        super();
        interActionActivity = interactionactivity;
        hostActivity = activity;
        items = list;
        // Thumbnails are square, with each side a quarter of the screen width; for example, a
        // screen 1080 px wide gives 270 by 270.
        itemLayoutParams = new android.widget.LinearLayout.LayoutParams(AppHelper.getScreenWidth(interactionactivity.mContext) / 4, AppHelper.getScreenWidth(interactionactivity.mContext) / 4);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewgroup) {
      // Rows are recycled, so every path below sets each widget's image, colour and visibility
      // again; this keeps old rows from showing stale values.
      if(view==null)
      {
    	    view = hostActivity.getLayoutInflater().inflate(R.layout.interaction_item, null);
      }
        CircleImageView img_head = (CircleImageView)view.findViewById(R.id.img_head);
        ImageView img_auth_state = (ImageView)view.findViewById(R.id.img_auth_state);
        TextView tv_drivername = (TextView)view.findViewById(R.id.tv_drivername);
        TextView tv_regname = (TextView)view.findViewById(R.id.tv_regname);
        TextView tv_time = (TextView)view.findViewById(R.id.tv_time);
        TextView tv_desc = (TextView)view.findViewById(R.id.tv_desc);
        ImageView img_interaction = (ImageView)view.findViewById(R.id.img_interaction);
        Map map = (Map)items.get(position);
        // A new BitmapUtils is made for each bind, with memory and disk caching on and
        // default_head shown while the avatar loads.
        BitmapUtils headLoader = new BitmapUtils(interActionActivity.mContext);
        headLoader.configMemoryCacheEnabled(true).configDiskCacheEnabled(true).configDefaultLoadingImage(R.mipmap.default_head);
        // When stp is "2" the row gets the AppConfigStore avatar, a fixed badge and a red name.
        // The regName visibility set here is decided again below from driverName.
        if("2".equals((String)map.get("stp")))
        {
          	headLoader.display(img_head, AppConfigStore.getInstance().getDuoduoHead());
          	img_auth_state.setImageResource(R.mipmap.audit_duoduo);
          	tv_drivername.setTextColor(interActionActivity.getResources().getColor(R.color.red_text));
          	tv_regname.setVisibility(View.GONE);
        }
        else
         {
        	headLoader.display(img_head, (String)map.get("dpic"));
            // A present grdid must parse as an int, or parseInt throws out of getView. The second
            // entry of the icon array is the badge, and a null array clears it.
            if(!StringUtils.isEmptyOrNull((String)map.get("grdid")))
            {
                int ai[] = AppHelper.getRankIcons(Integer.parseInt((String)map.get("grdid")));
                if(ai != null)
                    img_auth_state.setImageResource(ai[1]);
                else
                    img_auth_state.setImageBitmap(null);
            }
            else
            {
                img_auth_state.setImageBitmap(null);
            }
            tv_drivername.setTextColor(interActionActivity.getResources().getColor(R.color.light_blue));
            tv_regname.setVisibility(View.VISIBLE);
        }
        String drivername = (String)map.get("driverName");
        String regname = (String)map.get("regName");
        // With no driverName the row shows the name from interActionActivity.uspf's logon bean and
        // hides regName.
        if(StringUtils.isEmptyOrNull(drivername))
        {
            tv_regname.setVisibility(View.GONE);
            tv_drivername.setText(interActionActivity.uspf.getLogonBean().getDriverName());
        }
        else
        {
     	   tv_regname.setVisibility(View.VISIBLE);
     	   tv_drivername.setText(drivername);
     	   tv_regname.setText(regname);
        }
        // When dataType is "1", the remark gets a fixed prefix, the driverName and a separator
        // before emoji parsing; other types parse the remark alone.
        if("1".equals((String)map.get("dataType")))
            tv_desc.setText(EmoticonParser.getInstance(hostActivity).parse((new StringBuilder()).append("\u56de\u590d").append((String)map.get("driverName")).append("\uFF1A").append((String)map.get("remark")).toString()));
        else
            tv_desc.setText(EmoticonParser.getInstance(hostActivity).parse((String)map.get("remark")));
        // The thumbnail loads sPicUrl while a tap opens bPicUrl, so the small and large pictures
        // come from separate fields.
        if(!StringUtils.isEmptyOrNull((String)map.get("sPicUrl")))
        {
            img_interaction.setVisibility(View.VISIBLE);
            FinalBitmap finalbitmap = FinalBitmap.create(interActionActivity.mContext);
            finalbitmap.configLoadfailImage(R.mipmap.img_default);
            finalbitmap.configLoadingImage(R.mipmap.img_default);
            finalbitmap.display(img_interaction, (String)map.get("sPicUrl"), 300, 500, true); 
            ArrayList arraylist = new ArrayList();
            arraylist.add((String)map.get("bPicUrl"));
            img_interaction.setLayoutParams(itemLayoutParams);
            img_interaction.setOnClickListener(new ImagePreviewClickListener(this,arraylist));
        }
        else
        {
            img_interaction.setVisibility(View.GONE);
        }
        tv_time.setText((CharSequence)map.get("repTime"));
        // Each bind sets a new listener, which replaces the one on a reused row, so a tap opens
        // the map the row now shows.
        view.setOnClickListener(new DynamicItemClickListener(this,map));
        return view;
    }

    public List<Map<String, String>> getItems() {
        return items;
    }
}
