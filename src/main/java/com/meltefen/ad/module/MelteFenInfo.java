/*
 * Copies senseId, sourceId and adSdkId from a slot at construction, so later changes to the slot
 * are not reflected here.
 */
package com.meltefen.ad.module;

/**
 * 展示回调中的广告信息，取自展示该广告的代码位
 */
public class MelteFenInfo {

    private final String senseId;
    private final String sourceId;
    private final int adSdkId;

    public MelteFenInfo(MelteFenSlot slot) {
        this.senseId = slot.getSenseId();
        this.sourceId = slot.getSourceId();
        this.adSdkId = slot.getAdSdkId();
    }

    public String getSenseId() {
        return senseId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public int getAdSdkId() {
        return adSdkId;
    }
}
