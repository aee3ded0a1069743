/*
 * Opens the screen that matches a theme item's type. Type "3" opens InterActionActivity, "1" and
 * "2" open DynamicDescActivity for the post's tId, and "4" shows the activity's choice dialog. Any
 * other type does nothing.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.content.Intent;
import android.view.View;

/**
 * 按类型打开对应页面
 */
class ThemeItemClickListener implements View.OnClickListener {
    final DriverHelpActivity activity;
    final String type;
    final String tId;

    ThemeItemClickListener(DriverHelpActivity activity, String type, String tId) {
        this.activity = activity;
        this.type = type;
        this.tId = tId;
    }

    @Override
    public void onClick(View v) {
        if ("3".equals(type)) {
            Intent it = new Intent();
            it.setClass(activity.activity, InterActionActivity.class);
            activity.startActivity(it);
        } else if ("1".equals(type) || "2".equals(type)) {
            Intent intent = new Intent();
            intent.setClass(activity.activity, DynamicDescActivity.class);
            intent.putExtra("tId", tId);
            // A fixed "type" of "0" is sent, while the item's own type is passed as "showType".
            intent.putExtra("type", "0");
            intent.putExtra("showType", type);
            activity.startActivity(intent);
        } else if ("4".equals(type)) {
            activity.showChoiceDialog();
        }
    }
}
