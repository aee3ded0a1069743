/*
 * Closes the grade screen when its back control is tapped.
 */
package com.beldalin.ttsldriver.person;

import android.view.View;

class GradeBackClickListener implements View.OnClickListener {

    final GradeActivity gradeActivity;

    GradeBackClickListener(GradeActivity activity) {
        this.gradeActivity = activity;
    }

    @Override
    public void onClick(View v) {
        gradeActivity.finish();
    }
}
