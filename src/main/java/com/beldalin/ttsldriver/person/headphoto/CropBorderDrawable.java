/*
 * Draws a one-pixel, anti-aliased white rectangle outline that fills its bounds. CropImageView
 * sets those bounds to its crop frame and draws this last, over the image and the dark overlay.
 */
package com.beldalin.ttsldriver.person.headphoto;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/**
 * 矩形框
 */
public class CropBorderDrawable extends Drawable {

	private Paint borderPaint = new Paint();// 画笔

	public CropBorderDrawable() {
		borderPaint.setStrokeWidth(1);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(Color.WHITE);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawRect(this.getBounds(), borderPaint);
	}

	/**
	 * Alpha and colour filters are ignored, so the outline keeps its white paint.
	 */
	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	public int getOpacity() {
		return 0;
	}
}
