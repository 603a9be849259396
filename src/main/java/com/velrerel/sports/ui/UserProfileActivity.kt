/*
 * Shows the user's profile and lets each row be edited. onCreate binds the views and sets up
 * CropUtils, then loads the profile from UserManager's cache or from a refresh. onRestart loads it
 * again, so edits made in screens opened through RouterManager show on return. Gender, birthday
 * and address edits set the label at once and send the new value through UserManager. Avatar
 * changes go through ChooseDialog and permission prompts into CropUtils, and onActivityResult
 * uploads the chosen file and redraws the profile.
 */
package com.velrerel.sports.ui

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.velrerel.sports.App
import com.velrerel.sports.R
import com.velrerel.sports.base.BaseActivity
import com.velrerel.sports.bean.resp.PickCityBean
import com.velrerel.sports.bean.resp.UserProfileResp
import com.velrerel.sports.manager.CityManager
import com.velrerel.sports.manager.RouterManager
import com.velrerel.sports.manager.UserManager
import com.velrerel.sports.utils.ChooseDialog
import com.velrerel.sports.utils.CityUtils
import com.velrerel.sports.utils.CropUtils
import com.velrerel.sports.utils.DateUtils
import com.velrerel.sports.utils.FileUtils
import com.velrerel.sports.widght.RoundImageView
import com.squareup.picasso.Picasso
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList

class UserProfileActivity : BaseActivity() {

    @BindView(R.id.nickNameView)
    lateinit var nickNameView: TextView

    @BindView(R.id.genderView)
    lateinit var genderView: TextView

    @BindView(R.id.userHead)
    lateinit var userHead: RoundImageView

    @BindView(R.id.addressView)
    lateinit var addressView: TextView

    @BindView(R.id.birthdayView)
    lateinit var birthdayView: TextView

    @BindView(R.id.phoneView)
    lateinit var phoneView: TextView

    /**
     * Built in onCreate, so pickAvatar and onActivityResult need onCreate to have run before any
     * click.
     */
    private lateinit var cropUtils: CropUtils

    private val cityUtils = CityUtils.getInstance()
    private val provice: MutableList<PickCityBean> = ArrayList()
    private val cities: MutableList<List<PickCityBean>> = ArrayList()

    @OnClick(R.id.userHead)
    fun pickAvatar() {

        // The listener below treats position 1 as the camera branch and every other position as
        // the gallery branch, so the item text order must stay in step with it.
        val dialog = ChooseDialog()
        dialog.init(this)
        dialog.setItemText("拍摄(照片或视频)", "从手机相册中选择")
        dialog.setOnItemClickListener(object : ChooseDialog.ChooseDialogListener {
            override fun onClick(position: Int) {
                if (position == 1) {
                    if (PermissionUtils.isGranted(
                            Manifest.permission.CAMERA,
                            PermissionConstants.STORAGE
                        )
                    ) {
                        // This file name must match the one the REQUEST_CODE_CAMERA branch in onActivityResult
                        // reads back.
                        cropUtils.startPhoto("order.png")
                    } else {
                        // When permission is missing, the camera opens only from onGranted after
                        // the runtime request; a denial shows a toast and nothing opens.
                        PermissionUtils.permission(
                            PermissionConstants.CAMERA,
                            PermissionConstants.STORAGE
                        )
                            .callback(object : PermissionUtils.SimpleCallback {
                                override fun onGranted() {
                                    cropUtils.startPhoto("order.png")
                                }

                                override fun onDenied() {
                                    ToastUtils.showShort("无权限做此操作!")
                                }

                            }).request()
                    }

                } else {
                    // The gallery branch needs only storage permission, checked and requested the
                    // same way as the camera branch.
                    if (PermissionUtils.isGranted(
                            PermissionConstants.STORAGE
                        )
                    ) {
                        cropUtils.startTakeGallery()
                    } else {
                        PermissionUtils.permission(PermissionConstants.STORAGE)
                            .callback(object : PermissionUtils.SimpleCallback {
                                override fun onGranted() {
                                    cropUtils.startTakeGallery()
                                }

                                override fun onDenied() {
                                    ToastUtils.showShort("无权限做此操作!")
                                }

                            }).request()
                    }

                }
            }
        })
        dialog.show()
    }

    @OnClick(R.id.addressLayout)
    fun pickAddress() {
        // The callback gives display names for the label and ids for the server. The label is set
        // before the update call, so it shows the choice whatever the update returns.
        CityManager.showPickAddress { province, city, provinceId, cityId ->
            addressView.text = "$province $city"
            UserManager.updateAddress(provinceId, cityId)
        }
    }

    @OnClick(R.id.nickNameLayout)
    fun toUpdateNickName() {
        RouterManager.toUpdateNickName()
    }

    @OnClick(R.id.genderLayout)
    fun updateGender() {
        val dialog = ChooseDialog()
        dialog.init(this)
        dialog.setItemText("男", "女")
        dialog.setOnItemClickListener(object : ChooseDialog.ChooseDialogListener {
            override fun onClick(position: Int) {
                // Position 1 is stored as "1" and any other position as "2", the same codes
                // refreshView decodes from user.six.
                if (position == 1) {
                    genderView.text = "男"
                    UserManager.updateGender("1")
                } else {
                    genderView.text = "女"
                    UserManager.updateGender("2")
                }
            }
        })
        dialog.show()
    }

    @OnClick(R.id.birthdayLayout)
    fun updateBirthday() {
        // The picked date is formatted as yyyy-MM-dd, e.g. 1990-05-03, and that one string is both
        // shown and sent.
        val timePicker =
            TimePickerBuilder(
                this,
                OnTimeSelectListener { date, v ->
                    val selectTime =
                        TimeUtils.date2String(date, SimpleDateFormat("yyyy-MM-dd"))
                    birthdayView.text = selectTime
                    // Reads the text back from the view, so the server gets exactly the string
                    // that was displayed.
                    UserManager.updateBirthday(birthdayView.text.toString())

                }).build()
        timePicker.show()
    }

    @OnClick(R.id.phoneLayout)
    fun updatePhone() {
        RouterManager.toUpdateMobileInputPhone()
    }


    /**
     * Runs when the user comes back from another activity, such as the nickname or phone screens,
     * so their changes appear. getUserProfile may still serve the cached copy unless shouldRefresh
     * says otherwise.
     */
    override fun onRestart() {
        super.onRestart()
        getUserProfile()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views must be bound before getUserProfile, because refreshView writes to them.
        ButterKnife.bind(this)
        cropUtils = CropUtils(this)
        cropUtils.init()

        getUserProfile()
    }

    /**
     * Copies profile fields into the bound views. For gender, "1" and "2" map to the two labels,
     * and any other value, null included, maps to the unknown label.
     */
    private fun refreshView(user: UserProfileResp) {
        nickNameView.text = user.nickname
        when (user.six) {
            "1" -> genderView.text = "男"
            "2" -> genderView.text = "女"
            else -> genderView.text = "未知"
        }

        // Only cityName is checked; provinceName is put into the label as it stands.
        if (user.cityName == null) {
            addressView.text = "请选择"
        } else {
            addressView.text = "${user.provinceName} ${user.cityName}"
        }
        // An empty or null birthday and any exception from DateUtils both end in the same not-set
        // label.
        try {
            if (StringUtils.isEmpty(user.birthday)) {
                birthdayView.text = "未设置"
            } else {
                val birthday = DateUtils.fromatYYYMMDD(user.birthday)
                birthdayView.text = birthday
            }
        } catch (e: Exception) {
            birthdayView.text = "未设置"
        }

        phoneView.text = user.account

        // The placeholder drawable shows in the head view until Picasso has loaded headpic.
        Picasso.get().load(user.headpic).placeholder(R.drawable.head).into(userHead)
    }

    /**
     * Draws straight from the cached profile unless there is none or shouldRefresh is true.
     * Otherwise it refreshes first and reads the cache again in the callback. If that read is
     * still null, the views are left as they were.
     */
    private fun getUserProfile() {
        val user = UserManager.getUserProfile()
        if (user == null || UserManager.shouldRefresh()) {
            UserManager.refreshUserProfile {
                val user = UserManager.getUserProfile()
                if (user != null) {
                    refreshView(user)
                }
            }
        } else {
            refreshView(user)
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_user_profile
    }

    /**
     * Cancelled results are ignored, and only the camera and gallery request codes are handled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK)
            when (requestCode) {
                // photo taken with the camera
                CropUtils.REQUEST_CODE_CAMERA -> {
                    // This name must match the one passed to startPhoto; the path is the app's
                    // workspaceImage directory plus "/order.png".
                    val orderCamera = "order.png"
                    val orderCameraPath =
                        App.getInstance().workspaceImage.absolutePath + "/$orderCamera"
                    val file = File(orderCameraPath)
                    // On success the cached profile is read again and the whole view redrawn; the
                    // failure callback does nothing.
                    UserManager.updateAvatar(
                        file,
                        {
                            val user = UserManager.getUserProfile()
                            refreshView(user!!)
                        },
                        {})
                }
                // picture picked from the gallery
                CropUtils.REQUEST_CODE_CHOOSEPIC -> {
                    // The returned content uri is turned into a file path. When FileUtils.getPath
                    // yields null, a toast is shown and nothing is uploaded.
                    val uri = data?.data
                    val picPath = FileUtils.getPath(this, uri)
                    if (picPath == null) {
                        ToastUtils.showShort("图片不存在")
                        return
                    }

                    val file = File(picPath)

                    UserManager.updateAvatar(
                        file,
                        {
                            val user = UserManager.getUserProfile()
                            refreshView(user!!)
                        },
                        {})
                }
            }
    }
}
