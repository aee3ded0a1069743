/*
 * Opens GradeActivity with argument 2 from SmallPicActivity's context when tapped.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.view.View;

import com.beldalin.ttsldriver.person.GradeActivity;

class SmallPicGradeClickListener implements View.OnClickListener {
    final SmallPicActivity owner;

    SmallPicGradeClickListener(SmallPicActivity owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        GradeActivity.start(owner.mContext, 2);
    }
}
