/*
 * View that draws a grey ring, a blue arc for progress from 0 to 100 running clockwise from the
 * top, and the percentage in the centre. setProgress clamps the value and redraws.
 */
package com.beldalin.ttsldriver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条（0-100），中间显示百分比
 */
public class RoundProgressBar extends View {

    private static final int MAX = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        // Clamped, so -5 shows 0 and 150 shows 100.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float ringWidth = 4 * getResources().getDisplayMetrics().density;
        // Insetting by the ring width keeps the stroke inside the view. For example, a 200x160 px
        // view at density 2 gets an 8 px ring and a radius of 72.
        float radius = Math.min(getWidth(), getHeight()) / 2f - ringWidth;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.parseColor("#368ee0"));
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The sweep is progress as a share of 360 degrees, so 25 draws a quarter ring; the start
        // angle of -90 puts it at the top.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(radius / 2);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(progress + "%", cx, cy + radius / 6, paint);
    }
}
