package com.beldalin.ttsldriver.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.StringUtils;

class ScoreLevel1Listener implements View.OnClickListener {
    final EvaluateDialog owner;
    final ImageView optionImage1;
    final ImageView optionImage2;
    final ImageView optionImage3;
    final ImageView optionImage4;
    final ImageView optionImage5;
    final EditText commentInput;
    final TextView submitButton;

    ScoreLevel1Listener(EvaluateDialog owner, ImageView optionImage1, ImageView optionImage2, ImageView optionImage3, ImageView optionImage4, ImageView optionImage5, EditText commentInput, TextView submitButton) {
        this.owner = owner;
        this.optionImage1 = optionImage1;
        this.optionImage2 = optionImage2;
        this.optionImage3 = optionImage3;
        this.optionImage4 = optionImage4;
        this.optionImage5 = optionImage5;
        this.commentInput = commentInput;
        this.submitButton = submitButton;
    }

    @Override
    public void onClick(View v) {
        owner.resetRadios(new ImageView[]{optionImage1, optionImage2, optionImage3, optionImage4, optionImage5});
        owner.selectedScore = 1;
        optionImage5.setImageResource(R.mipmap.radio_btn_select);
        if (StringUtils.isEmptyOrNull(commentInput.getText().toString().trim())) {
            submitButton.setEnabled(false);
            submitButton.setTextColor(owner.activity.getResources().getColor(R.color.black_three));
        } else {
            submitButton.setEnabled(true);
            submitButton.setTextColor(owner.activity.getResources().getColor(R.color.light_blue));
        }
    }
}
