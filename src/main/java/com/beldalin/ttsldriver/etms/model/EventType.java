package com.beldalin.ttsldriver.etms.model;

/**
 * 上报事件附件的上传结果（序号随消息传递，用 values()[type] 取回）
 */
public enum EventType {
    UPLOAD_FAIL,
    UPLOAD_SUCCESS
}
