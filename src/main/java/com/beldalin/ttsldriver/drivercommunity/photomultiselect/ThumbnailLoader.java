/*
 * Singleton that decodes thumbnails on a small thread pool and hands them back through a Handler.
 * load either starts a task now or parks it in a list; runPending later starts only the newest
 * parked tasks, and clearPending drops them all.
 */
package com.beldalin.ttsldriver.drivercommunity.photomultiselect;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThumbnailLoader {
	private static ThumbnailLoader instance;
	private final ThreadPoolExecutor executor;
	private static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;
	private LinkedList<Runnable> pendingTasks = new LinkedList<Runnable>();
	Handler handler;

	@SuppressLint("NewApi")
	private ThumbnailLoader() {

		BlockingQueue<Runnable> queue = new LinkedBlockingDeque<Runnable>();
		// With an unbounded queue the pool stays at its three core threads, which time out after
		// one idle second.
		executor = new ThreadPoolExecutor(3, 3 * 2, 1, KEEP_ALIVE_UNIT, queue);
		executor.allowCoreThreadTimeOut(true);
		// The Handler binds to the Looper of whichever thread first calls getInstance; the shown
		// caller is the adapter's getView.
		handler = new Handler();
	}

	public static ThumbnailLoader getInstance() {
		if (instance == null) {
			synchronized (ThumbnailLoader.class) {
				if (instance == null) {
					instance = new ThumbnailLoader();
				}
			}
		}
		return instance;
	}

	public static void clearPending() {
		if (instance != null) {
			synchronized (instance) {
				instance.pendingTasks.clear();
			}
		}
	}

	public synchronized  void load(ImageView imageView, String path ,
								   boolean pending) {
		ThumbnailTask task = new ThumbnailTask(this, imageView, path);
		pendingTasks.add(task);
		if (!pending) {
			// The oldest parked task is started, which is this one only when nothing else is
			// waiting: with A and B parked, loading C starts A.
			task = (ThumbnailTask) pendingTasks.removeFirst();
			executor.execute(task);
		}
	}

	// 执行最后加入的 awakeNumber 个任务，其余任务丢弃
	public synchronized  void runPending(int awakeNumber) {
		// Newest first: with five parked tasks and awakeNumber 2, the fifth and fourth run and the
		// other three are dropped.
		for (int i = 0; pendingTasks.size() > 0 && i < awakeNumber; i++) {
			executor.execute(pendingTasks.removeLast());
		}
		pendingTasks.clear();
	}
}
