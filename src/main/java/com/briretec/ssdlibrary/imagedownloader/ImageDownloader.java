/*
 * A single process-wide instance starts image download tasks and keeps them in a list so they can
 * be cancelled together. All tasks share one synchronized static map from URL to bitmap as their
 * cache.
 */
package com.briretec.ssdlibrary.imagedownloader;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.briretec.athleticsbaseball.coreengine.ITaskDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ImageDownloader {
	private String TAG = "ImageDownloader";
	private static ImageDownloader instance = new ImageDownloader();
	/**
	 * Being public and static, the cache outlives every task and is emptied only through
	 * clearCache or direct access.
	 */
	public static Map<String, Bitmap> cachedImages = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	private ArrayList<ImageDownloadTask> tasks = new ArrayList<ImageDownloadTask>();

	private ImageDownloader() {

	}

	public static ImageDownloader getInstance() {
		return instance;
	}

	public void startDownload(String url, ImageView imgView,
			ITaskDelegate delegate) {
		// finished tasks are dropped, so they no longer hold their views and bitmaps
		for (Iterator<ImageDownloadTask> it = tasks.iterator(); it.hasNext();)
			if (it.next().getStatus() == AsyncTask.Status.FINISHED)
				it.remove();
		ImageDownloadTask task = new ImageDownloadTask(url, imgView, delegate,
				cachedImages);
		this.tasks.add(task);
		task.execute();
	}

	public void stopAllDownloads() {
		for (ImageDownloadTask task : tasks) {
			// With cancel(true) a running task is interrupted, and AsyncTask then skips
			// onPostExecute, so neither the cache nor the view is updated.
			task.cancel(true);
		}
	}

	public void clearCache() {
		cachedImages.clear();
	}
}
