/*
 * Builds one editable row per OrderGoods. Each row shows the totals for count, weight and volume,
 * edit fields for the signed, damaged and refused amounts, and a remark. Every row is inflated
 * fresh and wired to TextWatchers bound to that row's OrderGoods, so edits go straight back into
 * the objects in the held list. The row's choose button opens a reason dialog whose callbacks
 * write into that same row's remark field. The owner supplies resources and the dialog context,
 * and the second activity supplies the layout inflater.
 */
package com.beldalin.ttsldriver.etms;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.etms.model.OrderGoods;

import java.util.List;

class GoodsAdapter extends BaseAdapter {
	final AcceptGoodsEditActivity owner;
	/**
	 * Holds the caller's list itself, not a copy, so changes made through the watchers are seen by
	 * anyone sharing that list.
	 */
	private List<OrderGoods> goods;
	private Activity activity;
	/**
	 * The raw List is assigned to List<OrderGoods>; an element of any other type fails with
	 * ClassCastException in getView.
	 */
	public GoodsAdapter(AcceptGoodsEditActivity owner,Activity activity2,List list) {
		this.owner=owner;
		activity = activity2;
		goods = list;
	}

	@Override
	public int getCount() {
		return this.goods.size();
	}

	@Override
	public Object getItem(int arg0) {
		return this.goods.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the item ID.
		return arg0;
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2) {
		// convertView is ignored and a new row is inflated on every call, so each row gets its own
		// set of watchers exactly once and they never pile up on a reused view.
		convertView = activity.getLayoutInflater().inflate(R.layout.activity_acceptgoods_edit_item, null);
		ItemViewHolder holder = new ItemViewHolder(this);
		holder.goodsNumText = (TextView) convertView.findViewById(R.id.goods_num);
		holder.goodsNameText = (TextView) convertView.findViewById(R.id.goods_name_tv);
		holder.countLayout = (LinearLayout) convertView.findViewById(R.id.count_lay);
		holder.countText = (TextView) convertView.findViewById(R.id.count_tv);
		holder.countEdit = (EditText) convertView.findViewById(R.id.count_edit);
		holder.countTagText = (TextView) convertView.findViewById(R.id.count_tag_tv);
		holder.countBreakEdit = (EditText) convertView.findViewById(R.id.count_break_edit);
		holder.countRefuseEdit = (EditText) convertView.findViewById(R.id.count_refuse_edit);
		holder.weightLayout = (LinearLayout) convertView.findViewById(R.id.weight_lay);
		holder.weightText = (TextView) convertView.findViewById(R.id.weight_tv);
		holder.weightEdit = (EditText) convertView.findViewById(R.id.weight_edit);
		holder.weightTagText = (TextView) convertView.findViewById(R.id.weight_tag_tv);
		holder.weightBreakEdit = (EditText) convertView.findViewById(R.id.weight_break_edit);
		holder.weightRefuseEdit = (EditText) convertView.findViewById(R.id.weight_refuse_edit);
		holder.volumeLayout = (LinearLayout) convertView.findViewById(R.id.volume_lay);
		holder.volumeText = (TextView) convertView.findViewById(R.id.volume_tv);
		holder.volumeEdit = (EditText) convertView.findViewById(R.id.volume_edit);
		holder.volumeTagText = (TextView) convertView.findViewById(R.id.volume_tag_tv);
		holder.volumeBreakEdit = (EditText) convertView.findViewById(R.id.volume_break_edit);
		holder.volumeRefuseEdit = (EditText) convertView.findViewById(R.id.volume_refuse_edit);
		holder.remarkEdit = (EditText) convertView.findViewById(R.id.remark_edit);
		holder.chooseText = (TextView) convertView.findViewById(R.id.choose_tv);
		holder.decText = (TextView) convertView.findViewById(R.id.dec_tv);
		holder.chooseLayout = (LinearLayout) convertView.findViewById(R.id.choose_lay);
		// The holder is tagged but not read back here, since views are not reused.
		convertView.setTag(holder);
		
		OrderGoods good = this.goods.get(arg0);
		// Row labels count from 1: position 0 is labelled as goods item 1.
		holder.goodsNumText.setText("货物" + (arg0 + 1) + "：");
		holder.goodsNameText.setText(good.getGoodName());
		holder.countText.setText("" + good.getTotalNumber());
		holder.countTagText.setText("已交货");
		holder.weightText.setText(""+good.getTotalWeight());
		holder.weightTagText.setText("已交货");
		holder.volumeText.setText(""+good.getTotalVolume());
		holder.volumeTagText.setText("已交货");
		holder.chooseLayout.setVisibility(View.VISIBLE);
		holder.countLayout.setVisibility(View.VISIBLE);
		// A signed count of exactly "0" is replaced by the total both on screen and in the model.
		// For example, SignNumber "0" with TotalNumber "8" shows 8 and sets SignNumber to "8". A
		// value of "0.0" does not trigger this.
		if (!"0".equals(good.getSignNumber())) {
			holder.countEdit.setText("" + good.getSignNumber());
		} else {
			holder.countEdit.setText("" + good.getTotalNumber());
			good.setSignNumber(good.getTotalNumber());
		}
		// Both branches leave the field showing the stored value when that value is "0", so the
		// damage and refusal fields mirror the model.
		if (!"0".equals(good.getDamageNumber())) {
			holder.countBreakEdit.setText(good.getDamageNumber());
		} else {
			holder.countBreakEdit.setText("0");
		}
		if (!"0".equals(good.getDenyNumber())) {
			holder.countRefuseEdit.setText(good.getDenyNumber());
		} else {
			holder.countRefuseEdit.setText("0");
		}
		holder.weightLayout.setVisibility(View.VISIBLE);
		// The same fallback to the total applies to weight, and it also writes the total back into
		// the model.
		if (!"0".equals(good.getSignWeight())) {
			holder.weightEdit.setText("" + good.getSignWeight());
		} else {
			holder.weightEdit.setText("" + good.getTotalWeight());
			good.setSignWeight(good.getTotalWeight());
		}
		if (!"0".equals(good.getDamageWeight())) {
			holder.weightBreakEdit.setText(good.getDamageWeight());
		} else {
			holder.weightBreakEdit.setText("0");
		}
		if (!"0".equals(good.getDenyWeight())) {
			holder.weightRefuseEdit.setText(good.getDenyWeight());
		} else {
			holder.weightRefuseEdit.setText("0");
		}
		holder.volumeLayout.setVisibility(View.VISIBLE);
		// The same fallback to the total applies to volume.
		if (!"0".equals(good.getSignVolume())) {
			holder.volumeEdit.setText("" + good.getSignVolume());
		} else {
			holder.volumeEdit.setText("" + good.getTotalVolume());
			good.setSignVolume(good.getTotalVolume());
		}
		if (!"0".equals(good.getDamageVolume())) {
			holder.volumeBreakEdit.setText(good.getDamageVolume());
		} else {
			holder.volumeBreakEdit.setText("0");
		}
		if (!"0".equals(good.getDenyVolume())) {
			holder.volumeRefuseEdit.setText(good.getDenyVolume());
		} else {
			holder.volumeRefuseEdit.setText("0");
		}
		// The remark field and the choose button are always enabled and coloured as active.
		holder.remarkEdit.setEnabled(true);
		holder.remarkEdit.setBackgroundResource(R.drawable.fill_content); // 填充框背景
		holder.chooseText.setEnabled(true);
		holder.remarkEdit.setHintTextColor(owner.getResources().getColor(R.color.black_text));
		holder.chooseText.setTextColor(owner.getResources().getColor(R.color.position_blue));
		holder.decText.setTextColor(owner.getResources().getColor(R.color.black_text));
		// Watchers are attached after the initial setText calls, so filling the fields does not
		// fire them; each watcher captures this row's OrderGoods, so later typing updates that
		// object.
		holder.countEdit.addTextChangedListener(new CountEditWatcher(this,good));
		holder.countBreakEdit.addTextChangedListener(new CountBreakWatcher(this,good));
		holder.countRefuseEdit.addTextChangedListener(new CountRefuseWatcher(this,good));
		holder.weightEdit.addTextChangedListener(new WeightEditWatcher(this,good));
		holder.weightBreakEdit.addTextChangedListener(new WeightBreakWatcher(this,good));
		holder.weightRefuseEdit.addTextChangedListener(new WeightRefuseWatcher(this,good));
		holder.volumeEdit.addTextChangedListener(new VolumeEditWatcher(this,good));
		holder.volumeBreakEdit.addTextChangedListener(new VolumeBreakWatcher(this,good));
		holder.volumeRefuseEdit.addTextChangedListener(new VolumeRefuseWatcher(this,good));
		String reason = good.getSignRemark();
		if (!"".equals(reason) || reason != null) {
			holder.remarkEdit.setText(reason);
		}
		// Added after the stored remark is written into the field, so restoring the remark does
		// not fire this watcher.
		holder.remarkEdit.addTextChangedListener(new RemarkWatcher(this,good));
		// The listener keeps this row's holder, so the dialog callbacks write into this row and
		// not into another one.
		holder.chooseText.setOnClickListener(new ItemClickListener(this,holder));
		return convertView;
	}
}
