/*
 * Binds score records: the name, or sportName when name is empty; createdAt formatted by
 * DateUtils; and a signed score.
 */
package com.velrerel.sports.adapter

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velrerel.sports.R
import com.velrerel.sports.bean.resp.ScoreResp
import com.velrerel.sports.utils.DateUtils

class MyScoreRecordAdapter(layoutResId: Int, data: MutableList<ScoreResp>?) :
    BaseQuickAdapter<ScoreResp, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder?, item: ScoreResp?) {
        if(helper==null||item==null)return
        if(!StringUtils.isEmpty(item.name)){
            helper.setText(R.id.name,item.name)
        }else{
            helper.setText(R.id.name,item.sportName)
        }
        helper.setText(R.id.desc,DateUtils.fromatYYYMMDDHHMMSS(item.createdAt))
        // amount is used when score is empty. A value containing "-" is shown as is, and any other
        // gets "+": "20" shows "+20", "-5" shows "-5".
        val score = if (StringUtils.isEmpty(item.score)) item.amount else item.score
        helper.setText(R.id.score,if (score.contains("-")) score else "+$score")
    }
}
