/*
 * Click handler for one bank card row on the choose-bank-card screen, making the rows in the
 * activity's hasBksLay container act as a single-select toggle. On click it walks every child row
 * and compares each index with the clicked row's position, read from the tag of the view given at
 * construction. The clicked row flips between selected (check image visible, texts in black_text)
 * and unselected (image invisible, texts in item_color). Every other row is forced unselected, so
 * at most one row shows as selected, and tapping the selected row again clears the selection.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;

/**
 * 银行卡选择事件
 */
class BankCardSelectListener implements View.OnClickListener {
    final ChooseBankCardActivity activity;
    /**
     * The row this listener was built for; its tag must hold an Integer equal to its child index
     * in hasBksLay, or the unboxing cast fails or no row matches.
     */
    final View view;
    
    BankCardSelectListener(ChooseBankCardActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        int childCount = activity.hasBksLay.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ImageView tmpImgView = (ImageView) activity.hasBksLay.getChildAt(i).findViewById(R.id.img_isSelBks);
            TextView tmpBkTV = (TextView) activity.hasBksLay.getChildAt(i).findViewById(R.id.tv_banksName);
            TextView tmp1BkTV = (TextView) activity.hasBksLay.getChildAt(i).findViewById(R.id.tv_subsBksNo);
            TextView tmp2BkTV = (TextView) activity.hasBksLay.getChildAt(i).findViewById(R.id.tv_subBksLeft);
            TextView tmp3BkTV = (TextView) activity.hasBksLay.getChildAt(i).findViewById(R.id.tv_subBksRight);
            // Example: tapping row 2 of 4 toggles row 2 and forces rows 0, 1 and 3 to the
            // unselected look.
            int index = (Integer) view.getTag();// 当前点击的items的index
            if (index == i) {
                // The check image's visibility is the only selection state, so each toggle reads
                // it back from the view.
                if (tmpImgView.getVisibility() == View.VISIBLE) {
                    tmpImgView.setVisibility(View.INVISIBLE);
                    tmpBkTV.setTextColor(activity.getResources().getColor(R.color.item_color));
                    tmp2BkTV.setTextColor(activity.getResources().getColor(R.color.item_color));
                    tmp1BkTV.setTextColor(activity.getResources().getColor(R.color.item_color));
                    tmp3BkTV.setTextColor(activity.getResources().getColor(R.color.item_color));
                } else {
                    tmpImgView.setVisibility(View.VISIBLE);
                    tmpBkTV.setTextColor(activity.getResources().getColor(R.color.black_text));
                    tmp2BkTV.setTextColor(activity.getResources().getColor(R.color.black_text));
                    tmp1BkTV.setTextColor(activity.getResources().getColor(R.color.black_text));
                    tmp3BkTV.setTextColor(activity.getResources().getColor(R.color.black_text));
                }
            } else {
                tmpImgView.setVisibility(View.INVISIBLE);
                tmpBkTV.setTextColor(activity.getResources().getColor(R.color.item_color));
                tmp2BkTV.setTextColor(activity.getResources().getColor(R.color.item_color));
                tmp1BkTV.setTextColor(activity.getResources().getColor(R.color.item_color));
                tmp3BkTV.setTextColor(activity.getResources().getColor(R.color.item_color));
            }
        }
    }
}
