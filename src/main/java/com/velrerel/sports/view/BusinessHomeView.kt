/*
 * Contract for a business home screen: callers push adverts, business types and list items, or
 * switch the list to an error or empty state.
 */
package com.velrerel.sports.view

import com.velrerel.sports.bean.resp.BusinessListResp
import com.velrerel.sports.bean.resp.BusinessTypeResp
import com.velrerel.sports.bean.resp.SportsAdvertsResp

interface BusinessHomeView {

    fun refreshAdvert(data:List<SportsAdvertsResp>)

    fun refreshBusinessType(data:List<BusinessTypeResp>)

    fun refreshBusinessList(data:List<BusinessListResp>)

    fun showErrorList()

    fun showEmptyList()
}
