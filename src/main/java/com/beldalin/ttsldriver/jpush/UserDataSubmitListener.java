/*
 * Dialog submit callback that opens the user-data input screen when the failed-verification dialog
 * is confirmed.
 */
package com.beldalin.ttsldriver.jpush;

import android.content.Context;
import android.content.Intent;

import com.beldalin.ttsldriver.dialog.SubmitCallback;
import com.beldalin.ttsldriver.register.InputUserDataAcivity;

class UserDataSubmitListener implements SubmitCallback {
    final MyReceiver receiver;
    final Context context;

    UserDataSubmitListener(MyReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void onSubmitClick() {
        Intent intent = new Intent();
        intent.setClass(context, InputUserDataAcivity.class);
        // NEW_TASK is required because context may be a non-Activity context, such as a
        // receiver's.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
