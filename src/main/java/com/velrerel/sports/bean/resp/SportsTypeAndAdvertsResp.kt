/*
 * Pairs the advert list with the sport type list in one response object.
 */
package com.velrerel.sports.bean.resp

data class SportsTypeAndAdvertsResp(
        var adverts:List<SportsAdvertsResp>,
        var sportTypes:List<SportsTypeResp>
)
