/*
 * Turns the update API response into one onUpdateInfo call on the wrapped listener. Missing data,
 * or data with an empty download URL, is passed on at once. Otherwise PackageSizeTask fetches the
 * package size in the background and reports afterwards. Errors are reported as null info.
 */
package com.veltalor.jw.common.helper;

import android.text.TextUtils;

import com.veltalor.jw.common.model.VersionInfo;
import com.veltalor.jw.thread.ThreadPool;
import com.veltalor.jw.webinterface.core.ApiCallback;

/**
 * 更新Api接口返回
 */
final class UpdateInfoCallback extends ApiCallback<VersionInfo> {
    final UpdateListener listener;

    UpdateInfoCallback(UpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(int rc, String msg, VersionInfo data, String raw) {
        UpdateManager.log("getUpdateInfo response: " + (data == null ? null : data
                .toString()));

        // Without a URL there is no size to fetch.
        if (data == null || TextUtils.isEmpty(data.getDownloadUrl())) {
            listener.onUpdateInfo(data);
            return;
        }

        // 后台获取数据大小
        ThreadPool.execute(new PackageSizeTask(this, data));
    }

    @Override
    public void onError(Throwable error, boolean code) {
        super.onError(error, code);
        UpdateManager.log("getUpdate info error: " + error.toString());
        listener.onUpdateInfo(null);
    }

}
