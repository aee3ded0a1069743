/*
 * Builds a rating dialog from R.layout.evaluate_dialog with five score rows, a comment field and a
 * submit label, and creates a new view tree each time show() runs. Every row listener receives all
 * five radio images and clears them through resetRadios before marking its own. The five-star and
 * four-star listeners write 5 or 4 into selectedScore, and the level 3, 2 and 1 listeners also
 * receive the comment field. The comment watcher and the submit listener are handed this object as
 * well.
 */
package com.beldalin.ttsldriver.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.AppHelper;

/***
 * 评价对话框
 */
public class EvaluateDialog {
    /**
     * Stays -1 until a row is clicked, and is not reset when show() builds a new view.
     */
    int selectedScore = -1;
    Activity activity;
    private Dialog dialog;
    private String title;
    private boolean cancelable;
    CommentCallback listener;
    private InputMethodManager inputMethod;

    /**
     * constructor
     *
     * @param activity   input activity reference
     * @param title      input title string
     * @param cancelable weathe cancalable or not
     */
    public EvaluateDialog(Activity activity, String title, boolean cancelable) {
        super();
        this.activity = activity;
        this.title = title;
        this.cancelable = cancelable;
        // The constructor dereferences activity, so activity must be non-null here even though
        // buildView tests it again.
        inputMethod = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * show evaluate dialog
     */
    public void show() {
        // dialog stays null only if activity was null, and in that case nothing is shown.
        buildView();
        if (dialog != null) {
            dialog.show();
        }
    }

    private void buildView() {
        if (activity == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(R.layout.evaluate_dialog, null);
        dialog = createDialog(activity, layout, cancelable);
        dialog.setCancelable(cancelable);
        // Touches outside never close the dialog, so only the back key follows the cancelable
        // flag.
        dialog.setCanceledOnTouchOutside(false);

        // 设置宽度为屏幕的4/5
        FrameLayout framedialog = (FrameLayout) layout.findViewById(R.id.framedialog);
        // Multiplying before dividing keeps integer precision: on a 1080-pixel-wide screen the
        // frame is 1080 * 4 / 5 = 864 pixels wide.
        framedialog.setLayoutParams(new FrameLayout.LayoutParams(AppHelper.getScreenWidth(activity) * 4 / 5,
                LayoutParams.FILL_PARENT));

        TextView tv_title = (TextView) layout.findViewById(R.id.tv_title);
        tv_title.setText(title);

        final TextView tv_submit = (TextView) layout.findViewById(R.id.tv_submit);
        // The five-star and four-star listeners enable this label and turn it light blue once a
        // score is picked.
        tv_submit.setText("提交评价");

        final EditText et_content = (EditText) layout.findViewById(R.id.et_content);
        final TextView tv_content_hint = (TextView) layout.findViewById(R.id.tv_content_hint);

        final LinearLayout linear_five = (LinearLayout) layout.findViewById(R.id.linear_five);
        final ImageView img_five = (ImageView) layout.findViewById(R.id.img_five);
        final LinearLayout linear_four = (LinearLayout) layout.findViewById(R.id.linear_four);
        final ImageView img_four = (ImageView) layout.findViewById(R.id.img_four);
        final LinearLayout linear_three = (LinearLayout) layout.findViewById(R.id.linear_three);
        final ImageView img_three = (ImageView) layout.findViewById(R.id.img_three);
        final LinearLayout linear_two = (LinearLayout) layout.findViewById(R.id.linear_two);
        final ImageView img_two = (ImageView) layout.findViewById(R.id.img_two);
        final LinearLayout linear_one = (LinearLayout) layout.findViewById(R.id.linear_one);
        final ImageView img_one = (ImageView) layout.findViewById(R.id.img_one);

        linear_five.setOnClickListener(new FiveStarClickListener(EvaluateDialog.this, img_five, img_four, img_three,
                img_two, img_one, tv_submit));

        linear_four.setOnClickListener(new FourStarClickListener(EvaluateDialog.this, img_five, img_four, img_three,
                img_two, img_one, tv_submit));

        linear_three.setOnClickListener(new ScoreLevel3Listener(EvaluateDialog.this, img_five, img_four, img_three,
                img_two, img_one, et_content, tv_submit));

        linear_two.setOnClickListener(new ScoreLevel2Listener(EvaluateDialog.this, img_five, img_four, img_three,
                img_two, img_one, et_content, tv_submit));

        linear_one.setOnClickListener(new ScoreLevel1Listener(EvaluateDialog.this, img_five, img_four, img_three, img_two,
                img_one, et_content, tv_submit));

        et_content.addTextChangedListener(new CommentCountWatcher(EvaluateDialog.this, tv_content_hint, tv_submit));

        tv_submit.setOnClickListener(new EvaluateSubmitClickListener(EvaluateDialog.this, et_content));
    }

    /**
     * Sets each given image to the unselected radio drawable; the row listeners call it with all
     * five images before one is marked.
     */
    void resetRadios(ImageView... views) {
        for (ImageView starView : views) {
            starView.setImageResource(R.mipmap.radio_btn_unselect);
        }
    }

    /**
     * Does nothing before the first show(), while dialog is still null.
     */
    final void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The content view fills the dialog; the 4/5 width comes from the framedialog child that
     * buildView sizes, not from here.
     */
    private Dialog createDialog(Context context, View layout, boolean cancelable) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setCancelable(cancelable);
        dialog.setContentView(layout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        return dialog;
    }

    /**
     * setter method
     *
     * @param listener set listener
     */
    public void setListener(CommentCallback listener) {
        this.listener = listener;
    }

}
