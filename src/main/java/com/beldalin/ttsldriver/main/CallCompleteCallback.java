/*
 * Receives the completion signal of the call-record upload started by CallSubmitListener and keeps
 * a reference to that listener; its onComplete takes no action.
 */
package com.beldalin.ttsldriver.main;

import com.beldalin.ttsldriver.util.SuccessListener;

/**
 * 拨打记录上报完成回调
 * 
 * 当前为空实现
 */
class CallCompleteCallback implements SuccessListener {

    /** 拨打电话提交监听器 */
    final CallSubmitListener parent;

    /**
     * 构造函数
     * 
     * @param parent 拨打电话提交监听器
     */
    CallCompleteCallback(CallSubmitListener parent) {
        super();
        this.parent = parent;
    }

    /**
     * 完成回调（空实现）
     */
    @Override
    public void onComplete() {

    }

}
