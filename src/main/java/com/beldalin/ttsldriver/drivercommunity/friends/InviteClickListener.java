/*
 * Click handler for a row's invite view: it shows a MessageDialog offering to send a
 * recommendation SMS. The submit callback sends the SMS and the cancel callback closes the dialog.
 * Those callbacks read the adapter, holder and bean through this object's package-visible fields.
 */
package com.beldalin.ttsldriver.drivercommunity.friends;

import android.view.View;

import com.beldalin.ttsldriver.bean.FriendsBean;
import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.util.ViewHolder;

class InviteClickListener implements View.OnClickListener {

    final FriendsAdapter parent;
    final ViewHolder holder;
    final FriendsBean bean;

    InviteClickListener(FriendsAdapter parent, ViewHolder holder, FriendsBean bean) {
        this.parent = parent;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        MessageDialog dialog = new MessageDialog(this.parent.activity.activity, "提示",
                "你将发送一条推荐短信给好友，若好友认证通过，你将获得10-15元的现金奖励", "发送短信", "取消");
        dialog.setSubmitCallback(new SendSmsSubmitListener(this));
        dialog.setCancelCallback(new SendSmsCancelListener(this, dialog));
        dialog.show();
    }

}
