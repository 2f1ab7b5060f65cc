// Part of the KJFrame stand-in: the type of BitmapConfig.mMemoryCache, whose clean() the app's
// clear-cache job calls. An LruCache of decoded bitmaps, sized to an eighth of the heap.
package org.kymjs.kjframe.bitmap;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapMemoryCache {

    private final LruCache<String, Bitmap> bitmaps;

    public BitmapMemoryCache() {
        int maxBytes = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
        bitmaps = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return Math.max(1, value.getByteCount());
            }
        };
    }

    public Bitmap get(String key) {
        return key == null ? null : bitmaps.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            bitmaps.put(key, bitmap);
        }
    }

    /** Drops every kept bitmap. */
    public void clean() {
        bitmaps.evictAll();
    }
}
