/*
 * Builds a full-screen chooser for the type of a new post and reports taps on its three option
 * images to a PostTypeListener. The dialog is created once in the constructor, and its content
 * panel slides up from 250 dp below its resting place over 100 ms. show and dismiss only act when
 * the dialog is hidden or visible respectively. The cancel row, the blank view and the back key
 * close it, and so does a touch outside, because the dialog is cancelable. Taps on an option leave
 * it open.
 */
package com.beldalin.ttsldriver.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.AppHelper;

public class PostTypeDialog implements View.OnClickListener {

    private Activity activity;
    private Dialog dialog;
    private PostTypeListener listener;

    /**
     * The dialog is built right away, so show and dismiss work as soon as the object exists.
     */
    public PostTypeDialog (Activity activity) {
        this.activity = activity;
        initDialog();
    }

    public void show () {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss () {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void initDialog () {
        dialog = new Dialog(activity, R.style.photoSelectDialog);
        View view = activity.getLayoutInflater().inflate(R.layout.fatie_dialog, null);
        LinearLayout mainlayout = (LinearLayout) view
                .findViewById(R.id.linear_fatie_dialog);
        // The panel starts this many pixels below its place and moves to offset 0; dpToPx makes
        // the distance the same physical size on every screen density.
        int height = AppHelper.dpToPx(activity, 250);
        Animation animation = new TranslateAnimation(0, 0, height, 0);
        animation.setDuration(100);
        animation.setInterpolator(new AccelerateInterpolator());
        mainlayout.setAnimation(animation);

        ImageView img_baolukuang = (ImageView) view.findViewById(R.id.img_baolukuang);
        ImageView img_suibianshuo = (ImageView) view.findViewById(R.id.img_suibianshuo);
        ImageView img_qiuzhu = (ImageView) view.findViewById(R.id.img_qiuzhu);
        RelativeLayout relative_fatie_cancel = (RelativeLayout) view
                .findViewById(R.id.relative_fatie_cancel);

        img_baolukuang.setOnClickListener(this);
        img_suibianshuo.setOnClickListener(this);
        img_qiuzhu.setOnClickListener(this);
        relative_fatie_cancel.setOnClickListener(this);
        // The blank view shares the cancel row's branch in onClick, so tapping it dismisses the
        // dialog.
        view.findViewById(R.id.view_blank).setOnClickListener(this);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The content fills the dialog window in both directions.
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public void setListener(PostTypeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Option taps call the listener without a null check, so setListener must be called before
        // the dialog is shown. Only the cancel and blank branches dismiss.
        switch (v.getId ()) {
            case R.id.img_baolukuang: //曝路况
                listener.onExposeClick();
                break;
            case R.id.img_suibianshuo: //随便说
                listener.onFreeTalkClick();
                break;
            case R.id.img_qiuzhu: //求助
                listener.onHelpClick();
                break;
            case  R.id.view_blank:
            case R.id.relative_fatie_cancel: //取消
                dismiss();
                break;
        }
    }
}
