/*
 * Once the praise animation ends, sends the praise request through priseDynamic with the tid as a
 * string and the lay_zan view.
 */
package com.beldalin.ttsldriver.newdriverbang;

import com.beldalin.ttsldriver.anim.AnimationCallback;

/**
 * 点赞回调接口实现
 */
class PraiseCallbackImpl implements AnimationCallback {
    final SmallPicActivity owner;

    PraiseCallbackImpl(SmallPicActivity owner) {
        this.owner = owner;
    }

    public void onAnimationEnd() {
        owner.priseDynamic("" + owner.tid, owner.lay_zan);
    }
}
