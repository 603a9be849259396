// Stand-in for XBanner (not served): a banner item without a title; subclasses give the image URL.
package com.stx.xhb.androidx.entity;

public abstract class SimpleBannerInfo implements BaseBannerInfo {
    @Override
    public String getXBannerTitle() {
        return null;
    }
}
