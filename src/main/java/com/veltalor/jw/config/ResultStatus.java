package com.veltalor.jw.config;

/**
 * 返回结果枚举
 */
public enum ResultStatus {

    /** 状态：成功 */
    success,
    /** 状态：失败 */
    fail,
    /** 状态：取消 */
    cancle,
    /** 状态： 错误 */
    error,
    /** 状态：处理中 */
    load,
}
