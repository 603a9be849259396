/*
 * Drives the profile, Me-tab, sports-list and share screens under Robolectric and checks both the
 * screens and what the server reports through `api`. Each test registers or signs in, opens the Me
 * tab with meTab, and follows an entry with fromMeTab, which builds the screen from the intent the
 * tap queued. Camera and gallery picks work by reading the request the screen started for a result
 * (handedOver) and feeding a result back with receiveResult; assertUploaded then compares the
 * served avatar with the picked file. The shadow application keeps one queue of started
 * activities, so drainStarted empties it before a tap whose intent must be read alone.
 */
package com.velrerel.sports

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.NumberPicker
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentTabHost
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.velrerel.sports.fragment.ShareDialogFragment
import com.velrerel.sports.manager.UserManager
import com.velrerel.sports.ui.MainActivity
import com.velrerel.sports.ui.MyCouponActivity
import com.velrerel.sports.ui.MyPointActivity
import com.velrerel.sports.ui.MySportsActivity
import com.velrerel.sports.ui.MyWalletActivity
import com.velrerel.sports.ui.SettingActivity
import com.velrerel.sports.ui.UpdateNickNameActivity
import com.velrerel.sports.ui.UserProfileActivity
import com.velrerel.sports.utils.CropUtils
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URL
import javax.imageio.ImageIO
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

class ProfileTest : AppTest() {

    /**
     * Android creates the manifest's providers at start (Picasso takes its context from its own);
     * Robolectric only on first use. The user has allowed the camera and storage (PermissionUtils
     * checks the permissions behind the STORAGE group).
     */
    @Before
    fun providersAndPermissions() {
        // Granted on the shadow application before any screen exists, so the app's permission
        // checks pass and no runtime prompt has to be answered.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Acquiring a client is what makes Robolectric create the provider; it is closed at once
        // because only the creation matters, and `?.` skips an authority that resolves to no
        // provider.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers
            .forEach { app.contentResolver.acquireContentProviderClient(it.authority)?.close() }
    }

    @Test
    fun profileEditsNicknameGenderBirthdayCityAndCameraAvatar() {
        val phone = register("13705050005")
        // The avatar on the Me tab opens UserProfileActivity, built here from the intent the tap
        // queued.
        val profileCtl = fromMeTab(meTab(phone), R.id.userHead, UserProfileActivity::class.java)
        val profile = profileCtl.get()
        assertShown(profile, R.id.phoneView, phone)
        // A new account shows the placeholders for gender, birthday and city, in that view order.
        assertEquals(listOf("未知", "未设置", "请选择"), listOf(R.id.genderView, R.id.birthdayView, R.id.addressView).map { profile.textOf(it) })

        profile.tap(R.id.nickNameLayout)
        // The nickname screen is built on its own, so the profile's lifecycle is moved by hand to
        // pause/stop here and restart/resume once that screen has closed.
        profileCtl.pause().stop()
        val nick = next(UpdateNickNameActivity::class.java)
        assertEquals("新用户", nick.textOf(R.id.nickNameView))
        // A nickname of only spaces must be refused with a "修改失败" toast while the screen stays
        // open.
        nick.text(R.id.nickNameView, "  ")
        nick.tap(R.id.confirm)
        waitFor("the refusal") { toast()?.startsWith("修改失败") == true }
        assertFalse(nick.isFinishing)
        // The surrounding spaces are expected to be dropped: the profile then shows "跑步达人".
        nick.text(R.id.nickNameView, " 跑步达人 ")
        nick.tap(R.id.confirm)
        waitFor("the nickname screen to close") { nick.isFinishing }
        profileCtl.restart().resume()
        assertShown(profile, R.id.nickNameView, "跑步达人")

        profile.tap(R.id.genderLayout)
        // second_item of the gender dialog gives "女", which the server stores as "2" under "six".
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.second_item).performClick()
        assertEquals("女", profile.textOf(R.id.genderView))

        profile.tap(R.id.birthdayLayout)
        val date = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months are zero-based, so (1992, 10, 3) is shown as "1992-11-03".
        date.updateDate(1992, 10, 3)
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertShown(profile, R.id.birthdayView, "1992-11-03")

        profile.tap(R.id.addressLayout)
        val cityDialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        // pickers lists the NumberPickers depth-first, so the first is the province picker and the
        // second the city picker.
        val (provinces, cities) = pickers(cityDialog.window!!.decorView)
        assertEquals("浙江省", provinces.displayedValues[2])
        provinces.value = 2
        // Setting value fires no listener, so the change from 0 to 2 is reported by hand; that
        // refills the city picker for "浙江省", where index 1 is "宁波市".
        shadowOf(provinces).onValueChangeListener.onValueChange(provinces, 0, 2)
        cities.value = 1
        cityDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertShown(profile, R.id.addressView, "浙江省 宁波市")

        // The edits reach the server asynchronously; the JsonNull check is needed because asString
        // throws on a JSON null while cityName is still unset.
        waitFor("the stand-in to hold the edits") { me(phone).get("cityName").let { !it.isJsonNull && it.asString == "宁波市" } }
        val saved = me(phone)
        // The server returns the birthday with a "T00:00:00" time part and the gender as "2".
        assertEquals(listOf("跑步达人", "2", "1992-11-03T00:00:00"), listOf("nickname", "six", "birthday").map { saved.get(it).asString })

        // the camera is another app: the request it gets, then the picture it writes to EXTRA_OUTPUT
        profile.tap(R.id.userHead)
        // first_item of the avatar dialog chooses the camera.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.first_item).performClick()
        val request = profile.handedOver(CropUtils.REQUEST_CODE_CAMERA)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.action)
        // EXTRA_OUTPUT names the file the result branch reads back
        val photo = File(app.workspaceImage, "order.png")
        // The output URI must come from the "com.sport.fileprovider" authority for order.png under
        // app.workspaceImage; writing the PNG there plays the camera app's part.
        assertEquals(FileProvider.getUriForFile(app, "com.sport.fileprovider", photo), request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java))
        photo.writeBytes(picture())
        // A camera result carries no data Intent, so null is passed and the screen has to read the
        // file it named in EXTRA_OUTPUT.
        shadowOf(profile).receiveResult(request.intent, Activity.RESULT_OK, null)
        assertUploaded(phone, photo)
    }

    @Test
    fun galleryAvatarUploadsAFilePictureAndRefusesAnUnknownOne() {
        val phone = register("13705050006")
        val profile = fromMeTab(meTab(phone), R.id.userHead, UserProfileActivity::class.java).get()
        // Waiting for the phone number makes sure the profile has loaded before the avatar dialog
        // is used.
        waitFor("the profile") { profile.textOf(R.id.phoneView) == phone }

        profile.tap(R.id.userHead)
        // second_item of the avatar dialog chooses the gallery.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.second_item).performClick()
        val request = profile.handedOver(CropUtils.REQUEST_CODE_CHOOSEPIC)
        assertEquals(Intent.ACTION_GET_CONTENT to "image/*", request.intent.action to request.intent.type)

        val unknown = Intent().setData(Uri.parse("content://media/external/images/media/999"))
        // A content URI with no media row behind it must be refused with the toast "图片不存在" and
        // nothing uploaded.
        shadowOf(profile).receiveResult(request.intent, Activity.RESULT_OK, unknown)
        assertEquals("图片不存在", toast())

        val file = File(app.cacheDir, "picked.png").apply { writeBytes(picture()) }
        shadowOf(profile).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        assertUploaded(phone, file)
    }

    @Test
    fun meTabShowsAvatarAndNicknameAndOpensItsEntries() {
        // With the defaults meTab signs in as SEED_PHONE, whose nickname is "跑者小王".
        val main = meTab()
        assertShown(main, R.id.nickNameView, "跑者小王")
        val head = main.findViewById<ImageView>(R.id.userHead)
        // The avatar loads asynchronously; a 32-pixel-wide bitmap is what the server serves for
        // this account.
        waitFor("the avatar from the stand-in") { (head.drawable as? BitmapDrawable)?.bitmap?.width == 32 }

        val entries = mapOf(R.id.userHead to UserProfileActivity::class.java, R.id.mySportsLayout to MySportsActivity::class.java,
            R.id.myScoreLayout to MyPointActivity::class.java, R.id.myCouponLayout to MyCouponActivity::class.java,
            R.id.myWalletLayout to MyWalletActivity::class.java, R.id.settingLayout to SettingActivity::class.java)
        for ((id, screen) in entries) {
            // Emptying the queue before each tap leaves nextStartedActivity holding only that
            // tap's intent; each entry must start exactly its mapped class.
            drainStarted()
            main.tap(id)
            assertEquals(screen.name, shadowOf(app).nextStartedActivity?.component?.className)
        }
    }

    @Test
    fun mySportsListsTheJoinedSportsByType() {
        val phone = register("13705050018")
        val main = meTab(phone)
        val empty = fromMeTab(main, R.id.mySportsLayout, MySportsActivity::class.java).get().findViewById<RecyclerView>(R.id.list)
        // A fresh account has joined nothing: the list still turns visible, with no rows.
        waitFor("the empty answer") { empty.visibility == View.VISIBLE }
        assertEquals(0, empty.childCount)

        // The sports are joined straight through the API with the login token, not through the
        // app's screens.
        val token = call("/api/v1/user/login", null, "account" to phone, "password" to "pass55").asJsonObject.get("accessToken").asString
        // startSport answers with a relation id; relations[1], for sport "102", is the only one
        // finished.
        val relations = listOf("101", "102", "103").map { call("/api/v1/sport/startSport", token, "id" to it).asString }
        call("/api/v1/sport/finishSport", token, "relationId" to relations[1])

        // The screen is opened again so it fetches the list after the three joins.
        val screen = fromMeTab(main, R.id.mySportsLayout, MySportsActivity::class.java).get()
        val list = screen.findViewById<RecyclerView>(R.id.list)
        waitFor("three rows") { list.visibility == View.VISIBLE && list.childCount == 3 }
        val rows = (0 until 3).map { list.getChildAt(it) }
        // Rows come newest first (103, 102, 101), the reverse of the start order.
        assertEquals(listOf("天坛公园打卡", "五千步健走", "2公里晨跑"), rows.map { it.textOf(R.id.title) })
        assertEquals(listOf("天坛公园", "5000步", "1 分钟2 公里"), rows.map { it.textOf(R.id.content) })
        // Only the check-in row shows the location icon.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), rows.map { it.findViewById<View>(R.id.locationIcon).visibility })
        // createdFromResId tells which drawable resource each status icon was set from; only the
        // finished 102 row is completed.
        val icons = rows.map { shadowOf(it.findViewById<ImageView>(R.id.status).drawable).createdFromResId }
        assertEquals(listOf(R.drawable.notcompleted, R.drawable.completed, R.drawable.notcompleted), icons)
    }

    @Test
    fun shareGoesToTheWeChatSdkWhichRefusesWithoutWeChat() {
        val main = meTab()
        // Emptying the queue lets the final assertNull see only what the share tap started.
        drainStarted()
        main.tap(R.id.shareLayout)
        val share = main.supportFragmentManager.fragments.filterIsInstance<ShareDialogFragment>().single()
        // the invite code goes to a chat as a text request; the SDK checks for the WeChat app first
        share.dialog!!.findViewById<View>(R.id.weixinLayout).performClick()
        // The dialog closes even though the send fails.
        waitFor("the dialog to close") { main.supportFragmentManager.fragments.none { it is DialogFragment } }
        // ShadowLog keeps what the WeChat SDK logged under its tag; the refusal there shows the
        // request reached the SDK.
        val sdk = ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").map { it.msg }
        assertTrue(sdk.toString(), sdk.contains("sendReq failed for wechat app signature check failed"))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    // ---- helpers ----

    private fun Activity.tap(id: Int) {
        click(id)
        // The condition is already true, so any settling after the click comes from waitFor
        // itself, not from what it waits on.
        waitFor("the click to settle") { true }
    }

    private fun drainStarted() {
        // Pops started intents until the queue answers null; the loop has no body.
        while (shadowOf(app).nextStartedActivity != null) Unit
    }

    /** Signs in (as AppTest.signIn) and opens the Me tab, once the profile the app loads at start is cached. */
    private fun meTab(phone: String = SEED_PHONE, password: String = if (phone == SEED_PHONE) SEED_PASSWORD else "pass55"): MainActivity {
        val main = signIn(phone, password)
        // The Me tab shows the cached profile, so it is opened only after UserManager holds one.
        waitFor("the profile") { UserManager.getUserProfile() != null }
        // Tab index 3 is the Me tab; its views exist only once its fragment is created, hence the
        // wait for shareLayout.
        main.findViewById<FragmentTabHost>(R.id.tab_host).currentTab = 3
        waitFor("the Me tab") { main.findViewById<View>(R.id.shareLayout) != null }
        return main
    }

    /**
     * Returns the controller already set up (created, started, resumed, visible) for the first
     * queued intent of the given class.
     */
    private fun <T : Activity> fromMeTab(main: MainActivity, entry: Int, type: Class<T>): ActivityController<T> {
        main.tap(entry)
        var intent: Intent? = null
        waitFor("${type.simpleName}") {
            intent = shadowOf(app).nextStartedActivity
            // Intents for other classes queued before it are discarded.
            while (intent != null && intent!!.component?.className != type.name) intent = shadowOf(app).nextStartedActivity
            intent != null
        }
        return Robolectric.buildActivity(type, intent).setup()
    }

    /** The request the app handed to another app (camera or gallery), by its request code. */
    private fun Activity.handedOver(requestCode: Int): ShadowActivity.IntentForResult {
        var request = shadowOf(this).nextStartedActivityForResult
        // Requests with other codes are discarded; `!!` throws when none with this code was made.
        while (request != null && request.requestCode != requestCode) request = shadowOf(this).nextStartedActivityForResult
        return request!!
    }

    /**
     * Pre-order walk: each view comes before its children, so order follows the layout.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private inline fun <reified V : View> find(v: View): List<V> = views(v).filterIsInstance<V>()

    private fun pickers(v: View) = find<NumberPicker>(v)

    /** ToastUtils shows its text in a view of its own. */

    private fun picture(): ByteArray {
        // A 16×16 RGB image with one pixel set, so the PNG is not a single colour.
        val image = BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB).apply { setRGB(3, 5, 0x3366cc) }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    /**
     * The profile JSON the server holds for this phone, read outside the app.
     */
    private fun me(phone: String): JsonObject = api.profile(phone, server.port)

    /** The stand-in serves the uploaded file (as the app compressed it) as the user's headpic. */
    private fun assertUploaded(phone: String, file: File) {
        // The upload is asynchronous: polls until headpic points at an avatar the server stored.
        waitFor("the upload") { me(phone).get("headpic").asString.contains("/pic/avatar-") }
        // Downloads the served avatar and compares it byte for byte with the picked file.
        assertArrayEquals(file.readBytes(), URL(me(phone).get("headpic").asString).readBytes())
    }

    /** A fresh account through the stand-in's registration calls (not the job under test here). */
    private fun register(phone: String): String {
        // "新用户" is the nickname the nickname screen shows first.
        newUser(phone, "pass55", "新用户")
        return phone
    }
}
