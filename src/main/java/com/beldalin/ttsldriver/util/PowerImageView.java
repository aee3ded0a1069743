/*
 * Shows an animated GIF, decoded as a Movie from the resource the layout assigns to this view. The
 * constructor decodes the resource and records the frame size. It then either turns on looping
 * playback or loads a play-button bitmap and listens for its own clicks. onDraw picks one of three
 * modes from movie, autoPlay and playOnClick, with drawMovieFrame advancing frames by elapsed
 * uptime and invalidate() keeping redraws coming. onMeasure sizes the view to the GIF.
 */
package com.beldalin.ttsldriver.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.StyleableAttrs;

import java.io.InputStream;
import java.lang.reflect.Field;

/**
 * 自定义ImageView，可加载GIF动画<br>
 * 默认不自动播放，点击图片时播放
 */
public class PowerImageView extends ImageView implements View.OnClickListener {

    /**
     * 电影
     */
    private Movie movie;
    /**
     * 自动播放标志位
     */
    private boolean autoPlay;
    /**
     * 点击播放标志位
     */
    private boolean playOnClick;
    /**
     * 占位点击按钮图片
     */
    private Bitmap placeholderBitmap;
    /**
     * Frame size, read by decoding the resource stream as a Bitmap; used both for measuring and
     * for centring the play button.
     */
    private int movieWidth;
    private int movieHeight;

    /**
     * Uptime in ms when the current playback began; 0 means no playback is in progress.
     */
    private long startTime;

    public PowerImageView(Context context) {
        super(context);
    }

    public PowerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PowerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This array is recycled at the end of the constructor, whether or not a movie was
        // decoded.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.PowerImageView);

        //gif图片id
        int resourceId = readResourceId(a, context, attrs);
        // A resource id of 0, which is also what a failed reflective read returns, leaves movie
        // null, and the view then behaves as a plain ImageView.
        if (resourceId != 0) {
            //初始化Movie
            InputStream is = getResources().openRawResource(resourceId);
            movie = Movie.decodeStream(is);
            // Only a decoded movie sets autoPlay, the frame size and the click listener. Index 0
            // of the styleable array is read as the auto-play flag, default false.
            if (movie != null) {
                //自动播放
                autoPlay = a.getBoolean(0, false);
                //gif图片宽高
                Bitmap temp = BitmapFactory.decodeStream(is);
                movieWidth = temp.getWidth();
                movieHeight = temp.getHeight();
                temp.recycle();

                //不自动播放
                if (!autoPlay) {
                    //加载居中绘制的播放按钮图片
                    placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.testgif);
                    // The view listens to its own clicks, and each click starts one playback.
                    setOnClickListener(this);
                }
            }
        }
        if (a != null) {
            a.recycle();
        }

    }

    /**
     * Reads the resource id from the TypedArray's private mValue field through reflection. Any
     * exception, such as a missing field, is printed and yields 0.
     */
    private int readResourceId(TypedArray a, Context context, AttributeSet attrs) {
        try {
            // 通过反射读取TypedArray中mValue保存的资源id
            Field field = TypedArray.class.getDeclaredField("mValue");
            field.setAccessible(true);
            return ((TypedValue) field.get(a)).resourceId;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Three modes: auto-play loops without end; a click plays once and then returns to the
        // static frame; otherwise the first frame is drawn with the play button on top.
        if (movie == null) {
            super.onDraw(canvas);
        } else if (autoPlay) {
            drawMovieFrame(canvas);
            // Calling invalidate() on every draw keeps frames coming. The finished flag is ignored
            // here, so playback wraps round.
            invalidate();
        } else if (playOnClick) {
            if (drawMovieFrame(canvas)) {
                // After one full pass the flag clears, so the next draw shows the first frame and
                // the button again.
                playOnClick = false;
            }
            invalidate();
        } else {
            movie.setTime(0);
            movie.draw(canvas, 0, 0);
            //绘制播放按钮
            int offsetX = (movieWidth - placeholderBitmap.getWidth()) / 2;
            int offsetY = (movieHeight - placeholderBitmap.getHeight()) / 2;
            canvas.drawBitmap(placeholderBitmap, offsetX, offsetY, null);
        }
    }

    /**
     * 绘制帧，返回值为true表示播放结束
     */
    private boolean drawMovieFrame(Canvas canvas) {
        long now = SystemClock.uptimeMillis();

        // The first frame of a playback stamps the start time.
        if (startTime == 0) {
            startTime = now;
        }

        //fix duration==0
        int duration = movie.duration();
        // A duration of 0 would make the modulo below divide by zero, so one second is used
        // instead.
        if (duration == 0) {
            duration = 1000;
        }

        //让gif循环播放
        int relTime = (int) ((now - startTime) % duration);

        movie.setTime(relTime);
        movie.draw(canvas, 0, 0);

        //播放是否结束
        boolean playFinished = false;
        // Once the elapsed time reaches the duration, the start resets to 0 so the next call
        // begins a new pass. In the example above this returns true.
        if ((now - startTime) >= duration) {
            startTime = 0;
            playFinished = true;
        }
        return playFinished;
    }

    @Override
    public void onClick(View v) {
        // Only a click on a view with this view's id starts playback.
        if (v.getId() == getId()) {
            playOnClick = true;
            invalidate();
        }
    }

    /**
     * 设置gif图片大小，否则不显示
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With a movie, the measured size is the GIF's frame size and the parent's measure specs
        // are ignored. Without one, the ImageView measurement stands.
        if (movie != null) {
            setMeasuredDimension(movieWidth, movieHeight);
        }
    }

}
