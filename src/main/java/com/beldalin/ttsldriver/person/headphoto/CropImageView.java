/*
 * Lets the user pan and pinch-zoom a bitmap behind a fixed, centred crop frame, then saves the
 * framed part as a PNG file. The frame (imageBounds) does not move; cropRect is where the bitmap
 * is drawn, and the touch handlers only move or resize cropRect. The first onDraw with a usable
 * drawable runs initCropRect, which sizes the frame and fits the image to the view width once;
 * later draws only reapply cropRect as the drawable bounds. getCropImage re-renders the drawable
 * alone at view size and cuts out the frame area, so setBitmap must have been called before it.
 */
package com.beldalin.ttsldriver.person.headphoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.beldalin.ttsldriver.util.CacheDirUtils;

import java.io.File;
import java.io.FileOutputStream;

public class CropImageView extends View {
	private Bitmap bitmap;
	private Drawable bitmapDrawable;// 待裁剪图片
	private CropBorderDrawable borderDrawable;// 矩形框

	/** 图片绘制边界 */
	private Rect cropRect = new Rect();

	private Paint paint;
	private Context context;
	/**
	 * Bitmap width divided by height, set in initCropRect. Zooming and the pinch release use it to
	 * keep the image's proportions, and it stays 0 until that first layout.
	 */
	private float aspectRatio = 0;// 宽高比例

	private int viewWidth;

	private int viewHeight;

	private float lastTouchX = 0;

	private float lastTouchY = 0;

	/** 是否需要初始化显示区域 */
	private boolean needsLayout = true;

	/** 拖拽模式 */
	private int dragMode = 1;

	/** 缩放模式 */
	private int zoomMode = 3;

	/** 触摸模式 */
	private int touchMode = 0;

	/** 裁剪图片边界 */
	private Rect imageBounds = new Rect();
	
	/**
	 * Crop frame size in dp, converted in updateImageBounds; when the frame must shrink to fit the
	 * view, the ratio of these two keeps its shape.
	 */
	private int targetWidth = 200;

	private int targetHeight = 200;

	public CropImageView(Context context) {
		super(context);
		init(context);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CropImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(35);
		borderDrawable = new CropBorderDrawable();
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until a bitmap with non-zero size is set, which also keeps initCropRect
		// from dividing by a zero height.
		if (null == bitmapDrawable || bitmapDrawable.getIntrinsicHeight() == 0
				|| bitmapDrawable.getIntrinsicWidth() == 0)
			return;

		viewWidth = getWidth(); // 视图宽
		viewHeight = getHeight();// 视图高

		// Must come before drawing: it lays out once, then pushes cropRect into the drawable's
		// bounds on every frame.
		initCropRect();

		bitmapDrawable.draw(canvas);
		canvas.save();
		// The DIFFERENCE clip leaves only the area outside the frame drawable, so the translucent
		// black fill dims everything but the crop region; restore drops the clip before the border
		// is drawn.
		canvas.clipRect(imageBounds, Region.Op.DIFFERENCE);
		canvas.drawColor(Color.parseColor("#a0000000"));
		canvas.restore();
		borderDrawable.draw(canvas);
	}

	/**
	 * 更新裁剪框边界
	 */
	private void updateImageBounds() {
		// Example: 200dp at density 3 is 600px, so in a 1080x1920 view no cap applies and the
		// frame is 600x600 at left 240, top 660. In a view only 500 wide, the width becomes 500
		// and the height 500*200/200 = 500.
		int intrinsicWidth = dpToPx(context, targetWidth) ;
		int intrinsicHeight = dpToPx(context, targetHeight);

		if (intrinsicWidth > viewWidth) {
			intrinsicWidth = viewWidth ;
			intrinsicHeight = intrinsicWidth * targetHeight / targetWidth;
		}

		if (intrinsicHeight > viewHeight) {
			intrinsicHeight = viewHeight;
			intrinsicWidth = intrinsicHeight * targetWidth / targetHeight;
		}
		int left = (viewWidth - intrinsicWidth) / 2;
		int top = (viewHeight - intrinsicHeight) / 2;
		imageBounds.set(left, top, left + intrinsicWidth, top + intrinsicHeight);
		borderDrawable.setBounds(imageBounds);
	}

	private float firstDownX;
	private float firstDownY;
	private float secondDownX;
	private float secondDownY;
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A second finger going down records both start points for the pinch distance; the pointer
		// count is then 2 but the action is not MOVE, so the switch below adds nothing for this
		// event.
		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
			firstDownX = event.getX(0);
			firstDownY = event.getY(0);
			secondDownX = event.getX(1);
			secondDownY = event.getY(1);
		}
		else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) {// 当有多个点存在时放开一个
			// When one of two fingers lifts, an image narrower than the frame is snapped back to
			// the frame width, left-aligned with the frame, with its height taken from aspectRatio
			// and centred vertically on the frame.
			if (cropRect.width() <  imageBounds.width()) {
				int left = imageBounds.left ;
				int right = imageBounds.left + imageBounds.width();
				int imgHeight =  (int) (imageBounds.width() / aspectRatio);
				int top = imageBounds.top - (imgHeight - imageBounds.height()) / 2;
				cropRect.set(left, top, right, top + imgHeight);
				invalidate() ;
			}
		}
		
		int x = 0, y = 0;
		switch (event.getPointerCount()) {
		case 1:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchMode = dragMode;
				lastTouchX = event.getX();
				lastTouchY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (touchMode == dragMode) {// 单点触摸,拖拽cropRect
					x = (int) (event.getX() - lastTouchX);
					y = (int) (event.getY() - lastTouchY);
					lastTouchX = event.getX();
					lastTouchY = event.getY();
					
					// On each axis the step is dropped if, after it, an image edge would reach or
					// pass inside the frame on either side, so the image keeps covering the frame.
					// Example: frame left 240, image left 0, x = 300 would put the image's left
					// edge at 300 >= 240, so x becomes 0.
					if (imageBounds.left <= cropRect.left + x) {
						x = 0 ;
					}
					
					if (imageBounds.right >= cropRect.right + x) {
						x = 0 ;
					}
					
					if (imageBounds.top <= cropRect.top + y) {
						y = 0 ;
					}
					
					if (imageBounds.bottom >= cropRect.bottom + y) {
						y = 0 ;
					}
					
					cropRect.offset(x, y);
					invalidate();
				}
				break;
			case MotionEvent.ACTION_UP:
				// On release, clampCropRect only pulls the image back if it has left the view.
				clampCropRect();
				break;
			}
			break;
		case 2:
			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				touchMode = zoomMode;
				float nowFirstDownX = event.getX(0);
				float nowFirstDownY = event.getY(0);
				float nowSecondDownX = event.getX(1);
				float nowSecondDownY = event.getY(1);
				
				// Finger distances at the previous and current event. Comparing them chooses zoom
				// in or out, and the stored points are updated after every move, so each step uses
				// only the change since the last event.
				double oldLen = Math.sqrt(Math.pow(firstDownX - secondDownX, 2) + Math.pow(firstDownY - secondDownY, 2));
				double newLen = Math.sqrt(Math.pow(nowFirstDownX - nowSecondDownX, 2) + Math.pow(nowFirstDownY - nowSecondDownY, 2));
				if (oldLen < newLen) {
					/**
					 * 如果裁剪宽度大于屏幕宽度的两倍，就不让继续放大
					 */
					if (cropRect.width() < context.getResources().getDisplayMetrics().widthPixels * 2) {
						// Each side moves out by the change in finger distance horizontally, and
						// by that change divided by aspectRatio vertically. Example: a 40px spread
						// on a 0.5 ratio image gives x = 40 and y = 80, so the image grows 80 wide
						// and 160 high. Growth stops once the image is twice the display width or
						// wider.
						x = (int) Math.abs(newLen - oldLen);
						y = (int) (x / aspectRatio);
						cropRect.set(cropRect.left - x, cropRect.top - y, cropRect.right + x, cropRect.bottom + y);
						invalidate();
					}
				}else {
					// Shrinking happens only while the image is wider than the frame, by the same
					// per-side amounts.
					if (cropRect.width() > imageBounds.width()) {
						x = (int) Math.abs(newLen - oldLen);
						y = (int) (x / aspectRatio);
						cropRect.set(cropRect.left + x, cropRect.top + y, cropRect.right - x, cropRect.bottom - y);
						invalidate();
					}
				}
				
				firstDownX = nowFirstDownX;
				firstDownY = nowFirstDownY;
				secondDownX = nowSecondDownX;
				secondDownY = nowSecondDownY;
				
				break;
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_UP:
				touchMode = 0;
				break;
			}
			break;
		}
		return true;
	}

	/**
	 * 调整图片到合适大小
	 */
	public void initCropRect() {
		// Example: a 500x1000 bitmap in a 1080x1920 view gives a ratio of 0.5, so the image is
		// 1080x2160 with top (1920-2160)/2 = -120, running past the view at top and bottom.
		// needsLayout is not reset by setBitmap, so later bitmaps keep this rectangle.
		if (needsLayout) {
			updateImageBounds();// 设置矩形显示区域
			aspectRatio = bitmapDrawable.getIntrinsicWidth()
					/ (float) bitmapDrawable.getIntrinsicHeight();

			int drawableWidth = viewWidth;
			int drawableHeight = (int) (drawableWidth / aspectRatio);
			int left = (viewWidth - drawableWidth) / 2;
			int top = (viewHeight - drawableHeight) / 2;
			cropRect.set(left, top, left + drawableWidth, top + drawableHeight);
			needsLayout = false;
		}
		// Runs on every draw so that changes to cropRect from dragging and zooming reach the
		// drawable.
		bitmapDrawable.setBounds(cropRect);
	}

	/**
	 * 裁剪框超出边框调整
	 */
	public void clampCropRect() {
		// Keeps the image's top-left corner between minus the image size and the view size, so the
		// image can end up at most just outside an edge. Example: for a 1080-wide image, a left of
		// -1200 becomes -1080.
		boolean move = false;
		int left = cropRect.left;
		int top = cropRect.top;

		if (left < -cropRect.width()) {
			left = -cropRect.width();
			move = true;
		}
		if (top < -cropRect.height()) {
			top = -cropRect.height();
			move = true;
		}
		if (left > viewWidth) {
			left = viewWidth;
			move = true;
		}
		if (top > viewHeight) {
			top = viewHeight;
			move = true;
		}
		if (move) {
			cropRect.offsetTo(left, top);
			invalidate();
		}
	}

	
	/**
	 * 获取裁剪的图片
	 */
	public String getCropImage() {
		// Renders only the drawable, without the dim overlay or border, at view size, so
		// imageBounds coordinates map directly onto its pixels.
		Bitmap bmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bmp);
		bitmapDrawable.draw(canvas);
		Matrix matrix = new Matrix() ;
		matrix.postScale(1, 1) ; //长和宽放大缩小的比例
		// Cuts out exactly the frame area at unchanged scale. Both bitmaps are recycled after
		// saving, so neither may be used afterwards.
		Bitmap cropped = Bitmap.createBitmap(bmp, imageBounds.left, imageBounds.top, imageBounds.width(), imageBounds.height(),matrix, true);
		String path = saveBitmap(cropped);
		cropped.recycle();
		bmp.recycle();
		return path;
	}

	/**
	 * 设置裁剪图片
	 */
	public void setBitmap(Bitmap b) {
		this.bitmap = b;
		this.bitmapDrawable = bitmapToDrawable(b);
	}

	/**
	 * 将dp单位转换成px单位
	 */
	public int dpToPx(Context context, int dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel; 200dp at density 1.5 gives
		// 300.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 将Bitmap转换成Drawable
	 */
	public Drawable bitmapToDrawable(Bitmap bitmap) {
		return new BitmapDrawable(bitmap);
	}
	

	
	/**
	 * 保存图片
	 */
	private String saveBitmap(Bitmap bmp){
		// Writes a PNG named by the current time in milliseconds, with no extension, into the
		// cache directory and returns its full path. Any exception leaves the empty string as the
		// result.
		String headUrl = "";
		try {
			String path = CacheDirUtils.getCachePath(context) ;
			String name = String.valueOf(System.currentTimeMillis()) ;
			File file = new File(path, name) ;
			file.createNewFile() ;
			FileOutputStream fos = new FileOutputStream(file) ;
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fos) ;
			fos.close() ;
			headUrl = path + "/" + name ;
		} catch (Exception e) {
			e.printStackTrace() ;
		}
		return headUrl ;
	}
}
