/*
 * Tracks started sports by caching a server-issued relation id in the "sport" SharedPreferences
 * store, keyed by user token and sport id. startSport skips the network when an id is already
 * cached. endSport sends that id to finish the sport and clears it only after the server succeeds.
 */
package com.velrerel.sports.manager

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.velrerel.sports.rest.RetrofitClient
import com.velrerel.sports.rest.RxManager

object SportManager {
    val SPORT = "sport"
    val SPORT_RELATION_ID = "sport_relation_id"
    var spUtils = SPUtils.getInstance(SPORT)

    fun startSport(sportId: String, onSuccess: () -> Unit, onError: () -> Unit) {
        val token = UserManager.getToken()
        // For token abc and sport 7 the key is sport_relation_id:abc:7, and -1 means nothing is
        // cached, so an already started sport is not started again.
        val cachedRelationId = spUtils.getInt("$SPORT_RELATION_ID:$token:$sportId", -1)
        if (cachedRelationId != -1) {
            onSuccess()
            return
        }
        val mRunService = RetrofitClient.getInstance().runService
        mRunService.let {
            RxManager().sendHttpRequest(it.startSport(sportId), {
                val relationId = it.info.data
                spUtils.put("$SPORT_RELATION_ID:$token:$sportId", relationId)
                onSuccess()
            }, {
                ToastUtils.showShort("开始失败!")
                onError()
            })
        }

    }

    fun endSport(sportId: String, onSuccess: () -> Unit, onError: () -> Unit) {
        val token = UserManager.getToken()
        // The relation id is stored as an int by startSport
        val savedRelationId = spUtils.getInt("$SPORT_RELATION_ID:$token:$sportId", -1)
        // With no cached id, an empty string is sent instead of -1.
        val sportRelationId = if (savedRelationId == -1) "" else savedRelationId.toString()
        val mRunService = RetrofitClient.getInstance().runService
        RxManager().sendHttpRequest(mRunService.finishSport(sportRelationId), {
            // The id is removed only on success, so a failed finish leaves it in place for another
            // attempt.
            spUtils.remove("$SPORT_RELATION_ID:$token:$sportId")
            onSuccess()
        }, {
            ToastUtils.showShort("开始失败!")
            onError()
        })
    }
}
