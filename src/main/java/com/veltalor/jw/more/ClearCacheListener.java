/*
 * Confirm handler of the clear-cache dialog: empties the bitmap memory cache, the HTTP cache and
 * PictureLoader's caches, shows a toast on the settings screen, then closes the dialog.
 */
package com.veltalor.jw.more;

import com.veltalor.jw.common.image.PictureLoader;
import com.veltalor.jw.widget.dialog.AlertDialogBuilder;
import com.veltalor.jw.widget.dialog.DialogButtonListener;
import com.veltalor.jw.widget.toast.ToastUtils;

import org.kymjs.kjframe.bitmap.BitmapConfig;
import org.kymjs.kjframe.http.HttpConfig;

class ClearCacheListener implements DialogButtonListener {
    final SettingUI settingUI;

    ClearCacheListener(SettingUI settingUI) {
        this.settingUI = settingUI;
    }

    @Override
    public void onClick(AlertDialogBuilder dialog) {
        // The two static caches may not exist yet, so each is cleaned only when non-null.
        if (BitmapConfig.mMemoryCache != null) {
            BitmapConfig.mMemoryCache.clean();
        }
        if (HttpConfig.mCache != null) {
            HttpConfig.mCache.clean();
        }
        PictureLoader.clearCaches();
        ToastUtils.show(settingUI, "成功清除缓存");
        dialog.dismiss();
    }
}
