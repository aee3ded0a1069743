/*
 * Single-selection toggle for the bound-bank rows of PckRedSelBanksActivity. Each click walks
 * every child of hasBksLay, marks the row whose index equals the clicked view's tag and clears all
 * others. The selection lives only in the views themselves, as the check image's visibility plus
 * the text colours, so code that needs the chosen bank must inspect hasBksLay.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;

class BankSelectClickListener implements View.OnClickListener {

    private final PckRedSelBanksActivity activity;
    /**
     * The row this listener was built for; its tag must be an Integer equal to its child index in
     * hasBksLay, or no row matches, and a missing tag throws when unboxed.
     */
    private final View selectedView;

    BankSelectClickListener(PckRedSelBanksActivity activity, View selectedView) {
        this.activity = activity;
        this.selectedView = selectedView;
    }

    @Override
    public void onClick(View v) {
        // The count is taken at click time, so rows added or removed after the listener was
        // created are still covered.
        int childCount = activity.hasBksLay.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ImageView img = (ImageView) activity.hasBksLay.getChildAt(i).findViewById(R.id.img_isSelBks);
            TextView tv_banksName = (TextView) activity.hasBksLay.getChildAt(i).findViewById(R.id.tv_banksName);
            TextView subsBksNo = (TextView) activity.hasBksLay.getChildAt(i).findViewById(R.id.tv_subsBksNo);
            TextView subBksLeft = (TextView) activity.hasBksLay.getChildAt(i).findViewById(R.id.tv_subBksLeft);
            TextView subBksRight = (TextView) activity.hasBksLay.getChildAt(i).findViewById(R.id.tv_subBksRight);
            if ((Integer) selectedView.getTag() == i) {
                // Clicking an already selected row unselects it, so no row may end up selected;
                // for example, tapping row 2 twice leaves nothing checked.
                if (img.getVisibility() == View.VISIBLE) {
                    img.setVisibility(View.INVISIBLE);
                    tv_banksName.setTextColor(activity.getResources().getColor(R.color.item_color));
                    subBksLeft.setTextColor(activity.getResources().getColor(R.color.item_color));
                    subsBksNo.setTextColor(activity.getResources().getColor(R.color.item_color));
                    subBksRight.setTextColor(activity.getResources().getColor(R.color.item_color));
                } else {
                    img.setVisibility(View.VISIBLE);
                    tv_banksName.setTextColor(activity.getResources().getColor(R.color.black_text));
                    subBksLeft.setTextColor(activity.getResources().getColor(R.color.black_text));
                    subsBksNo.setTextColor(activity.getResources().getColor(R.color.black_text));
                    subBksRight.setTextColor(activity.getResources().getColor(R.color.black_text));
                }
            } else {
                // Every other row is forced to the unselected look, so at most one row is selected
                // at a time.
                img.setVisibility(View.INVISIBLE);
                tv_banksName.setTextColor(activity.getResources().getColor(R.color.item_color));
                subBksLeft.setTextColor(activity.getResources().getColor(R.color.item_color));
                subsBksNo.setTextColor(activity.getResources().getColor(R.color.item_color));
                subBksRight.setTextColor(activity.getResources().getColor(R.color.item_color));
            }
        }
    }
}
