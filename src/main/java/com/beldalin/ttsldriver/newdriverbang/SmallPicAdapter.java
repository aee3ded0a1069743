/*
 * Fills a grid of related items from a list of string maps, showing each item's picture and source
 * and attaching a click listener that opens the item. Cells are recycled through a
 * SmallPicViewHolder kept in the view tag, and images load through the owning activity's shared
 * FinalBitmap.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;

import java.util.List;
import java.util.Map;

class SmallPicAdapter extends BaseAdapter {
	final SmallPicActivity activity;

	/**
	 * The raw List is stored as a list of string maps, so each element must be a Map of strings or
	 * reading it in getView fails.
	 */
	public SmallPicAdapter(SmallPicActivity activity, Activity context,
			List items) {
		super();
		this.activity = activity;
		this.context = context;
		this.items = items;
	}

	private Activity context; // 运行上下文
	private List<Map<String, String>> items; // 图片信息集合

	@Override
	public int getCount() {
		return items.size(); // 条目数
	}

	@Override
	public Object getItem(int position) { // 获取指定行对应的数据
		return items.get(position); // 获取当前行绑定的数据
	}

	@Override
	public long getItemId(int position) { // 获得指定行对应的ID
		return position; // 返回当前行的行数作为ID
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		SmallPicViewHolder holder;
		Map<String, String> temp = items.get(position); // 获取当前行的数据
		if (view == null) {
			view = context.getLayoutInflater().inflate(
					R.layout.activity_smallpic_grid_item, null); // 获取布局
			// 创建一个ViewHolder用来减少findViewById()的使用次数
			holder = new SmallPicViewHolder(this);
			holder.image = (ImageView) view.findViewById(R.id.imageview); // 图片
			holder.source = (TextView) view.findViewById(R.id.tv_relsource); // 来源
			view.setTag(holder); // 以ViewHolder实例作为Tag添加到View当中
		} else {
			holder = (SmallPicViewHolder) view.getTag(); // 从缓存中得到数据
		}
		
		// Each map needs a pic entry, because toString is called on it.
		activity.finalBitmap.display(holder.image,
				temp.get("pic").toString(), true);
		
		holder.source.setText(temp.get("source"));
		// A new listener is attached on every bind so a recycled cell opens its current item, not
		// the one it was built for.
		view.setOnClickListener(new RelatedVideoClickListener(this, temp));
		return view;
	}
}
