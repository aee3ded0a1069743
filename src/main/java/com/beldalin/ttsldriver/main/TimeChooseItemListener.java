package com.beldalin.ttsldriver.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 时间选择列表项点击监听器
 * 
 * 处理时间选择列表项的点击事件
 * 提取选中的时间值和时间标记，返回给调用方
 */
class TimeChooseItemListener implements AdapterView.OnItemClickListener {

    /** 所属的Activity */
    final SetWaitingTimeChooseActivity activity;

    /**
     * 构造函数
     * 
     * @param activity Activity实例
     */
    TimeChooseItemListener(SetWaitingTimeChooseActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 列表项点击回调
     * 
     * 处理流程：
     * 1. 获取选中项的时间值和时间标记
     * 2. 创建返回Intent并放入数据
     * 3. 设置为成功结果并关闭Activity
     * 
     * @param parent AdapterView
     * @param view 点击的View
     * @param position 位置索引
     * @param id 行ID
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 创建返回Intent
        final Intent result = new Intent();
        // 放入时间值（格式：时间,标签）
        result.putExtra("time", activity.timeOptions.get(position).split(",")[0]);
        // 放入时间标签
        result.putExtra("timeTag", activity.timeOptions.get(position).split(",")[1]);
        // 设置为成功结果并关闭Activity
        activity.setResult(Activity.RESULT_OK, result);
        // Each option must have the form "a,b", which gives time a and timeTag b. An option
        // without a comma throws ArrayIndexOutOfBoundsException, and text after a second comma is
        // dropped. setResult must come before finish.
        activity.finish();
    }

}
