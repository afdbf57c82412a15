package com.meltefen.ad.module;

/**
 * 广告服务端返回码
 */
public class ErrorCode {

    // token不存在或已过期，需重新激活
    public static final int TOKEN_OVERDUE = 401;
}
