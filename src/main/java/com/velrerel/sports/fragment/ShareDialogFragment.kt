/*
 * Bottom sheet that sends the user's invite code as a WeChat text message, either to the timeline
 * or to a chat. Each share button creates and registers a fresh WeChat API object, builds the
 * text, calls share and dismisses; share relies on that object already being set. onStart pins the
 * dialog window to the bottom at full width.
 */
package com.velrerel.sports.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment

import butterknife.ButterKnife
import butterknife.OnClick

import com.velrerel.sports.R
import com.velrerel.sports.manager.UserManager
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class ShareDialogFragment : DialogFragment() {

    /**
     * Set only inside the click handlers; calling share before either one runs throws because this
     * lateinit is still unset.
     */
    private lateinit var wxAPI: IWXAPI

    @OnClick(R.id.friendsCircle)
    fun shareWeixinFriend() {
        wxAPI = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true)
        wxAPI.registerApp("YOUR_WECHAT_APP_ID")
        val userProfile = UserManager.getUserProfile()
        // A missing profile or invite code falls back to a fixed placeholder text.
        val inviteCode = userProfile?.inviteCode ?: "暂无"
        share(true, "您的邀请码:" + inviteCode)
        dismiss()
    }

    @OnClick(R.id.weixinFriend)
    fun shareWeixin() {
        wxAPI = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true)
        wxAPI.registerApp("YOUR_WECHAT_APP_ID")
        val userProfile = UserManager.getUserProfile()
        val inviteCode = userProfile?.inviteCode ?: "暂无"
        share(false, "您的邀请码:" + inviteCode)
        dismiss()
    }

    @OnClick(R.id.cancel)
    fun cancel() {
        dismiss()
    }

    fun share(isFriendsCircle: Boolean, content: String) {
        val wxTextObject = WXTextObject()
        wxTextObject.text = content
        val wxMediaMessage = WXMediaMessage()
        wxMediaMessage.mediaObject = wxTextObject
        wxMediaMessage.description = "描述"

        val request = SendMessageToWX.Req()
        // The current time in milliseconds, as a string, marks the request's transaction.
        request.transaction = System.currentTimeMillis().toString()
        request.message = wxMediaMessage
        // True picks the timeline scene, false the chat session scene.
        request.scene =
            if (isFriendsCircle) SendMessageToWX.Req.WXSceneTimeline
            else SendMessageToWX.Req.WXSceneSession
        wxAPI.sendReq(request)


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_share, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val attributes = window!!.attributes
        attributes.gravity = Gravity.BOTTOM
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = attributes

        // A transparent window background lets only the layout's own drawing show around the
        // bottom-aligned content.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))


    }
}
