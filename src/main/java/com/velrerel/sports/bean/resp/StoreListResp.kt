/*
 * Holds one store list record and nests its StoreExtResp entries in ext; score, stock and status
 * are typed as String, not as numbers.
 */
package com.velrerel.sports.bean.resp

import java.io.Serializable

data class StoreListResp(
        var id: String,
        var name: String,
        var picture: String,
        var score: String,
        var stock: String,
        var createdAt: String,
        var exchangeCode: String,
        var updatedAt: String,
        var status: String,
        var ext: List<StoreExtResp>,
        var detail: String
) : Serializable
