/*
 * Loads one bitmap for an ImageView on a background thread, reusing a shared URL-keyed cache when
 * it already holds the URL and otherwise fetching and decoding the image over a URLConnection.
 * Back on the UI thread it caches a newly fetched bitmap, then shows it and notifies the delegate
 * only if the view's tag still equals this task's URL. A view reused for a later URL therefore
 * keeps the newer image.
 */
package com.briretec.ssdlibrary.imagedownloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.briretec.athleticsbaseball.coreengine.ITaskDelegate;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

public class ImageDownloadTask extends AsyncTask<Object, Object, Object> {
	private String requestUrl, TAG = "ImageDownloader";
	private Map<String, Bitmap> cachedImages;
	private ImageView view;
	private ITaskDelegate dataHandler = null;
	private Bitmap pic = null;

	public ImageDownloadTask(String url, ImageView view, ITaskDelegate dataHandler, Map<String, Bitmap> cachedImages) {
		this.requestUrl = url;
		this.dataHandler = dataHandler;
		this.view = view;
		this.cachedImages = cachedImages;

		// the tag marks which URL the view currently expects, so stale results are ignored
		this.view.setTag(requestUrl);
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {
			if (cachedImages.containsKey(requestUrl)) {
				pic = cachedImages.get(requestUrl);
			} else {
				// A null or empty URL skips the fetch and leaves pic null, so nothing is cached or
				// shown.
				if (requestUrl != null && requestUrl.length() > 0) {
					URL url = new URL(requestUrl);
					URLConnection conn = url.openConnection();
					InputStream in = conn.getInputStream();
					try {
						pic = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
				}
			}

		} catch (Exception ex) {
			// Any failure is only logged; a failed download leaves pic null, so nothing is cached or shown.
			Log.e(TAG, "error when downloading image", ex);
		}

		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		// An existing cache entry for the URL is never replaced, even if this task fetched a new
		// bitmap.
		if (!cachedImages.containsKey(requestUrl) && pic != null) {
			cachedImages.put(requestUrl, pic);
		}

		if (view.getTag() != null && view.getTag().toString().equals(requestUrl)) {
			if (pic != null) {
				view.setImageBitmap(pic);
				if (dataHandler != null)
					dataHandler.updateData(this, pic);
			}
		}
	}
}
