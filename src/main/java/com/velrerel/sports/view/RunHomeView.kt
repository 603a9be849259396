/*
 * Run home screen contract: switches between content, error and empty states, and refreshes the
 * sport list, adverts and sport types separately, each from its own list.
 */
package com.velrerel.sports.view

import com.velrerel.sports.bean.resp.SportsAdvertsResp
import com.velrerel.sports.bean.resp.SportsListResp
import com.velrerel.sports.bean.resp.SportsTypeResp

interface RunHomeView {
    fun showContent()

    fun showError()

    fun showEmpty()

    fun refreshList(data:List<SportsListResp>)

    fun refreshAdverts(data:List<SportsAdvertsResp>)

    fun refreshSportsType(data:List<SportsTypeResp>)


}
