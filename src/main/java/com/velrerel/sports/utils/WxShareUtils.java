/*
 * Sends a web page link or a text message to a WeChat chat through the Tencent OpenSDK. Each call
 * creates a fresh IWXAPI for the given app id and stops with a toast if the WeChat app is not
 * installed. Otherwise it builds a WXMediaMessage around the content object and hands it to
 * sendReq with the session scene.
 */
package com.velrerel.sports.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxShareUtils {

    public static void shareWeb(Context context, String APP_ID, String webUrl, String title, String desc, Bitmap bitmap) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);

        // The installed check comes before any message is built, so nothing is sent and the caller
        // learns of it only through the toast.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("您还没有安装微信");
            return;
        }
        //初始化一个 WXWebpageObject 对象
        WXWebpageObject webpage = new  WXWebpageObject();

        webpage.webpageUrl = webUrl;

        //用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        msg.setThumbImage(bitmap);

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();

        //transaction字段用于唯一标识一个请求（必填）
        req.transaction = "webpage";

        //message 即要发送到微信终端的消息内容
        req.message = msg;

        //scene 为 WXSceneSession，发送到会话
        req.scene = SendMessageToWX.Req.WXSceneSession;

        //发送
        api.sendReq(req);
    }

    public static void shareText(Context context, String APP_ID, String description){
        // This toast is shown even when WeChat turns out not to be installed, just before the
        // second toast.
        ToastUtils.showShort("分享");
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);

        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("您还没有安装微信");
            return;
        }
        //初始化一个 WXTextObject 对象
        WXTextObject textObj = new  WXTextObject();
        textObj.text = description;

        //用 WXTextObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new  WXMediaMessage();
        msg.mediaObject = textObj;
        msg.title = "Will be ignored";
        msg.description = description;

        //构造一个Req
        SendMessageToWX.Req req = new  SendMessageToWX.Req();

        //transaction字段用于唯一标识一个请求（必填）
        req.transaction = "webpage";

        //message 即要发送到微信终端的消息内容
        req.message = msg;

        //scene 为 WXSceneSession，发送到会话
        req.scene = SendMessageToWX.Req.WXSceneSession;

        //发送
        api.sendReq(req);
    }

}
