// Stand-in for KJFrame's BitmapConfig, written from this app's callers (more/ClearCacheListener
// cleans the static mMemoryCache): holds the memory cache KJBitmap shows bitmaps from.
package org.kymjs.kjframe.bitmap;

public class BitmapConfig {

    public static BitmapMemoryCache mMemoryCache = new BitmapMemoryCache();

    public BitmapConfig() {
    }
}
