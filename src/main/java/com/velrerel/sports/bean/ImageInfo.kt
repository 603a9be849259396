/*
 * Banner item type for the XBanner library, extending its SimpleBannerInfo base class.
 */
package com.velrerel.sports.bean

import com.stx.xhb.androidx.entity.SimpleBannerInfo

class ImageInfo : SimpleBannerInfo() {
    override fun getXBannerUrl(): Any{
        throw NotImplementedError("An operation is not implemented: not implemented")
    }
}
