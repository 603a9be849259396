/*
 * Shows the signed-in user's nickname and avatar and turns taps on its rows into navigation calls.
 * The profile is read from UserManager when the view is created and again on each resume, so edits
 * made on other screens appear on return; the share row opens a share dialog on top of the current
 * activity.
 */
package com.velrerel.sports.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.velrerel.sports.R
import com.velrerel.sports.manager.RouterManager
import com.velrerel.sports.manager.UserManager
import com.velrerel.sports.widght.RoundImageView
import com.squareup.picasso.Picasso

class MeFragment : Fragment() {

    private lateinit var rootView: View

    @BindView(R.id.userHead)
    lateinit var userHead: RoundImageView

    @BindView(R.id.nickNameView)
    lateinit var nickName: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_me, container, false)
        ButterKnife.bind(this, rootView)
        initView()
        return rootView
    }

    private fun initView() {
        // With no profile the views keep whatever they last showed.
        val userProfile = UserManager.getUserProfile() ?: return
        nickName.text = userProfile.nickname
        val headUrl = userProfile.headpic
        // A null or empty avatar URL keeps the current image; otherwise Picasso shows the head
        // drawable until the download finishes.
        if (headUrl == null || StringUtils.isEmpty(headUrl)) {
            return
        }

        Picasso.get().load(headUrl).placeholder(R.drawable.head).into(userHead)
    }

    override fun onResume() {
        super.onResume()
        // On first display this runs right after the call in onCreateView, so the profile is
        // applied twice.
        initView()
    }

    @OnClick(R.id.arrow)
    fun navigateToUserProfile() {
        RouterManager.toUserProfile()
    }

    @OnClick(R.id.setting)
    fun navigateToUserSetting() {
        RouterManager.toSetting()
    }

    @OnClick(R.id.walletSports)
    fun toMySports() {
        RouterManager.toMySports()
    }

    @OnClick(R.id.walletScore)
    fun toMyScore() {

        RouterManager.toMyScore(activity!!)
    }

    @OnClick(R.id.walletCoupon)
    fun toMyCoupon() {
        RouterManager.toMyCoupon()
    }

    @OnClick(R.id.walletCard)
    fun toMyWallet() {
        RouterManager.toMyWallet()
    }

    @OnClick(R.id.share)
    fun share() {
        // The dialog is shown through the top activity's fragment manager with an empty tag, not
        // through this fragment's own manager.
        val topActivity = ActivityUtils.getTopActivity() as AppCompatActivity
        val shareDialogFragment = ShareDialogFragment()
        shareDialogFragment.show(topActivity.supportFragmentManager, "")
    }
}
