// Stand-in for KJFrame's KJBitmap, written from this app's callers (its adapters and goods
// fragments): display(view, url), display(view, url, BitmapCallBack), display(view, url, w, h).
// It really fetches the picture from the URL (HttpURLConnection, time-outs of HttpConfig.TIMEOUT)
// on a worker thread, decodes it with BitmapFactory.decodeStream (scaled down towards w x h when
// they are given), keeps it in BitmapConfig.mMemoryCache, and on the main thread sets it on the view:
// the image of an ImageView, the background of any other view. The callback's onPreLoad runs
// before the load, onFailure(Exception) when the URL is empty or bad, the server answers non-2xx,
// or the data is no picture, and onFinish last. If the view was given another URL meanwhile (a
// recycled row), the older load only gets onFinish and leaves the view alone.
package org.kymjs.kjframe;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.kymjs.kjframe.bitmap.BitmapCallBack;
import org.kymjs.kjframe.bitmap.BitmapConfig;
import org.kymjs.kjframe.bitmap.BitmapMemoryCache;
import org.kymjs.kjframe.http.HttpConfig;

public class KJBitmap {

    private static final AtomicInteger THREADS = new AtomicInteger();
    private static final ExecutorService WORKERS = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "KJBitmap-" + THREADS.incrementAndGet());
        t.setDaemon(true);
        return t;
    });

    /** The latest load each view was asked for; read and written on the main thread only. */
    private static final Map<View, Object> WANTED = new WeakHashMap<>();

    public KJBitmap() {
    }

    public void display(View view, String url) {
        load(view, url, 0, 0, null);
    }

    public void display(View view, String url, BitmapCallBack callback) {
        load(view, url, 0, 0, callback);
    }

    public void display(View view, String url, int width, int height) {
        load(view, url, width, height, null);
    }

    private void load(View view, String url, int width, int height, BitmapCallBack callback) {
        if (view == null) {
            return;
        }
        String key = url + "#" + Math.max(0, width) + "x" + Math.max(0, height);
        Object token = new Object();
        WANTED.put(view, token);
        if (callback != null) {
            callback.onPreLoad();
        }
        BitmapMemoryCache cache = BitmapConfig.mMemoryCache;
        Bitmap kept = (url == null || cache == null) ? null : cache.get(key);
        if (kept != null) {
            show(view, kept);
            if (callback != null) {
                callback.onFinish();
            }
            return;
        }
        // Only the memory cache is checked; KJFrame's KJBitmap also keeps pictures in a disk
        // cache, which this stub lacks.
        WORKERS.execute(() -> {
            Bitmap bitmap = null;
            Exception error = null;
            try {
                bitmap = fetch(url, width, height);
                BitmapMemoryCache memory = BitmapConfig.mMemoryCache;
                if (memory != null) {
                    memory.put(key, bitmap);
                }
            } catch (Exception e) {
                error = e;
            }
            Bitmap loaded = bitmap;
            Exception failure = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                boolean current = WANTED.get(view) == token;
                try {
                    if (current && loaded != null) {
                        show(view, loaded);
                    } else if (current && callback != null) {
                        callback.onFailure(failure);
                    }
                } finally {
                    if (current) {
                        WANTED.remove(view);
                    }
                    if (callback != null) {
                        callback.onFinish();
                    }
                }
            });
        });
    }

    private static void show(View view, Bitmap bitmap) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        } else {
            view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
        }
    }

    private static Bitmap fetch(String url, int width, int height) throws IOException {
        if (url == null || url.trim().isEmpty()) {
            throw new IOException("empty image url");
        }
        URLConnection connection = new URL(url.trim()).openConnection();
        connection.setConnectTimeout(HttpConfig.TIMEOUT);
        connection.setReadTimeout(HttpConfig.TIMEOUT);
        try {
            if (connection instanceof HttpURLConnection) {
                int status = ((HttpURLConnection) connection).getResponseCode();
                if (status < 200 || status > 299) {
                    throw new IOException("HTTP " + status + " for " + url);
                }
            }
            byte[] data;
            try (InputStream in = connection.getInputStream()) {
                data = readAll(in);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (width > 0 && height > 0) {
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(new ByteArrayInputStream(data), null, options);
                int sample = 1;
                while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                    sample *= 2;
                }
                options = new BitmapFactory.Options();
                options.inSampleSize = sample;
            }
            Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(data), null, options);
            if (bitmap == null) {
                throw new IOException("not a picture: " + url);
            }
            return bitmap;
        } finally {
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
