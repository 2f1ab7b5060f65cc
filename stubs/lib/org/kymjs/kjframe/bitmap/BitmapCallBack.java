// Stand-in for KJFrame's BitmapCallBack, written from this app's callers (its image callbacks
// override onPreLoad, onFailure(Exception) and onFinish, calling super). KJBitmap calls them on the
// main thread: onPreLoad before the load, onFailure if the bitmap cannot be had, onFinish last.
package org.kymjs.kjframe.bitmap;

public abstract class BitmapCallBack {

    public BitmapCallBack() {
    }

    /** Before loading starts (on the calling, main, thread). */
    public void onPreLoad() {
    }

    /** The bitmap could not be fetched or decoded. */
    public void onFailure(Exception e) {
    }

    /** After the bitmap was shown or the load failed. */
    public void onFinish() {
    }
}
