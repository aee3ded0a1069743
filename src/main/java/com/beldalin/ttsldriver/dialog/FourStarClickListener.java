/*
 * Click handler for the four-score row of EvaluateDialog. It matches FiveStarClickListener except
 * that it stores 4 and marks star4. Only star4 ends up selected, because resetRadios clears all
 * five images first; the submit label is then enabled and turned light blue.
 */
package com.beldalin.ttsldriver.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;

class FourStarClickListener implements View.OnClickListener {
    final EvaluateDialog owner;
    final ImageView star5, star4, star3, star2, star1;
    final TextView submitView;

    FourStarClickListener(EvaluateDialog owner, ImageView star5, ImageView star4, ImageView star3, ImageView star2,
                          ImageView star1, TextView submitView) {
        this.owner = owner;
        this.star5 = star5;
        this.star4 = star4;
        this.star3 = star3;
        this.star2 = star2;
        this.star1 = star1;
        this.submitView = submitView;
    }

    @Override
    public void onClick(View v) {
        owner.resetRadios(star5, star4, star3, star2, star1);
        owner.selectedScore = 4;
        star4.setImageResource(R.mipmap.radio_btn_select);
        submitView.setEnabled(true);
        submitView.setTextColor(owner.activity.getResources().getColor(R.color.light_blue));

    }
}
