/*
 * Retries JPush alias registration: a nonzero result posts an AliasRetryTask that calls setAlias
 * again one second later.
 */
package com.beldalin.ttsldriver.jpush;

import android.os.Handler;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class AliasCallback implements TagAliasCallback {

    final PushSetup owner;
    final String alias;

    AliasCallback(PushSetup owner, String alias) {
        this.owner = owner;
        this.alias = alias;
    }

    @Override
    public void gotResult(int i, String s, Set<String> set) {
        if(i!=0){
            // Handler binds to the callback thread's Looper; repeated failures keep retrying each
            // second.
            new Handler().postDelayed(new AliasRetryTask(this), 1000);
        }
    }
}
