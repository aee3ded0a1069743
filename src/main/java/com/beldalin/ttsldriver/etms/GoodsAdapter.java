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
	private List<OrderGoods> goods;
	private Activity activity;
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
		return arg0;
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2) {
		convertView = activity.getLayoutInflater().inflate(R.layout.activity_acceptgoods_edit_item, null);
		ItemViewHolder holder = new ItemViewHolder(this);
		holder.titleView = (TextView) convertView.findViewById(R.id.goods_num);
		holder.subtitleView = (TextView) convertView.findViewById(R.id.goods_name_tv);
		holder.firstLayout = (LinearLayout) convertView.findViewById(R.id.count_lay);
		holder.thirdLabel = (TextView) convertView.findViewById(R.id.count_tv);
		holder.nameEdit = (EditText) convertView.findViewById(R.id.count_edit);
		holder.sixthLabel = (TextView) convertView.findViewById(R.id.count_tag_tv);
		holder.countEdit = (EditText) convertView.findViewById(R.id.count_break_edit);
		holder.weightEdit = (EditText) convertView.findViewById(R.id.count_refuse_edit);
		holder.secondLayout = (LinearLayout) convertView.findViewById(R.id.weight_lay);
		holder.firstLabel = (TextView) convertView.findViewById(R.id.weight_tv);
		holder.thirdEdit = (EditText) convertView.findViewById(R.id.weight_edit);
		holder.secondLabel = (TextView) convertView.findViewById(R.id.weight_tag_tv);
		holder.firstEdit = (EditText) convertView.findViewById(R.id.weight_break_edit);
		holder.secondEdit = (EditText) convertView.findViewById(R.id.weight_refuse_edit);
		holder.thirdLayout = (LinearLayout) convertView.findViewById(R.id.volume_lay);
		holder.fourthLabel = (TextView) convertView.findViewById(R.id.volume_tv);
		holder.sixthEdit = (EditText) convertView.findViewById(R.id.volume_edit);
		holder.fifthLabel = (TextView) convertView.findViewById(R.id.volume_tag_tv);
		holder.fourthEdit = (EditText) convertView.findViewById(R.id.volume_break_edit);
		holder.fifthEdit = (EditText) convertView.findViewById(R.id.volume_refuse_edit);
		holder.seventhEdit = (EditText) convertView.findViewById(R.id.remark_edit);
		holder.eighthLabel = (TextView) convertView.findViewById(R.id.choose_tv);
		holder.seventhLabel = (TextView) convertView.findViewById(R.id.dec_tv);
		holder.fourthLayout = (LinearLayout) convertView.findViewById(R.id.choose_lay);
		convertView.setTag(holder);
		
		OrderGoods good = this.goods.get(arg0);
		holder.titleView.setText("货物" + (arg0 + 1) + "：");
		holder.subtitleView.setText(good.getGoodName());
		holder.thirdLabel.setText("" + good.getTotalNumber());
		holder.sixthLabel.setText("已交货");
		holder.firstLabel.setText(""+good.getTotalWeight());
		holder.secondLabel.setText("已交货");
		holder.fourthLabel.setText(""+good.getTotalVolume());
		holder.fifthLabel.setText("已交货");
		holder.fourthLayout.setVisibility(View.VISIBLE);
		holder.firstLayout.setVisibility(View.VISIBLE);
		if (!"0".equals(good.getSignNumber())) {
			holder.nameEdit.setText("" + good.getSignNumber());
		} else {
			holder.nameEdit.setText("" + good.getTotalNumber());
			good.setSignNumber(good.getTotalNumber());
		}
		if (!"0".equals(good.getDamageNumber())) {
			holder.countEdit.setText(good.getDamageNumber());
		} else {
			holder.countEdit.setText("0");
		}
		if (!"0".equals(good.getDenyNumber())) {
			holder.weightEdit.setText(good.getDenyNumber());
		} else {
			holder.weightEdit.setText("0");
		}
		holder.secondLayout.setVisibility(View.VISIBLE);
		if (!"0".equals(good.getSignWeight())) {
			holder.thirdEdit.setText("" + good.getSignWeight());
		} else {
			holder.thirdEdit.setText("" + good.getTotalWeight());
			good.setSignWeight(good.getTotalWeight());
		}
		if (!"0".equals(good.getDamageWeight())) {
			holder.firstEdit.setText(good.getDamageWeight());
		} else {
			holder.firstEdit.setText("0");
		}
		if (!"0".equals(good.getDenyWeight())) {
			holder.secondEdit.setText(good.getDenyWeight());
		} else {
			holder.secondEdit.setText("0");
		}
		holder.thirdLayout.setVisibility(View.VISIBLE);
		if (!"0".equals(good.getSignVolume())) {
			holder.sixthEdit.setText("" + good.getSignVolume());
		} else {
			holder.sixthEdit.setText("" + good.getTotalVolume());
			good.setSignVolume(good.getTotalVolume());
		}
		if (!"0".equals(good.getDamageVolume())) {
			holder.fourthEdit.setText(good.getDamageVolume());
		} else {
			holder.fourthEdit.setText("0");
		}
		if (!"0".equals(good.getDenyVolume())) {
			holder.fifthEdit.setText(good.getDenyVolume());
		} else {
			holder.fifthEdit.setText("0");
		}
		holder.seventhEdit.setEnabled(true);
		holder.seventhEdit.setBackgroundResource(R.drawable.fill_content); // 填充框背景
		holder.eighthLabel.setEnabled(true);
		holder.seventhEdit.setHintTextColor(owner.getResources().getColor(R.color.black_text));
		holder.eighthLabel.setTextColor(owner.getResources().getColor(R.color.position_blue));
		holder.seventhLabel.setTextColor(owner.getResources().getColor(R.color.black_text));
		holder.nameEdit.addTextChangedListener(new CountEditWatcher(this,good));
		holder.countEdit.addTextChangedListener(new CountBreakWatcher(this,good));
		holder.weightEdit.addTextChangedListener(new CountRefuseWatcher(this,good));
		holder.thirdEdit.addTextChangedListener(new WeightEditWatcher(this,good));
		holder.firstEdit.addTextChangedListener(new WeightBreakWatcher(this,good));
		holder.secondEdit.addTextChangedListener(new WeightRefuseWatcher(this,good));
		holder.sixthEdit.addTextChangedListener(new VolumeEditWatcher(this,good));
		holder.fourthEdit.addTextChangedListener(new VolumeBreakWatcher(this,good));
		holder.fifthEdit.addTextChangedListener(new VolumeRefuseWatcher(this,good));
		String reason = good.getSignRemark();
		if (!"".equals(reason) || reason != null) {
			holder.seventhEdit.setText(reason);
		}
		holder.seventhEdit.addTextChangedListener(new RemarkWatcher(this,good));
		holder.eighthLabel.setOnClickListener(new ItemClickListener(this,holder));
		return convertView;
	}
}
