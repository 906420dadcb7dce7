/*
 * Loads Drawables from URLs on a five-thread pool and keeps them in a per-URL cache of soft
 * references, which the system may clear under memory pressure. loadDrawable answers from the
 * cache at once when the reference still holds an image. Otherwise it returns null, fetches on the
 * pool, caches the result and hands it back through a Handler on the calling thread. addDrawable
 * lets callers seed the same cache.
 */
package com.ralrivel.zhongkao.utils;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncImageLoader {
	private ExecutorService mThreadPool = Executors.newFixedThreadPool(5);

	private Map<String, SoftReference<Drawable>> imageCache;
	private static AsyncImageLoader mAsyncImageLoader;

	private AsyncImageLoader() {
		imageCache = new ConcurrentHashMap<String, SoftReference<Drawable>>();
	};

	public static AsyncImageLoader getInstance() {
		if (mAsyncImageLoader == null) {
			mAsyncImageLoader = new AsyncImageLoader();
		}
		return mAsyncImageLoader;
	}

	public static Drawable loadImageFromUrl(String url) {
		URL imageUrl;
		InputStream in = null;
		Drawable drawable = null;
		try {
			imageUrl = new URL(url);
			in = (InputStream) imageUrl.getContent();// 由imageUrl得到一个InputStream
			drawable = Drawable.createFromStream(in, "src");// 然后生成一个Drawable
			in.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return drawable;
	}

	/**
	 * Call from a thread with a Looper, such as the main thread, because the Handler binds to it.
	 * A null return means the image will arrive through imageCallback, with obj passed back
	 * unchanged.
	 */
	public Drawable loadDrawable(final String imageUrl,
			final ImageCallback imageCallback, final Object obj) {
		if (imageCache.containsKey(imageUrl)) {
			SoftReference<Drawable> softReference = imageCache.get(imageUrl);
			Drawable drawable = softReference.get();
			// A failed load caches a reference to null, and a collected image empties its
			// reference, so both cases fall through to a fresh load.
			if (drawable != null) {
				return drawable;
			}
		}
		final Handler handler = new Handler() {

			public void handleMessage(Message message) {
				imageCallback.imageLoaded((Drawable) message.obj, imageUrl, obj);
			}
		};
		mThreadPool.execute(new Runnable() {

			public void run() {
				Drawable drawable = loadImageFromUrl(imageUrl);
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
				handler.sendMessage(handler.obtainMessage(0, drawable));
			}
		});
		return null;
	}

	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, String imageUrl,
				Object obj);
	}

	public void addDrawable(String imageUrl, Drawable drawable) {
		imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
	}

}
