/*
 * Mutable bean for one ad source: a platform id, two core ids, a core key, a source id and a
 * frequency, exposed only through getters and setters.
 */
package com.meltefen.model.response;

/**
 * 策略接口返回的一条广告源指令
 */
public class InstructionList {

    /**
     * Unset int fields stay 0, so a missing adSdkId or frequency reads as zero.
     */
    private int adSdkId;
    private String coreId;
    private String coreId2;
    private String coreKey;
    private String sourceId;
    private int frequency;

    public int getAdSdkId() {
        return adSdkId;
    }

    public void setAdSdkId(int adSdkId) {
        this.adSdkId = adSdkId;
    }

    public String getCoreId() {
        return coreId;
    }

    public void setCoreId(String coreId) {
        this.coreId = coreId;
    }

    public String getCoreId2() {
        return coreId2;
    }

    public void setCoreId2(String coreId2) {
        this.coreId2 = coreId2;
    }

    public String getCoreKey() {
        return coreKey;
    }

    public void setCoreKey(String coreKey) {
        this.coreKey = coreKey;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    @Override
    public String toString() {
        // coreId, coreId2 and coreKey are left out, so a logged instruction shows only the
        // platform id, source id and frequency.
        return "InstructionList{adSdkId=" + adSdkId + ", sourceId='" + sourceId + "', frequency=" + frequency + "}";
    }
}
