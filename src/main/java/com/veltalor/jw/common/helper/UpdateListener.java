/*
 * Callback for an update check's result; UpdateInfoCallback passes null on failure.
 */
package com.veltalor.jw.common.helper;

import com.veltalor.jw.common.model.VersionInfo;

/**
 * 更新接口.
 */
public interface UpdateListener {
    void onUpdateInfo(VersionInfo data);
}
