/*
 * Keeps the signed-in user's state in one named SPUtils preference store and sends the network
 * calls that change or reload it. loginSuccess stores the token and token type, and uploadAvatar
 * later reads them back to build its Authorization header. Profile edits go through
 * doUpdateUserProfile, which sets the refresh flag on success; refreshUserProfile reloads the
 * profile, caches it as JSON and clears that flag. getUserProfile and getUserCoupon only decode
 * what the refresh calls cached, and exit wipes the whole store.
 */
package com.velrerel.sports.manager

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.velrerel.sports.bean.req.UpdateUserReq
import com.velrerel.sports.bean.resp.CouponResp
import com.velrerel.sports.bean.resp.LoginResp
import com.velrerel.sports.bean.resp.UserProfileResp
import com.velrerel.sports.rest.BaseResponse
import com.velrerel.sports.rest.RestAddress
import com.velrerel.sports.rest.RetrofitClient
import com.velrerel.sports.rest.RxManager
import com.velrerel.sports.utils.BaseStringUtils
import com.velrerel.sports.utils.BitmapUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.ObjectOutputStream
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

object UserManager {
     /**
      * Preference keys. Object properties are initialized in textual order, so these must stay
      * declared before spUtils, which uses USER_MANAGER as the store name.
      */
     private var USER_MANAGER = "userManager"
     private var ACCESS_TOKEN = "accessToken"
     private var TOKEN_TYPE = "tokenType"
     private var USER_PROFILE = "userProfile"
     private var USER_COUPON = "userCoupon"
     private var IS_LOGIN = "isLogin"
     private var IS_REFRESH = "shouldRefresh"

    /**
     * Writes the credentials that getToken, getTokenType and isLogin read back. Nothing else sets
     * the login flag.
     */
    fun loginSuccess(loginResp: LoginResp) {
        spUtils.put(ACCESS_TOKEN, loginResp.accessToken)
        spUtils.put(TOKEN_TYPE, loginResp.tokenType)
        spUtils.put(IS_LOGIN, true)
    }

    fun updateNickName(nickName: String, onSuccess: (UserProfileResp) -> Unit, onError: (Throwable) -> Unit) {
        doUpdateUserProfile(UpdateUserReq(nickname = nickName), onSuccess = onSuccess, onError = onError)
    }

    /**
     * The flag stays true, and shouldRefresh reports it, until refreshUserProfile succeeds and
     * resets it.
     */
    fun setShouldRefresh() {
        spUtils.put(IS_REFRESH, true)
    }

    /**
     * Uses the default no-op callbacks, so the only feedback is the toast and the refresh flag.
     */
    fun updateBirthday(birthday: String) {
        doUpdateUserProfile(UpdateUserReq(birthday = birthday))
    }

    fun updateAliPayAccount(account: String, realName: String, onSuccess: (UserProfileResp) -> Unit
                            , onError: (Throwable) -> Unit) {
        doUpdateUserProfile(UpdateUserReq(alipayAccount = account, realName = realName), onSuccess = onSuccess, onError = onError)
    }

    fun updateAddress(provinceId: String, cityId: String) {
        doUpdateUserProfile(UpdateUserReq(cityId = cityId, provinceId = provinceId))
    }

    fun updateGender(gender: String) {
        // The request field named six carries the gender value.
        doUpdateUserProfile(UpdateUserReq(six = gender))
    }

    /**
     * Delegates to uploadAvatar, not doUpdateUserProfile, so the avatar goes through the raw
     * OkHttp request.
     */
    fun updateAvatar(avatar: File, onSuccess: () -> Unit, onError: () -> Unit) {
        uploadAvatar(avatar, onSuccess, onError)
    }

    /**
     * Only non-null request fields are added to the JSON, so untouched fields are left out. For
     * example, updateAddress("11", "1101") sends {"cityId":"1101","provinceId":"11"}.
     */
    fun doUpdateUserProfile(updateUserReq: UpdateUserReq, avatar: File? = null,
                            onSuccess: (UserProfileResp) -> Unit = onNextStub
                            , onError: (Throwable) -> Unit = onErrorStub) {
        val map = mutableMapOf<String, RequestBody>()
        val json = JsonObject()
        if (updateUserReq.birthday != null) {
            json.addProperty("birthday", updateUserReq.birthday)
        }
        if (updateUserReq.cityId != null) {
            json.addProperty("cityId", updateUserReq.cityId)
        }
        if (updateUserReq.nickname != null) {
            json.addProperty("nickname", updateUserReq.nickname)
        }
        if (updateUserReq.provinceId != null) {
            json.addProperty("provinceId", updateUserReq.provinceId)
        }
        if (updateUserReq.six != null) {
            json.addProperty("six", updateUserReq.six)
        }
        if (updateUserReq.alipayAccount != null) {
            json.addProperty("alipayAccount", updateUserReq.alipayAccount)
        }
        if (updateUserReq.realName != null) {
            json.addProperty("realName", updateUserReq.realName)
        }
        val body = RequestBody.create(MediaType.parse("form-data"), json.toString())
        map.put("updateUserReq", body)
        var part: MultipartBody.Part? = null
        if (avatar != null) {
            val fileBody = RequestBody.create(MediaType.parse("image/*"), avatar)
            part = MultipartBody.Part.createFormData("headpic", avatar.name, fileBody)
        }
        // This builder produces the body that is actually sent: an optional headpic file part plus
        // the updateUserReq JSON as a text part.
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        if (avatar != null) {
            // The compress call is placed before the file's bytes are read into the headpic part.
            BitmapUtils.compress(avatar, 0, 20)
            builder.addFormDataPart("headpic", avatar.name,
                    RequestBody.create(MediaType.parse("multipart/from-data"), avatar.readBytes()))
        }
        builder.addFormDataPart("updateUserReq", json.toString())
        val observable = userService.updateUserInfo(builder.build())
        // On success this sets the refresh flag and passes the returned profile on. It does not
        // write the USER_PROFILE cache, so getUserProfile stays stale until refreshUserProfile
        // runs.
        rxManager.sendHttpRequest(observable, {
            spUtils.put(IS_REFRESH, true)
            ToastUtils.showShort("修改成功")
            onSuccess(it.info.data)

        }, {
            // Shows the failure toast, then hands the throwable to the caller.
            ToastUtils.showShort("修改失败:" )
            onError(it)
        })

    }

    /**
     * Bypasses the Retrofit service and builds its own OkHttp call. The Authorization header is
     * the stored type and token joined by a space, so "Bearer" and "abc" give "Bearer abc". With
     * nothing stored, the header is a single space.
     */
    fun uploadAvatar(avatar: File, onSuccess: () -> Unit, onError: () -> Unit) {
        val token = getToken()
        val tokenType = getTokenType()


        BitmapUtils.compress(avatar, 0, 20)

        val client = OkHttpClient()
        //以表单的方式提交
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("headpic", avatar.name
                        , RequestBody.create(MediaType.parse("image/png"), avatar.readBytes()))
                .addFormDataPart("updateUserReq", "{}")
                .build()
        // The updateUserReq part is the empty object "{}", so this request carries only the new
        // avatar.
        val call = client.newCall(Request.Builder()
                .url(RestAddress.BASE_URL + "/api/v1/user/updateUserInfo")
                .post(body)
                .addHeader("Authorization", tokenType + " " + token)
                .build())


        // call.execute() blocks, so subscribeOn moves it to the io scheduler. The callbacks then
        // run on the main thread.
        Observable.create<BaseResponse<UserProfileResp>> {
            val body = call.execute()?.body()
            val response = GsonUtils.fromJson<BaseResponse<UserProfileResp>>(body?.string(),
                    object : TypeToken<BaseResponse<UserProfileResp>>() {

                    }.type)

            // Only the response code "0" counts as success. Any other code is turned into an
            // error.
            if (response.code == "0") {
                it.onNext(response)
            } else {
                it.onError(Throwable("修改失败"))
            }
        }.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.Observer<BaseResponse<UserProfileResp>> {
            // The caller's onError gets no details about the failure.
            override fun onError(e: Throwable) {
                onError()
            }

            // This path writes the returned profile straight into the USER_PROFILE cache and does
            // not set the refresh flag.
            override fun onNext(t: BaseResponse<UserProfileResp>) {
                val info = t.info
                val json = GsonUtils.toJson(info?.data)
                spUtils.put(USER_PROFILE, json)
                onSuccess()
            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onComplete() {
            }
        })
    }

    /**
     * Uses Java serialization. It returns null when writing throws, for example with
     * NotSerializableException for an object that isn't Serializable.
     */
    fun ObjectToByte(obj: Any): ByteArray? {
        var bytes: ByteArray? = null
        try { // object to bytearray
            val bo = ByteArrayOutputStream()
            val oo = ObjectOutputStream(bo)
            oo.writeObject(obj)

            bytes = bo.toByteArray()

            bo.close()
            oo.close()
        } catch (e: Exception) {
            println("translation" + e.message)
            e.printStackTrace()
        }

        return bytes
    }


    /**
     * No-op callbacks used as defaults by doUpdateUserProfile.
     */
    private val onNextStub: (UserProfileResp) -> Unit = {
    }

    private val onErrorStub: (Throwable) -> Unit = {
    }

    /**
     * One service and one RxManager are shared by every request this object sends.
     */
    private var userService = RetrofitClient.instance.userService
    private var rxManager = RxManager()

    private var spUtils = SPUtils.getInstance(USER_MANAGER)

     fun shouldRefresh(): Boolean {
         return spUtils.getBoolean(IS_REFRESH, false)
     }

     fun getToken(): String {
         return spUtils.getString(ACCESS_TOKEN, "")
     }

     fun getTokenType(): String {
         return spUtils.getString(TOKEN_TYPE, "")
     }

     fun isLogin(): Boolean {
         return spUtils.getBoolean(IS_LOGIN, false)
     }

     /**
      * clear() removes every key in this store: token, login flag, cached profile, coupons and
      * refresh flag. It then finishes all activities and opens the login screen.
      */
     fun exit() {
         spUtils.clear()
         ActivityUtils.finishAllActivities()
         RouterManager.toLogin()
     }

     /**
      * No error callback is passed, so on failure the cache and the refresh flag are left
      * unchanged.
      */
     fun refreshUserProfile(onSuccess: () -> Unit = {}) {
        rxManager.sendHttpRequest(userService.getUserProfile(), {
            val json = GsonUtils.toJson(it.info.data)
            spUtils.put(USER_PROFILE, json)
            spUtils.put(IS_REFRESH, false)
            onSuccess()
        })
    }

     /**
      * Returns null when no profile JSON has been cached, such as before the first refresh or
      * after exit.
      */
     fun getUserProfile(): UserProfileResp? {
        val userProfileStr = spUtils.getString(USER_PROFILE, "")
        if (BaseStringUtils.isEmpty(userProfileStr)) {
            return null
        }
        return GsonUtils.fromJson(userProfileStr, UserProfileResp::class.java)
    }

    /**
     * The TypeToken keeps the CouponResp element type so Gson can rebuild the generic list.
     * Returns null when nothing is cached.
     */
    fun getUserCoupon(): List<CouponResp>? {
        val couponJson = spUtils.getString(USER_COUPON, "")
        if (BaseStringUtils.isEmpty(couponJson)) {
            return null
        }
        return GsonUtils.fromJson<List<CouponResp>>(couponJson,
                object : TypeToken<List<CouponResp>>() {}.type)
    }

     /**
      * Each success replaces the whole cached coupon list with the latest response data.
      */
     fun refreshUseCoupon(onSuccess: () -> Unit = {}) {
        rxManager.sendHttpRequest(userService.getUserCoupon("0"), {
            val json = GsonUtils.toJson(it.info.data)
            spUtils.put(USER_COUPON, json)
            onSuccess()
        })
    }
}
