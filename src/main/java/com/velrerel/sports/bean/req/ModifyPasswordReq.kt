package com.velrerel.sports.bean.req

import java.io.Serializable

/**
 * @Description: 修改密码
 */
data class ModifyPasswordReq(
    var newPassword:String,
    var oldPassword:String
):Serializable
