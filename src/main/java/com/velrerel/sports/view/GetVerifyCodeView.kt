/*
 * Outcome callbacks for a verification-code request: success, or an error message.
 */
package com.velrerel.sports.view

interface GetVerifyCodeView {

    fun showSuccess()

    fun showError(msg:String)
}
