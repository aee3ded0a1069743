/*
 * Acts as a radio group for RadioButtons nested at any depth, whereas a plain RadioGroup links
 * only direct children. After inflation it becomes the change listener of every RadioButton
 * beneath it. On each new check it unchecks the previously checked button and reports the new id
 * to its OnTypeCheckedListener.
 */
package com.beldalin.ttsldriver.etms.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 可以多行排列的单选组：其中任意层级的 RadioButton 互斥选中
 */
public class MyRadioGroup extends LinearLayout implements CompoundButton.OnCheckedChangeListener {
    /**
     * Id of the checked button, or -1 while none is checked.
     */
    private int checkedId = -1;
    /**
     * Set while the old button is being unchecked, so the callback that this triggers returns at
     * once.
     */
    private boolean updating = false;
    private OnTypeCheckedListener listener;

    public MyRadioGroup(Context context) {
        super(context);
        // Only this constructor forces vertical layout. Groups inflated from XML take their
        // orientation from the attributes.
        setOrientation(VERTICAL);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnTypeCheckedListener listener) {
        this.listener = listener;
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Buttons are hooked only here, so a RadioButton added after inflation is not part of the
        // group.
        hookButtons(this);
    }

    private void hookButtons(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(this);
                // A button checked in the XML becomes the starting checkedId. If several are
                // checked, the last one found in depth-first order wins.
                if (((RadioButton) child).isChecked()) {
                    checkedId = child.getId();
                }
            } else if (child instanceof ViewGroup) {
                hookButtons((ViewGroup) child);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Uncheck events are ignored, so checkedId always names the last button that was checked.
        if (updating || !isChecked) {
            return;
        }
        updating = true;
        // The old button is looked up by id below this layout and unchecked. Reselecting the
        // current button skips this step and only reports it again.
        if (checkedId != -1 && checkedId != button.getId()) {
            View old = findViewById(checkedId);
            if (old instanceof RadioButton) {
                ((RadioButton) old).setChecked(false);
            }
        }
        updating = false;
        checkedId = button.getId();
        if (listener != null) {
            listener.onCheckedChanged(this, checkedId);
        }
    }
}
