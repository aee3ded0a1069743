/*
 * Holds the views of one waybill row. WaybillAdapter.getView fills it once when the row is
 * inflated and reads it back from the row's tag when the row is reused.
 */
package com.beldalin.ttsldriver.etms;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 *运单列表ViewHolder
 */
class WaybillAdapterViewHolder {
	final WaybillAdapter adapter;
	
	WaybillAdapterViewHolder(WaybillAdapter adapter){
		this.adapter = adapter;
	}
	
	/**
     * 运单内容
     */
    LinearLayout itemLayout;

    /**
     * 运单Number
     */
    TextView waybillNoText;

    /**
     * 起始地区
     */
    TextView startAreaText;

    /**
     * 运单详细地址
     */
    TextView startPositionText;

    /**
     * 起点标识
     */
    TextView startText;

    /**
     * 开始结束隐藏内容
     */
    LinearLayout startLayout;

    /**
     * 终点标识
     */
    TextView endText;

    /**
     * 目的地地区
     */
    TextView endAreaText;

    /**
     * 运单详细地址2
     */
    TextView endPositionText;

    /**
     * 结束隐藏
     */
    LinearLayout endLayout;

    /**
     * 状态数量
     */
    TextView stateNumText;

    /**
     * 总运单隐藏内容
     */
    LinearLayout totalLayout;

    /**
     * 车牌号
     */
    TextView regNameText;

    /**
     * 开始运输时间
     */
    TextView startTimeText;
  
    
    /**
     * Gets the creator text plus the formatted dispatch time.
     */
    TextView createdCorpText;
    TextView createdTimeText;
    /**
     * 开始运单btn
     */
    TextView startWaybillButton;

    /**
     * 取消派车信息
     */
    LinearLayout cancelSendLayout;
    /**
     * Cancel text and time, filled only for task status 9.
     */
    TextView cancelSendText;
    TextView cancelSendTimeText;
    
    /**
     * Date header, hidden when the row has the same createTime as the row above it.
     */
    LinearLayout timeLayout;
	TextView timeText;
	
	/**
	 * Shown only for order type 1.
	 */
	LinearLayout createLayout;
}
