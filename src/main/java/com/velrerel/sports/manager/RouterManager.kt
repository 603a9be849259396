package com.velrerel.sports.manager

import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.velrerel.sports.App
import com.velrerel.sports.AtriArticleViewActivity
import com.velrerel.sports.bean.resp.BusinessListResp
import com.velrerel.sports.bean.resp.CouponResp
import com.velrerel.sports.bean.resp.SportDetailResp
import com.velrerel.sports.run.RunActivity
import com.velrerel.sports.ui.AlipayWithDrawActivity
import com.velrerel.sports.ui.BusinessDetailActivity
import com.velrerel.sports.ui.BusinssMapActivity
import com.velrerel.sports.ui.ExchangeRecordActivity
import com.velrerel.sports.ui.FoundPasswordUpdateActivity
import com.velrerel.sports.ui.FoundPasswordVerifyCodeActivity
import com.velrerel.sports.ui.GetVerifyCodeActivity
import com.velrerel.sports.ui.InputAliPayAccountActivity
import com.velrerel.sports.ui.InputPasswordActivity
import com.velrerel.sports.ui.InputPhoneActivity
import com.velrerel.sports.ui.LoginActivity
import com.velrerel.sports.ui.MainActivity
import com.velrerel.sports.ui.MyCouponActivity
import com.velrerel.sports.ui.MyCouponDetailActivity
import com.velrerel.sports.ui.MyPointActivity
import com.velrerel.sports.ui.MyScoreRecordActivity
import com.velrerel.sports.ui.MySportsActivity
import com.velrerel.sports.ui.MyWalletActivity
import com.velrerel.sports.ui.PickCityActivity
import com.velrerel.sports.ui.PictureTextDetailActivity
import com.velrerel.sports.ui.RememberPasswordActivity
import com.velrerel.sports.ui.RunDetailActivity
import com.velrerel.sports.ui.RunEndActivity
import com.velrerel.sports.ui.RunLocationActivity
import com.velrerel.sports.ui.RunTimeActivity
import com.velrerel.sports.ui.SettingActivity
import com.velrerel.sports.ui.StoreDetailActivity
import com.velrerel.sports.ui.UpdateNickNameActivity
import com.velrerel.sports.ui.UpdatePasswordActivity
import com.velrerel.sports.ui.UpdatePhoneActivity
import com.velrerel.sports.ui.UpdatePhoneInputActivity
import com.velrerel.sports.ui.UserProfileActivity
import com.velrerel.sports.ui.WithDrawCompleteActivity
import com.velrerel.sports.ui.WithdrawLoadingActivity

object RouterManager {
    fun toLogin() {
        ActivityUtils.startActivity(LoginActivity::class.java)
    }

    fun toWithDrawCompleteActivity() {
        ActivityUtils.startActivity(WithDrawCompleteActivity::class.java)
    }

    /**
     * The withdrawal amount is passed as a string extra under "amount", unparsed, so the receiving
     * screen handles any formatting.
     */
    fun toInputAlipayAccount(amount: String) {
        val bundle = Intent()
        bundle.putExtra("amount", amount)
        // setClass only needs a Context for the package name, so the application context is enough
        // to resolve the target.
        bundle.setClass(App.getInstance(), InputAliPayAccountActivity::class.java)
        ActivityUtils.startActivity(bundle)
    }

    fun toForgat() {
        ActivityUtils.startActivity(RememberPasswordActivity::class.java)
    }

    fun toUpdateNickName() {
        ActivityUtils.startActivity(UpdateNickNameActivity::class.java)
    }

    fun toInputPhone() {
        ActivityUtils.startActivity(InputPhoneActivity::class.java)
    }
    fun toUpdateMobileInputPhone() {
        ActivityUtils.startActivity(UpdatePhoneInputActivity::class.java)
    }
    /**
     * Both the phone number and the sign value from the earlier verification step travel as
     * extras, under "phone" and "sign".
     */
    fun toResetActivity(phoneNumber: String, sign: String) {
        val bundle = Intent()
        bundle.putExtra("phone", phoneNumber)
        bundle.putExtra("sign", sign)
        bundle.setClass(App.getInstance(), FoundPasswordUpdateActivity::class.java)
        ActivityUtils.startActivity(bundle)
    }

    fun toInputPassword(phoneNumber: String) {
        val bundle = Intent()
        bundle.putExtra("phone", phoneNumber)
        bundle.setClass(App.getInstance(), InputPasswordActivity::class.java)
        ActivityUtils.startActivity(bundle)
    }

    fun toUserProfile() {
        ActivityUtils.startActivity(UserProfileActivity::class.java)
    }

    fun toUpdatePassword() {
        ActivityUtils.startActivity(UpdatePasswordActivity::class.java)
    }

    fun toSetting() {
        ActivityUtils.startActivity(SettingActivity::class.java)
    }

    fun toMySports() {
        ActivityUtils.startActivity(MySportsActivity::class.java)
    }

    fun toRunActivity() {
        ActivityUtils.startActivity(RunActivity::class.java)
    }
    /**
     * The object is nested: the receiver calls getBundleExtra("sportDetailBundle") and then
     * getSerializable("sportDetail"). toRunTime uses the same key pair, so both screens can share
     * one reading path.
     */
    fun toRunLocation(sportDetail: SportDetailResp) {
        val bundle = Intent()
        val bundleObject = Bundle()
        bundleObject.putSerializable("sportDetail", sportDetail)
        bundle.putExtra("sportDetailBundle", bundleObject)
        bundle.setClass(App.getInstance(), RunLocationActivity::class.java)
        ActivityUtils.startActivity(bundle)
    }

    /**
     * Started from the passed activity rather than ActivityUtils so the result returns to that
     * activity's onActivityResult with requestCode 1. toBusinessDetail uses the same request code.
     */
    fun toMyScore(activity: FragmentActivity) {
        val startIntent =
            Intent(activity, MyPointActivity::class.java)
        activity.startActivityForResult(startIntent, 1)
    }
    fun toMyScoreRecord() {
        ActivityUtils.startActivity(MyScoreRecordActivity::class.java)
    }
    fun toMyAmountRecord() {
        ActivityUtils.startActivity(ExchangeRecordActivity::class.java)
    }
    fun toMyCoupon() {
        ActivityUtils.startActivity(MyCouponActivity::class.java)
    }
    fun toMyWallet() {
        ActivityUtils.startActivity(MyWalletActivity::class.java)
    }

    /**
     * The page address goes under "url".
     */
    fun toWebView(url: String) {
        val bundle = Intent()
        bundle.putExtra("url", url)
        bundle.setClass(App.getInstance(), AtriArticleViewActivity::class.java)
        ActivityUtils.startActivity(bundle)
    }
    /**
     * A Boolean extra under "success". A receiver reading it with getBooleanExtra and a default
     * gets that default if the key is absent.
     */
    fun toRunEnd(success: Boolean) {
        val bundle = Intent()
        bundle.putExtra("success", success)
        bundle.setClass(App.getInstance(), RunEndActivity::class.java)
        ActivityUtils.startActivity(bundle)
    }

    /**
     * Same nesting pattern as toRunLocation, with "businessBundle" as the outer key and "business"
     * as the inner key.
     */
    fun toBusinessMap(business: BusinessListResp) {
        val bundle = Intent()
        val bundleObject = Bundle()
        bundleObject.putSerializable("business", business)
        bundle.putExtra("businessBundle", bundleObject)
        bundle.setClass(App.getInstance(), BusinssMapActivity::class.java)
        ActivityUtils.startActivity(bundle)
    }

    /**
     * "id" is the shared extra key for every id-based screen: this one, toStoreDetail, toRunDetail
     * and toBusinessDetail.
     */
    fun toAdvertDetail(id: String) {
        val bundle = Intent()
        bundle.putExtra("id", id)
        bundle.setClass(App.getInstance(), PictureTextDetailActivity::class.java)
        ActivityUtils.startActivity(bundle)
    }
    fun toStoreDetail(id: String) {
        val bundle = Intent()
        bundle.putExtra("id", id)
        bundle.setClass(App.getInstance(), StoreDetailActivity::class.java)
        ActivityUtils.startActivity(bundle)
    }
    /**
     * Nested under "couponBundle" and then "coupon". The coupon must stay Serializable for
     * putSerializable to accept it.
     */
    fun toCouponDetail(coupon: CouponResp) {
        val bundle = Intent()
        val bundleObject = Bundle()
        bundleObject.putSerializable("coupon", coupon)
        bundle.putExtra("couponBundle", bundleObject)
        bundle.setClass(App.getInstance(), MyCouponDetailActivity::class.java)
        ActivityUtils.startActivity(bundle)
    }
    fun toRunDetail(id: String) {
        val bundle = Intent()
        bundle.putExtra("id", id)
        bundle.setClass(App.getInstance(), RunDetailActivity::class.java)
        ActivityUtils.startActivity(bundle)
    }

    fun toRunTime(sportDetail: SportDetailResp) {
        val bundle = Intent()
        val bundleObject = Bundle()
        bundleObject.putSerializable("sportDetail", sportDetail)
        bundle.putExtra("sportDetailBundle", bundleObject)
        bundle.setClass(App.getInstance(), RunTimeActivity::class.java)
        ActivityUtils.startActivity(bundle)
    }
    /**
     * The Intent is built with the activity as context, and the result comes back to that activity
     * with requestCode 1.
     */
    fun toBusinessDetail(id: String, activity: FragmentActivity) {
        val intent = Intent(activity, BusinessDetailActivity::class.java)
        intent.putExtra("id", id)
        activity.startActivityForResult(intent, 1)
    }
    fun toZhifubao() {
        ActivityUtils.startActivity(AlipayWithDrawActivity::class.java)
    }
    fun toWithdrawLoading() {
        ActivityUtils.startActivity(WithdrawLoadingActivity::class.java)
    }

    fun toSelectCity() {
        ActivityUtils.startActivity(PickCityActivity::class.java)
    }

    fun toHome() {
        ActivityUtils.startActivity(MainActivity::class.java)
    }
    /**
     * The current number goes under "phone", the same key used by the verification-code screens
     * below.
     */
    fun toModifyPhone(phoneNumber: String) {
        val bundle = Intent()
        bundle.putExtra("phone", phoneNumber)
        bundle.setClass(App.getInstance(), UpdatePhoneActivity::class.java)
        ActivityUtils.startActivity(bundle)
    }

    fun toGetVerifyCodeActivity(phoneNumber: String) {
        val bundle = Intent()
        bundle.putExtra("phone", phoneNumber)
        bundle.setClass(App.getInstance(), GetVerifyCodeActivity::class.java)
        ActivityUtils.startActivity(bundle)
    }

    fun toFoundGetVerifyCodeActivity(phoneNumber: String) {
        val bundle = Intent()
        bundle.putExtra("phone", phoneNumber)
        bundle.setClass(App.getInstance(), FoundPasswordVerifyCodeActivity::class.java)
        ActivityUtils.startActivity(bundle)
    }

    /**
     * 检查手机上是否安装了指定的软件
     * @param packageName：应用包名
     */
    private fun isInstalled(packageName: String): Boolean {
        // Fetches every installed package with no extra flags. On Android 11 and later, the list
        // holds only packages visible to this app.
        val packageInfo: List<PackageInfo>? =
            App.getInstance().packageManager.getInstalledPackages(0)
        // A null list is treated as "not installed".
        if (packageInfo != null) {
            for (i in packageInfo.indices) {
                val pn = packageInfo[i].packageName
                // Linear scan with an exact, case-sensitive package name match. It returns on the
                // first hit.
                if (pn == packageName) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 打开百度地图应用
     * @param dlat latitude 纬度
     * @param dlon longitude 经度
     * @param dname address.. 本人导航到目的地
     */

    fun openBaiduMap(dlat: Double, dlon: Double, dname: String) {
        // Without the app, the toast replaces navigation and no intent is sent.
        if (!isInstalled("com.baidu.BaiduMap")) {
            ToastUtils.showShort("请先安装百度地图客户端")
            return
        }
        // dname is percent-encoded, so a name containing '&', '|' or '#' stays one value. Latitude
        // comes first here, unlike the "lng,lat" strings in LocationManager. Example: 39.9, 116.4,
        // "Gym" gives
        // "...destination=name:Gym|latlng:39.9,116.4&mode=transit...".
        val mapintent = Intent("android.intent.action.VIEW")
        mapintent.data = Uri.parse(
            "baidumap://map/direction?origin=我的位置&destination=name:" + Uri.encode(dname)
                + "|latlng:" + dlat + "," + dlon
                + "&mode=transit&sy=3&index=0&target=1"
        )
        // The Intent has no component, so the system resolves the baidumap scheme to the installed
        // app.
        ActivityUtils.startActivity(mapintent)
    }

    /**
     * 打开腾讯地图应用
     * @param dlat latitude 纬度
     * @param dlon longitude 经度
     * @param dname address.. 本人导航到目的地
     */

    fun openTencent(dlat: Double, dlon: Double, dname: String) {
        // Same guard pattern as openBaiduMap, but checked against the Tencent Maps package.
        if (!isInstalled("com.tencent.map")) {
            ToastUtils.showShort("请先安装腾讯地图客户端")
            return
        }
        // The destination is sent as tocoord "lat,lng". The origin parameters are fixed values,
        // and dname is inserted percent-encoded.
        val mapintent = Intent("android.intent.action.VIEW")
        // Example: 39.9, 116.4 and "Gym" give
        // "...&to=Gym&tocoord=39.9,116.4&policy=1&referer=myapp".
        mapintent.data = Uri.parse(
            "qqmap://map/routeplan?type=bus&from=我的位置&fromcoord=0,0&to=" + Uri.encode(dname) + "&tocoord=" + dlat + "," + dlon + "&policy=1&referer=myapp"
        )
        ActivityUtils.startActivity(mapintent)
    }

    /**
     * 打开百度地图应用
     * @param dlat latitude 纬度
     * @param dlon longitude 经度
     * @param dname address.. 本人导航到目的地
     */

    fun openTengxunMap(dlat: Double, dlon: Double, dname: String) {
        // Checks the Baidu Maps package and builds the same baidumap URI as openBaiduMap, so it
        // behaves exactly like openBaiduMap for the same arguments.
        if (!isInstalled("com.baidu.BaiduMap")) {
            ToastUtils.showShort("请先安装百度地图客户端")
            return
        }
        val mapintent = Intent("android.intent.action.VIEW")
        mapintent.data = Uri.parse(
            "baidumap://map/direction?origin=我的位置&destination=name:" + Uri.encode(dname)
                + "|latlng:" + dlat + "," + dlon
                + "&mode=transit&sy=3&index=0&target=1"
        )
        ActivityUtils.startActivity(mapintent)
    }
}
