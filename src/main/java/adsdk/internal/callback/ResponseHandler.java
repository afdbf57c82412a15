package adsdk.internal.callback;

/**
 * 接口返回数据的处理者类型。
 */
public interface ResponseHandler<T> {
}
