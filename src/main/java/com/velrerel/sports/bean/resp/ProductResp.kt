/*
 * Holds one product's fields and lets products be ordered by numeric priority.
 */
package com.velrerel.sports.bean.resp

import java.io.Serializable

data class ProductResp(
    var couponId: String,
    var id: String,
    var isCoupon: String,
    var isSale: String,
    var marketPrice: String,
    var merchantId: String,
    var name: String,
    var picture: String,
    var priority: String,
    var sportPrice: String
) : Serializable, Comparable<ProductResp> {

    /**
     * Parses both priority strings as Int: "3" versus "5" gives -2, so the sort is ascending;
     * non-numeric text throws NumberFormatException.
     */
    override fun compareTo(other: ProductResp): Int {
        return priority.toInt() - other.priority.toInt()
    }
}
