/*
 * Holds the placement data for one ad request. The caller fills in the sense id, and optionally a
 * banner size or a splash container, through the nested Builder. The ad manager later writes the
 * chosen source's sdk id, core id, source id, group id and sameDay onto the same object through
 * the public setters, before handing it to an adapter.
 */
package com.meltefen.ad.module;

import android.view.ViewGroup;

/**
 * 一次广告请求的代码位信息
 */
public class MelteFenSlot {

    private String senseId;
    private int adSdkId;
    private String coreId;
    private String sourceId;
    private String groupId;
    private String sameDay;
    private int bannerViewWidth;
    private int bannerViewHeight;
    /**
     * Container an adapter receives through the slot; it can only be set through the Builder.
     */
    private ViewGroup splashView;

    public String getSenseId() {
        return senseId;
    }

    public void setSenseId(String senseId) {
        this.senseId = senseId;
    }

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

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getSameDay() {
        return sameDay;
    }

    public void setSameDay(String sameDay) {
        this.sameDay = sameDay;
    }

    public int getBannerViewWidth() {
        return bannerViewWidth;
    }

    public int getBannerViewHeight() {
        return bannerViewHeight;
    }

    public ViewGroup getSplashView() {
        return splashView;
    }

    /**
     * Every setter mutates the single slot created with the builder, so build returns that same
     * instance each time, and builder calls made after build still change it.
     */
    public static class Builder {

        private final MelteFenSlot slot = new MelteFenSlot();

        public Builder setSenseId(String senseId) {
            slot.senseId = senseId;
            return this;
        }

        public Builder setBannerViewWidth(int width) {
            slot.bannerViewWidth = width;
            return this;
        }

        public Builder setBanerViewHeight(int height) {
            slot.bannerViewHeight = height;
            return this;
        }

        public Builder setSplashView(ViewGroup splashView) {
            slot.splashView = splashView;
            return this;
        }

        public MelteFenSlot build() {
            return slot;
        }
    }
}
