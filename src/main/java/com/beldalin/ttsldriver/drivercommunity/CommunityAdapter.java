/*
 * Binds a list of community posts to the rows of a feed, turning each DriverCommunityBean into a
 * row with author header, badges, remark text, counters, a picture grid and short reply previews.
 * getView inflates the row layout only for a fresh view and caches its child views in a
 * DriverHelpViewHolder kept as the view's tag. It then resets every widget from the bean at that
 * position, so state from a recycled row does not carry over. Along the way it builds a ShareBean
 * from the post's pictures, remark and a share URL from the owning activity, and rebinds every
 * click listener to the current bean.
 */
package com.beldalin.ttsldriver.drivercommunity;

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
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.view.CircleImageView;
import com.beldalin.ttsldriver.view.EmoticonParser;
import com.beldalin.ttsldriver.view.MyGridView;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the list passed to the constructor directly rather than copying it, so changes to that
 * list appear once notifyDataSetChanged is called.
 */
class CommunityAdapter extends BaseAdapter
{
	/**
	 * Owning screen, read for its inner activity (inflater, resources, context), its
	 * driverSession, shareActionUrl and shareTitle.
	 */
	final DriverHelpActivity activity;
	/**
	 * Avatar loader with memory and disk caching and auto-rotation, showing default_head while
	 * loading and when a load fails.
	 */
	private BitmapUtils headLoader;
	private BitmapUtils listLoader;
	private List<DriverCommunityBean> beans;

	/**
	 * Both loaders are built on activity.activity. The raw list is expected to hold
	 * DriverCommunityBean items, because getView casts each one.
	 */
	public CommunityAdapter(DriverHelpActivity activity, Context context, List beans)
	{
		super();
		this.activity = activity;
		headLoader = new BitmapUtils(this.activity.activity);
		headLoader.configMemoryCacheEnabled(true);
		headLoader.configDiskCacheEnabled(true);
		headLoader.configDefaultLoadingImage(R.mipmap.default_head);
		headLoader.configDefaultLoadFailedImage(R.mipmap.default_head);
		headLoader.configDefaultAutoRotation(true);
		listLoader = new BitmapUtils(this.activity.activity);
		listLoader.configMemoryCacheEnabled(true);
		listLoader.configDiskCacheEnabled(true);
		listLoader.configDefaultLoadingImage(R.mipmap.sijibang_list_default);
		listLoader.configDefaultLoadFailedImage(R.mipmap.sijibang_list_default);
		listLoader.configDefaultAutoRotation(true);
		this.beans = beans;
	}

	public int getCount()
	{
		return beans.size();
	}

	public Object getItem(int i)
	{
		return beans.get(i);
	}

	/**
	 * The id is just the position, so ids do not stay stable when the list is reordered or
	 * changed.
	 */
	public long getItemId(int i)
	{
		return i;
	}

	/**
	 * Every widget is set on every call, in both branches, because a recycled row still shows
	 * whatever the previous post left in it.
	 */
	public View getView(int i, View view, ViewGroup viewgroup)
	{
		DriverHelpViewHolder viewhelper = null;
		if(view == null)
		{
			viewhelper = new DriverHelpViewHolder(activity);
			view = activity.activity.getLayoutInflater().inflate(R.layout.helpdynamicitem, null);
			viewhelper.headImage = (CircleImageView)view.findViewById(R.id.img_head);
			viewhelper.authIcon = (ImageView)view.findViewById(R.id.img_auth_state);
			viewhelper.driverNameText = (TextView)view.findViewById(R.id.tv_drivername);
			viewhelper.regNameText = (TextView)view.findViewById(R.id.tv_regname);
			viewhelper.carBrandIcon = (ImageView)view.findViewById(R.id.img_car_brand);
			viewhelper.gradeIcon = (ImageView)view.findViewById(R.id.img_grade);
			viewhelper.acquaintanceTag = (TextView)view.findViewById(R.id.tv_shuren);
			viewhelper.readCountText = (TextView)view.findViewById(R.id.tv_count);
			viewhelper.pinnedTag = (TextView)view.findViewById(R.id.tv_zhiding);
			viewhelper.featuredTag = (TextView)view.findViewById(R.id.tv_jinghua);
			viewhelper.rewardTag = (TextView)view.findViewById(R.id.tv_jiangli);
			viewhelper.locationIcon = (ImageView)view.findViewById(R.id.img_loc);
			viewhelper.replyDivider = view.findViewById(R.id.view_relply_line);
			viewhelper.locationText = (TextView)view.findViewById(R.id.tv_locationdes);
			viewhelper.remarkText = (TextView)view.findViewById(R.id.tv_remark);
			viewhelper.timeText = (TextView)view.findViewById(R.id.tv_time);
			viewhelper.praiseLayout = (FrameLayout)view.findViewById(R.id.lay_prise);
			viewhelper.praiseText = (TextView)view.findViewById(R.id.tv_prise);
			viewhelper.shareText = (TextView)view.findViewById(R.id.tv_share);
			viewhelper.replyText = (TextView)view.findViewById(R.id.tv_reply);
			viewhelper.plusOneText = (TextView)view.findViewById(R.id.tv_addone);
			viewhelper.replyLayout = (LinearLayout)view.findViewById(R.id.layout_reply);
			viewhelper.picGrid = (MyGridView)view.findViewById(R.id.gv_pics);
			// Storing the holder as the tag lets later calls with a recycled view skip the
			// findViewById lookups.
			view.setTag(viewhelper);
		} else
		{
			viewhelper = (DriverHelpViewHolder)view.getTag();
		}
		final DriverCommunityBean bean = (DriverCommunityBean)beans.get(i);
		// This local ShareBean shadows the beans field, so from here on the name refers to the
		// share data and not the post list.
		ShareBean beans = null;
		String s = null;
		// Posts whose stp is "2" get the head image from AppConfigStore, a fixed auth icon, a red
		// name and a fixed grade icon, with brand and acquaintance tags hidden. Other posts take
		// these from the bean.
		if("2".equals(bean.getStp()))
		{
			headLoader.display(viewhelper.headImage, AppConfigStore.getInstance().getDuoduoHead());
			viewhelper.authIcon.setImageResource(R.mipmap.audit_duoduo);
			viewhelper.driverNameText.setTextColor(activity.getResources().getColor(R.color.red_text));
			viewhelper.carBrandIcon.setVisibility(View.GONE);
			viewhelper.acquaintanceTag.setVisibility(View.GONE);
			viewhelper.gradeIcon.setVisibility(View.VISIBLE);
			viewhelper.gradeIcon.setImageResource(R.mipmap.icon_tongshuai);
		} else
		{
			headLoader.display(viewhelper.headImage, bean.getDpic());
			if(!StringUtils.isEmptyOrNull(bean.getGrdid()))
			{
				// grdid is parsed as an integer. The returned pair puts the grade icon at index 0
				// and the auth icon at index 1. A null result clears both.
				int ai[] = AppHelper.getRankIcons(Integer.parseInt(bean.getGrdid()));
				if(ai != null)
				{
					viewhelper.gradeIcon.setImageResource(ai[0]);
					viewhelper.authIcon.setImageResource(ai[1]);
					viewhelper.gradeIcon.setVisibility(View.VISIBLE);
				} else
				{
					// The auth icon is cleared explicitly because a recycled row may still show
					// the previous author's icon.
					viewhelper.authIcon.setImageBitmap(null);
					viewhelper.gradeIcon.setVisibility(View.GONE);
				}
			} else
			{
				viewhelper.authIcon.setImageBitmap(null);
				viewhelper.gradeIcon.setVisibility(View.GONE);
			}
			viewhelper.driverNameText.setTextColor(activity.getResources().getColor(R.color.light_blue));
			if(!StringUtils.isEmptyOrNull(bean.getVbid()))
			{
				// A result of 0 means no brand drawable is mapped, so the icon is hidden instead
				// of showing an empty resource.
				int j = BrandIcons.getBrandIcon(Integer.parseInt(bean.getVbid()));
				if(j != 0)
				{
					viewhelper.carBrandIcon.setImageResource(j);
					viewhelper.carBrandIcon.setVisibility(View.VISIBLE);
				} else
				{
					viewhelper.carBrandIcon.setVisibility(View.GONE);
				}
			} else
			{
				viewhelper.carBrandIcon.setVisibility(View.GONE);
			}
			if(!StringUtils.isEmptyOrNull(bean.getIsfr()) && "1".equals(bean.getIsfr()))
				viewhelper.acquaintanceTag.setVisibility(View.VISIBLE);
			else
				viewhelper.acquaintanceTag.setVisibility(View.GONE);
		}
		// Hidden by default and shown again only when the post carries reply data.
		viewhelper.replyDivider.setVisibility(View.GONE);
		viewhelper.driverNameText.setText(bean.getDrNm());
		s = bean.getRegN();
		viewhelper.regNameText.setText(s);
		// Only the exact string "1" shows a tag. Null or any other value hides it, and the same
		// holds for the featured and reward flags below.
		if("1".equals(bean.getIstop()))
			viewhelper.pinnedTag.setVisibility(View.VISIBLE);
		else
			viewhelper.pinnedTag.setVisibility(View.GONE);
		if("1".equals(bean.getIsess()))
			viewhelper.featuredTag.setVisibility(View.VISIBLE);
		else
			viewhelper.featuredTag.setVisibility(View.GONE);
		if("1".equals(bean.getIsprz()))
			viewhelper.rewardTag.setVisibility(View.VISIBLE);
		else
			viewhelper.rewardTag.setVisibility(View.GONE);
		if(!StringUtils.isEmptyOrNull(bean.getRk()))
		{
			// The displayed text combines the title and remark through
			// AppHelper.buildHighlightedText. An empty remark clears the text instead, so the
			// share content taken from this view later is then an empty string.
			viewhelper.remarkText.setText(AppHelper.buildHighlightedText(activity.activity, bean.getTit(), bean.getRk(), 140));
			viewhelper.remarkText.setVisibility(View.VISIBLE);
		} else
		{
			viewhelper.remarkText.setText("");
			viewhelper.remarkText.setVisibility(View.GONE);
		}
		// The label is a fixed prefix, two spaces and the reply count. A count of "5" gives the
		// prefix followed by "  5".
		viewhelper.replyText.setText((new StringBuilder()).append("\u56DE\u590D  ").append(bean.getRpCt()).toString());
		// A post shows as already praised only when isp is "1" and the session token differs from
		// the fixed string compared here.
		boolean flag = "1".equals(bean.getIsp()) && !"XXXXXXXXXXXXXXXX".equals(activity.driverSession.getLogonBean().getToken());
		if(flag)
		{
			viewhelper.praiseText.setText((new StringBuilder()).append("\u5DF2\u8D5E").append(bean.getpCt()).toString());
			// Disabling the layout stops a second praise click on a post already praised. The
			// other branch must re-enable it for recycled rows.
			viewhelper.praiseLayout.setEnabled(false);
		} else
		{
			viewhelper.praiseText.setText((new StringBuilder()).append("\u8D5E").append(bean.getpCt()).toString());
			viewhelper.praiseLayout.setEnabled(true);
		}
		// With isl "1" the location text is shown, and its icon only when loc is non-empty.
		// Otherwise both are hidden, even though the text is first set to the hidden-location
		// string.
		if("1".equals(bean.getIsl()))
		{
			viewhelper.locationText.setVisibility(View.VISIBLE);
			if(!StringUtils.isEmptyOrNull(bean.getLoc()))
			{
				viewhelper.locationIcon.setVisibility(View.VISIBLE);
				viewhelper.locationText.setText(bean.getLoc());
			} else
			{
				viewhelper.locationIcon.setVisibility(View.GONE);
				viewhelper.locationText.setText("");
			}
		} else
		{
			viewhelper.locationIcon.setVisibility(View.GONE);
			viewhelper.locationText.setText(activity.activity.getResources().getString(R.string.str_hideloc));
			viewhelper.locationText.setVisibility(View.GONE);
		}
		s = bean.getZtcnt();
		// Hidden when empty or "0". A count of "12" shows as "12" followed by the fixed suffix.
		if(!StringUtils.isEmptyOrNull(s) && !"0".equals(s))
		{
			viewhelper.readCountText.setText((new StringBuilder()).append(s).append("\u4EBA\u5DF2\u9605").toString());
			viewhelper.readCountText.setVisibility(View.VISIBLE);
		} else
		{
			viewhelper.readCountText.setVisibility(View.GONE);
		}
		viewhelper.timeText.setText(bean.getTmnew());
		// A new ShareBean is built on every bind, so each share listener holds data for its own
		// post.
		beans = new ShareBean();
		String shareUrl = "http://m.driverapp.example/mobile.html";
		// With a shareActionUrl the link becomes base?tId=<post id>&drId=<logged-in driver id>.
		// Otherwise the default page set above is kept.
		if(!StringUtils.isEmptyOrNull(activity.shareActionUrl))
			shareUrl = (new StringBuilder()).append(activity.shareActionUrl).append("?tId=").append(bean.gettId()).append("&drId=").append(activity.driverSession.getLogonBean().getDriverID()).toString();
		ArrayList<String> picUrls = new ArrayList<String>();
		ArrayList<String> urls = new ArrayList<String>();
		// url is a comma-separated list. For "a.jpg,b.jpg" the share image becomes "a.jpg" and
		// picUrls becomes [a.jpg, b.jpg]. urls is split the same way into the extra-path list.
		// When url is empty both lists stay empty, which clears the grid below.
		if(!StringUtils.isEmptyOrNull(bean.getUrl()))
		{
			String picArray[] = bean.getUrl().split(",");
			for(int picIndex = 0; picIndex < picArray.length; picIndex++)
			{
				if(picIndex == 0)
					beans.setImgUrl(picArray[picIndex]);
				picUrls.add(picArray[picIndex]);
			}

			String urlArray[] = bean.getUrls().split(",");
			String url;
			// Each element is added in the loop's update clause, after it is read in the body.
			for(Iterator iterator = Arrays.asList(urlArray).iterator(); iterator.hasNext(); urls.add(url))
				url = (String)iterator.next();

		}
		// The grid adapter is created once per row view, with its click callback tied to that
		// view, and kept in the grid's tag. Later binds only swap its lists and notify it.
		ImageGridAdapter replyimageadapter = (ImageGridAdapter)viewhelper.picGrid.getTag();
		if(replyimageadapter == null)
		{
			replyimageadapter = new ImageGridAdapter(this.activity.activity, picUrls, urls);
			replyimageadapter.setCallback(new ViewClickCallback(this, view));
			viewhelper.picGrid.setTag(replyimageadapter);
		}
		viewhelper.picGrid.setAdapter(replyimageadapter);
		replyimageadapter.setImages(picUrls);
		replyimageadapter.setExtraPaths(urls);
		replyimageadapter.notifyDataSetChanged();
		beans.setTitle(activity.shareTitle);
		// Content is read back from remarkText, so this must run after the remark is set above.
		beans.setContent(viewhelper.remarkText.getText().toString());
		beans.setWebUrl(shareUrl);
		beans.setUrlList(picUrls);
		// rep holds a JSON array of reply objects.
		if(!StringUtils.isEmptyOrNull(bean.getRep()))
		{
			viewhelper.replyDivider.setVisibility(View.VISIBLE);
			viewhelper.replyLayout.setVisibility(View.VISIBLE);
			// Reply TextViews from the row's previous post are removed before new ones are added.
			viewhelper.replyLayout.removeAllViews();
			try
			{
				DriverHelpViewHolder viewhelper1 = viewhelper;
				JSONArray jsonarray = new JSONArray(bean.getRep());
				int k = jsonarray.length();
				// An empty array hides the reply layout, but the divider shown above stays
				// visible.
				if(k == 0)
					viewhelper1.replyLayout.setVisibility(View.GONE);
				else
					viewhelper1.replyLayout.setVisibility(View.VISIBLE);
				// only the first two replies are previewed
				if(k > 2)
					k = 2;
				for(int k1 = 0; k1 < k; k1++)
				{
					JSONObject jsonobject = jsonarray.getJSONObject(k1);
					final String stp = AppHelper.optJsonString(jsonobject, "stp");
					final String rkId = AppHelper.optJsonString(jsonobject, "rkId");
					final String fId = AppHelper.optJsonString(jsonobject, "fId");
					final String fNm = AppHelper.optJsonString(jsonobject, "fNm");
					String s6 = AppHelper.optJsonString(jsonobject, "fReg");
					String fk = AppHelper.optJsonString(jsonobject, "fk").trim();
					String tstp = AppHelper.optJsonString(jsonobject, "tstp");
					String ttId = AppHelper.optJsonString(jsonobject, "ttId");
					String tNm = AppHelper.optJsonString(jsonobject, "tNm");
					String tReg = AppHelper.optJsonString(jsonobject, "tReg");
					TextView textview = new TextView(activity.activity);
					textview.setTextSize(13F);
					textview.setPadding(10, 3, 10, 3);
					textview.setTextColor(activity.activity.getResources().getColor(R.color.person_dsc_tv));
					// Replies written by the current driver are disabled on a white background.
					// Others get the btn_dialog_color background and respond to clicks.
					if(AppHelper.isCurrentDriver(activity.activity, fId))
					{
						textview.setEnabled(false);
						textview.setBackgroundColor(activity.activity.getResources().getColor(R.color.white));
					} else
					{
						textview.setEnabled(true);
						textview.setBackgroundResource(R.drawable.btn_dialog_color);
					}
					// A non-empty tNm marks a directed reply, shown as from-name, the
					// two-character connector, to-name, a full-width colon, then the body. Either
					// name becomes the fixed self label when it matches the current driver.
					if(!StringUtils.isEmptyOrNull(tNm))
					{
						String fromName = (new StringBuilder()).append(fNm).append(" ").append(s6).toString();
						if(AppHelper.isCurrentDriver(activity.activity, fId))
							fromName = "\u6211";
						String toName = (new StringBuilder()).append(tNm).append(" ").append(tReg).toString();
						if(AppHelper.isCurrentDriver(activity.activity, ttId))
							toName = "\u6211";
						s6 = (new StringBuilder()).append(fromName).append("\u56DE\u590D").append(toName).append("\uFF1A").toString();
						SpannableStringBuilder spannablestringbuilder = new SpannableStringBuilder(s6);
						// Spans use 0x21, which is SPAN_EXCLUSIVE_EXCLUSIVE. With a fromName of
						// length 6 the sender span covers [0,6). The two connector characters are
						// skipped, so a toName of length 4 gets [8,12). Each name is red when its
						// type is "2" and light blue otherwise.
						if("2".equals(stp))
							spannablestringbuilder.setSpan(new ForegroundColorSpan(activity.activity.getResources().getColor(R.color.red_text)), 0, fromName.length(), 0x21);
						else
							spannablestringbuilder.setSpan(new ForegroundColorSpan(activity.activity.getResources().getColor(R.color.light_blue)), 0, fromName.length(), 0x21);
						if("2".equals(tstp))
							spannablestringbuilder.setSpan(new ForegroundColorSpan(activity.activity.getResources().getColor(R.color.red_text)), 2 + fromName.length(), fromName.length() + 2 + toName.length(), 0x21);
						else
							spannablestringbuilder.setSpan(new ForegroundColorSpan(activity.activity.getResources().getColor(R.color.light_blue)), 2 + fromName.length(), fromName.length() + 2 + toName.length(), 0x21);
						try {
							// Any parsing failure is swallowed, and the reply then shows only its
							// coloured header.
							spannablestringbuilder.append(EmoticonParser.getInstance(activity.activity).parse(fk));
						}catch (Exception e){}
						textview.setText(spannablestringbuilder);
						// Directed replies use ReplyClickListener, while plain replies below use
						// ReplyHitClickListener. Both get the post, reply id, sender name and
						// sender id.
						textview.setOnClickListener(new ReplyClickListener(this, bean, rkId, fNm, fId));
					} else
					{
						String fromName = (new StringBuilder()).append(fNm).append(" ").append(s6).toString();
						if(AppHelper.isCurrentDriver(activity.activity, fId))
							fromName = "\u6211";
						s6 = (new StringBuilder()).append(fromName).append("\uFF1A").toString();
						SpannableStringBuilder spannablestringbuilder1 = new SpannableStringBuilder(s6);
						// For a plain reply the whole header, including the colon, takes the
						// sender's colour.
						if("2".equals(stp))
							spannablestringbuilder1.setSpan(new ForegroundColorSpan(activity.activity.getResources().getColor(R.color.red_text)), 0, s6.length(), 0x21);
						else
							spannablestringbuilder1.setSpan(new ForegroundColorSpan(activity.activity.getResources().getColor(R.color.light_blue)), 0, s6.length(), 0x21);
						try {
							spannablestringbuilder1.append(EmoticonParser.getInstance(activity.activity).parse(fk));
						}catch (Exception e){}
						textview.setText(spannablestringbuilder1);
						textview.setOnClickListener(new ReplyHitClickListener(this, bean, rkId, fNm, fId));
					}
					// viewhelper1 is only another reference to the same holder.
					viewhelper1.replyLayout.addView(textview);
				}

			}
			catch(JSONException jsonexception)
			{
				// On malformed JSON the replies added before the error stay in the layout, and the
				// layout stays visible.
				jsonexception.printStackTrace();
			}
		} else
		{
			viewhelper.replyDivider.setVisibility(View.GONE);
			viewhelper.replyLayout.setVisibility(View.GONE);
		}
		// Listeners are rebound on every call so that each captures the current bean, not one left
		// over from a recycled row.
		viewhelper.gradeIcon.setOnClickListener(new GradeClickListener(this));
		DriverHelpViewHolder viewhelper2 = viewhelper;
		FrameLayout framelayout = viewhelper2.praiseLayout;
		TextView textview1 = viewhelper2.plusOneText;
		// The praise listener also receives the praise layout and the plus-one text view of this
		// row.
		viewhelper2.praiseLayout.setOnClickListener(new PriseClickListener(this, bean, framelayout, textview1));
		viewhelper.shareText.setOnClickListener(new ShareThemeClickListener(this, bean, beans));
		TextView textview2 = viewhelper.replyText;
		viewhelper.replyText.setOnClickListener(new ThemeReplyClickListener(this, textview2, bean));
		// A click anywhere else on the row opens the post's detail.
		view.setOnClickListener(new OpenDetailClickListener(this, bean));
		return view;
	}

}
