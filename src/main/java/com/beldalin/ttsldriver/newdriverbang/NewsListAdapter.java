/*
 * Binds a list of NewsItem entries to list rows, choosing one of four row layouts by each item's
 * type and caching the row's child views in a type-specific holder stored as the view tag. On a
 * fresh row, getView inflates the layout, looks up the children and fills them; on a recycled row
 * it reads the holder back from the tag and refills it. Images load through FinalBitmap, and video
 * rows show their source and counts only when the list type is 3. The list is held by reference,
 * so callers add to it and then call notifyDataSetChanged to refresh.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 新闻列表的适配器
 */

public class NewsListAdapter extends BaseAdapter {

	/**
	 * The caller's own list, not a copy; NewsListCallBack changes it and then notifies this
	 * adapter.
	 */
	private List<NewsItem> items;
	private Context context;
	private int listType; // 为3时视频条目显示来源、浏览数和回复数
	/**
	 * Image loader created once per adapter and shared by every row.
	 */
	FinalBitmap bitmap;
	private LayoutInflater inflater;

	public NewsListAdapter(Context context, List<NewsItem> items, int listType) {
		this.items = items;
		this.context = context;
		this.listType = listType;
		bitmap = FinalBitmap.create(this.context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		// Reflects the shared list's current size, so after a load more the count is the old rows
		// plus the new ones.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so an item's id changes when rows before it are
		// added or removed.
		return position;
	}

	/**
	 * Builds or refreshes the row for a position. A recycled row is only handed back for the same
	 * view type, because getItemViewType reports the item's type, and the casts of the tag to the
	 * matching holder depend on that.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		AdItemHolder adItemHolder = null;
		SmallPicItemHolder smallPicItemHolder = null;
		LotsPicItemHolder lotsPicItemHolder = null;
		VideoItemHolder videoItemHolder = null;

		String Imageurl;
		int viewnum;
		int reply;

		int isTop;
		int isEssence;
		int type;
		NewsItem item = items.get(position);

		// All item fields are read up front so the fresh-row and recycled-row branches use the
		// same values.
		type = getItemViewType(position);
		isTop = item.getIsTop();
		isEssence = item.getIsEssence();
		viewnum = item.getViewNum();
		reply = item.getReplyNum();
		Imageurl = item.getPic();

		// A null convertView means no row is available for reuse, so the layout is inflated and
		// its holder built.
		if (convertView == null) {

			switch (type) {

			case 1:
				adItemHolder = new AdItemHolder(this);
				// Inflating with a null parent means the root's layout_ attributes are not applied
				// from the list.
				convertView = inflater.inflate(R.layout.newbang_ad_item, null);
				adItemHolder.adImage = (ImageView) convertView
						.findViewById(R.id.image_adpic);
				adItemHolder.title = (TextView) convertView
						.findViewById(R.id.tv_title);
				adItemHolder.title.setText(item.getTitle());
				bitmap.display(adItemHolder.adImage, Imageurl, true);
				// Storing the holder as the tag lets a later recycled call skip findViewById.
				convertView.setTag(adItemHolder);
				break;
			case 2:
				smallPicItemHolder = new SmallPicItemHolder(this);
				convertView = inflater.inflate(R.layout.newbang_smallpic_item,
						null);
				smallPicItemHolder.title = (TextView) convertView
						.findViewById(R.id.tv_title);
				smallPicItemHolder.source = (TextView) convertView
						.findViewById(R.id.tv_source);
				smallPicItemHolder.isTopView = (TextView) convertView
						.findViewById(R.id.tv_istop);
				smallPicItemHolder.isEssenceView = (TextView) convertView
						.findViewById(R.id.tv_isess);
				smallPicItemHolder.image = (ImageView) convertView
						.findViewById(R.id.image_smallpic);
				smallPicItemHolder.title.setText(item.getTitle());
				smallPicItemHolder.source.setText(item.getSource());
				bitmap.display(smallPicItemHolder.image, Imageurl, true);
				if (isTop == 1) {
					smallPicItemHolder.isTopView.setVisibility(View.VISIBLE);
				}
				else{
					smallPicItemHolder.isTopView.setVisibility(View.GONE);
				}
				
				if (isEssence == 1) {
					smallPicItemHolder.isEssenceView
							.setVisibility(View.VISIBLE);
				}else{
					smallPicItemHolder.isEssenceView.setVisibility(View.GONE);
				}
				convertView.setTag(smallPicItemHolder);
				break;
			case 3:
				videoItemHolder = new VideoItemHolder(this);
				convertView = inflater.inflate(R.layout.newbang_vedio_item,
						null);
				videoItemHolder.title = (TextView) convertView
						.findViewById(R.id.tv_title);
				videoItemHolder.image = (ImageView) convertView
						.findViewById(R.id.image_vediopic);
				videoItemHolder.resource = (TextView) convertView
						.findViewById(R.id.tv_resource);
				videoItemHolder.reply = (TextView) convertView
						.findViewById(R.id.tv_reply);
				videoItemHolder.viewNum = (TextView) convertView
						.findViewById(R.id.tv_viewnum);
				videoItemHolder.extraLayout = (LinearLayout) convertView
						.findViewById(R.id.vedio_extra_lay);
				videoItemHolder.title.setText(item.getTitle());
				bitmap.display(videoItemHolder.image, Imageurl, true);
				// Only a list type of 3 shows the extra block. Concatenating with an empty string
				// matters: setText with a bare int would be taken as a string resource id, while
				// here 12 becomes the text "12".
				if (listType == 3) {
					videoItemHolder.extraLayout.setVisibility(View.VISIBLE);
					videoItemHolder.resource.setText(item.getSource());
					videoItemHolder.viewNum.setText("" + viewnum);
					videoItemHolder.reply.setText("" + reply);
				}else{
					videoItemHolder.extraLayout.setVisibility(View.GONE);
				}
				convertView.setTag(videoItemHolder);
				break;
			case 4:
				lotsPicItemHolder = new LotsPicItemHolder(this);
				convertView = inflater.inflate(R.layout.newbang_lotspic_item,
						null);
				lotsPicItemHolder.title = (TextView) convertView
						.findViewById(R.id.tv_title);
				lotsPicItemHolder.pic1 = (ImageView) convertView
						.findViewById(R.id.image_lotspic1);
				lotsPicItemHolder.pic2 = (ImageView) convertView
						.findViewById(R.id.image_lotspic2);
				lotsPicItemHolder.pic3 = (ImageView) convertView
						.findViewById(R.id.image_lotspic3);
				lotsPicItemHolder.title.setText(item.getTitle());
				// Pictures come as one ';'-separated string, so pic must be non-null for
				// multi-picture items. For example, "a.jpg;b.jpg" fills pic1 and pic2 and leaves
				// pic3 untouched, and parts past the third are ignored.
				String[] imgs = Imageurl.split(";");
				for (int i = 0; i < imgs.length; i++) {
					if (i == 0) {
						bitmap.display(lotsPicItemHolder.pic1, imgs[i], true);
					}
					if (i == 1) {
						bitmap.display(lotsPicItemHolder.pic2, imgs[i], true);
					}
					if (i == 2) {
						bitmap.display(lotsPicItemHolder.pic3, imgs[i], true);
					}
				}
				convertView.setTag(lotsPicItemHolder);
				break;
			}
		} else {
			// convertView is non-null in this branch, so this always logs false.
			Log.d("baseAdapter", "Adapter_:" + (convertView == null));
			switch (type) {
			case 1:
				// The cast assumes the recycled row was built for the same type, which the view
				// type reporting ensures.
				adItemHolder = (AdItemHolder) convertView.getTag();
				adItemHolder.title.setText(item.getTitle());
				bitmap.display(adItemHolder.adImage, Imageurl, true);
				break;
			case 2:
				smallPicItemHolder = (SmallPicItemHolder) convertView.getTag();
				smallPicItemHolder.title.setText(item.getTitle());
				smallPicItemHolder.source.setText(item.getSource());
				bitmap.display(smallPicItemHolder.image, Imageurl, true);
				// Both branches are needed: a reused row may still show the marker from its
				// previous item.
				if (isTop == 1) {
					smallPicItemHolder.isTopView.setVisibility(View.VISIBLE);
				}
				else{
					smallPicItemHolder.isTopView.setVisibility(View.GONE);
				}
				if (isEssence == 1) {
					smallPicItemHolder.isEssenceView.setVisibility(View.VISIBLE);					
				}else{
					smallPicItemHolder.isEssenceView.setVisibility(View.GONE);
				}

				break;
			case 3:
				videoItemHolder = (VideoItemHolder) convertView.getTag();
				videoItemHolder.title.setText(item.getTitle());
				bitmap.display(videoItemHolder.image, Imageurl, true);
				if (listType == 3) {
					videoItemHolder.extraLayout.setVisibility(View.VISIBLE);
					videoItemHolder.resource.setText(item.getSource());
					videoItemHolder.viewNum.setText("" + viewnum);
					videoItemHolder.reply.setText("" + reply);
				}else{
					videoItemHolder.extraLayout.setVisibility(View.GONE);
				}
				break;
			case 4:
				lotsPicItemHolder = (LotsPicItemHolder) convertView.getTag();
				lotsPicItemHolder.title.setText(item.getTitle());
				String[] imgs = Imageurl.split(";");
				for (int i = 0; i < imgs.length; i++) {
					if (i == 0) {
						bitmap.display(lotsPicItemHolder.pic1, imgs[i], true);
					}
					if (i == 1) {
						bitmap.display(lotsPicItemHolder.pic2, imgs[i], true);
					}
					if (i == 2) {
						bitmap.display(lotsPicItemHolder.pic3, imgs[i], true);
					}
				}
				break;
			}
		}

		return convertView;
	}

	/**
	 * Must exceed every value getItemViewType can return, since the list keeps its recycle pools
	 * per type index; item types 1 to 4 fit within 6.
	 */
	public int getViewTypeCount() {
		return 6;
	}

	/**
	 * Returns the item's raw type unchanged, so it is both the recycling key and the switch value
	 * in getView; each call is logged at error level.
	 */
	public int getItemViewType(int position) {
		int type = items.get(position).getType();
		Log.e("TYPE:", type + "");
		return type;
	}
}
