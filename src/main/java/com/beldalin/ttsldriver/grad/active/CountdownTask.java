/*
 * Runs on a background thread started by the list page. While the page's flag stays true, it
 * subtracts one from the leftTime of each not-yet-started row every second. It then posts message
 * 7 so that RefreshHandler redraws the list on the main thread.
 */
package com.beldalin.ttsldriver.grad.active;

import com.beldalin.ttsldriver.util.StringUtils;

import java.util.Map;

// Decrements every pending countdown once per second while the page is alive
class CountdownTask implements Runnable {
    final RadBagListActivity activity;

    CountdownTask(RadBagListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (activity.flag) {
            try {
                if (activity.adapter != null && activity.adapter.getCount() > 0) {
                    for (Map<String, String> map : activity.adapter.getItems()) {
                        // Only rows in state -1 that have a leftTime are counted down, so "65"
                        // becomes "64" and ended or running rows are left alone.
                        if ("-1".equals(map.get("state")) && !StringUtils.isEmptyOrNull(map.get("leftTime"))) {
                            map.put("leftTime", String.valueOf(Long.valueOf(map.get("leftTime")) - 1L));
                        }
                    }
                    activity.handler.sendEmptyMessage(7);
                }
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
