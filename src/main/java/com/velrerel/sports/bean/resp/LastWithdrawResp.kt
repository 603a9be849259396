package com.velrerel.sports.bean.resp

/**
 * Amounts and times are plain strings, so parse them before doing arithmetic.
 */
data class LastWithdrawResp(  // 提现信息
    var accountBalance: String,  // 账户余额
    var withdrawAmount: String,  // 提现金额
    var withdrawStatus: String,  // 提现状态
    var withdrawTime: String,    // 提现时间
    var createdAt: String        // 创建时间
)
