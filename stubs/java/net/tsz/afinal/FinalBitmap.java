/* Replaces afinal's FinalBitmap (not served by any registry): shows an image from an http URL or a file path
 * in a view, decoded in the background by BitmapFactory (scaled down to the size asked or the screen), kept
 * in a memory cache; the loading image meanwhile, the failure image (or nothing) when it cannot be had. */
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class FinalBitmap {
    private static final ExecutorService LOADERS = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "FinalBitmap");
            t.setDaemon(true);
            return t;
        }
    });
    /**
     * Images are kept in memory only; afinal's FinalBitmap also keeps a disk cache. Here an image
     * dropped from this 8 MB cache is read or downloaded again.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getRowBytes() * value.getHeight();
        }
    };

    /** Key of the view tag holding the URI a view waits for (an id in the application's range, as setTag asks). */
    private static final int R_TAG = 0x7f5f0001;

    private final Context context;
    private int loadingImage;
    private int failImage;

    private FinalBitmap(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static FinalBitmap create(Context context) {
        return new FinalBitmap(context);
    }

    public FinalBitmap configLoadingImage(int resId) {
        loadingImage = resId;
        return this;
    }

    public FinalBitmap configLoadfailImage(int resId) {
        failImage = resId;
        return this;
    }

    public void display(View view, String uri) {
        display(view, uri, 0, 0, true);
    }

    public void display(View view, String uri, boolean cacheInMemory) {
        display(view, uri, 0, 0, cacheInMemory);
    }

    public void display(final View view, final String uri, int width, int height, final boolean cacheInMemory) {
        if (view == null) {
            return;
        }
        view.setTag(R_TAG, uri);
        if (uri == null || uri.length() == 0) {
            show(view, null, failImage);
            return;
        }
        Bitmap cached = CACHE.get(uri);
        if (cached != null) {
            show(view, cached, 0);
            return;
        }
        show(view, null, loadingImage);
        int screen = Math.max(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
        final int w = width > 0 ? width : screen;
        final int h = height > 0 ? height : screen;
        final Handler main = new Handler(Looper.getMainLooper());
        LOADERS.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(uri, w, h);
                if (bitmap != null && cacheInMemory) {
                    CACHE.put(uri, bitmap);
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uri.equals(view.getTag(R_TAG))) {
                            show(view, bitmap, failImage);
                        }
                    }
                });
            }
        });
    }

    private void show(View view, Bitmap bitmap, int resId) {
        if (view instanceof ImageView) {
            if (bitmap != null) {
                ((ImageView) view).setImageBitmap(bitmap);
            } else if (resId != 0) {
                ((ImageView) view).setImageResource(resId);
            }
        } else if (bitmap != null) {
            view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
        } else if (resId != 0) {
            view.setBackgroundResource(resId);
        }
    }

    /** The image at an http(s) URL or a file path, scaled down by powers of two to about w x h; null if none. */
    static Bitmap load(String uri, int w, int h) {
        try {
            byte[] data = read(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= w && options.outHeight / (sample * 2) >= h) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Throwable t) {
            return null;
        }
    }

    private static byte[] read(String uri) throws IOException {
        InputStream in;
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            URLConnection connection = new URL(uri).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            in = connection.getInputStream();
        } else {
            in = new FileInputStream(uri.startsWith("file://") ? uri.substring(7) : uri);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
