/*
 * Mutable bean holding a platform id, an init id and an init key, with plain getters and setters.
 */
package com.meltefen.model.response;

/**
 * 激活接口返回的广告平台初始化参数
 */
public class NeoSdkList {

    private int adSdkId;
    private String sdkInitId;
    private String sdkInitKey;

    public int getAdSdkId() {
        return adSdkId;
    }

    public void setAdSdkId(int adSdkId) {
        this.adSdkId = adSdkId;
    }

    public String getSdkInitId() {
        return sdkInitId;
    }

    public void setSdkInitId(String sdkInitId) {
        this.sdkInitId = sdkInitId;
    }

    public String getSdkInitKey() {
        return sdkInitKey;
    }

    public void setSdkInitKey(String sdkInitKey) {
        this.sdkInitKey = sdkInitKey;
    }

    @Override
    public String toString() {
        // sdkInitKey is omitted, so logging an entry prints only the platform id and the init id.
        return "NeoSdkList{adSdkId=" + adSdkId + ", sdkInitId='" + sdkInitId + "'}";
    }
}
