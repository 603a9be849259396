/*
 * Run detail screen contract: toggles progress, renders a sport detail and starts the sport.
 */
package com.velrerel.sports.view

import com.velrerel.sports.bean.resp.SportDetailResp

interface RunDetailView {

    fun showProgress()

    fun hideProgress()

    fun refreshView(detail: SportDetailResp)

    fun toStartSport()

}
