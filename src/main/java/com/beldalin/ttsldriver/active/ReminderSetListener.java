/*
 * Callback run after a calendar reminder has been added, so the caller can update its own data and
 * views.
 */
package com.beldalin.ttsldriver.active;

/**
 * 日历提醒设置成功的回调
 */
public interface ReminderSetListener {
    void onReminderSet();
}
