/*
 * Registers a new account by building a RegisterReq and sending it through the user service, then
 * reports the result through callbacks. Failures are turned into a message string by
 * ExceptionHandler before they reach onError.
 */
package com.velrerel.sports.interactor

import com.velrerel.sports.bean.req.RegisterReq
import com.velrerel.sports.rest.ExceptionHandler
import com.velrerel.sports.rest.RetrofitClient
import com.velrerel.sports.rest.RxManager
import com.velrerel.sports.rest.api.UserService

class InputPasswordInteractor {

    private val success: () -> Unit = {}
    private val error: (String) -> Unit = {}

    private val userService: UserService =
        RetrofitClient.instance.userService

    private val rxManager: RxManager = RxManager()

    fun doRegister(
        account: String,
        nickName: String,
        password: String,
        invite: String,
        onSuccess: () -> Unit = success,
        onError: (String) -> Unit = error
    ) {
        // Fields are passed by position with invite second, not in this method's parameter order,
        // so reordering them changes which request field gets each value.
        val registerReq = RegisterReq(
            account,
            invite,
            nickName,
            password
        )
        val registerAccount = userService.registerAccount(registerReq)
        rxManager.sendHttpRequest(registerAccount, next = {
            onSuccess()
        }, error = {
            onError(ExceptionHandler.onRestException(it))
        })
    }

}
