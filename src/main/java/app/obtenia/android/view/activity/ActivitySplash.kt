/*
 * Shows the app version, makes sure the app's folders exist under the public Downloads directory,
 * and then routes the user to login, the PIN page or the main screen. On each resume it calls
 * refreshToken, which needs a network connection; it renews the stored access token through the
 * API when the token is close to expiry and then calls startApp. The tokenCheckStarted flag stops
 * a second check from starting while one is running, and onFailed clears it so the next resume
 * tries again. The token, its expiry and the PIN settings are all read from and written to
 * SharedPreferencesHelper.
 */
package app.obtenia.android.view.activity

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.Window
import androidx.appcompat.app.AppCompatDelegate
import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.dao.api.ApiBase
import app.obtenia.android.dao.api.ApiDelegates
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.databinding.LayoutSplashBinding
import app.obtenia.android.helper.Constant
import com.google.gson.Gson
import java.io.File

class ActivitySplash : ActivityBase() {


    /**
     * Holds the part of versionName before the first hyphen. It stays empty if the package lookup
     * fails.
     */
    var currentVersion: String = ""
    private var tokenCheckStarted = false
    private lateinit var binding: LayoutSplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        binding = LayoutSplashBinding.inflate(layoutInflater)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        supportActionBar?.hide()

        setContentView(binding.root)
        try {
            val pInfo: PackageInfo = packageManager.getPackageInfo(packageName, 0)
            // Only the text before the first hyphen is kept. For example, "2.3.1-beta" becomes
            // "2.3.1", and a name with no hyphen is kept whole.
            currentVersion = pInfo.versionName.split("-")[0]
            binding.splashTvVersion.text = "${getString(R.string.version)} $currentVersion"

        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // Sets the base-class retry hook so that it starts the token check again only when
        // isNetworkConnected(true) reports a connection.
        retry = Runnable {
            if (isNetworkConnected(true)) refreshToken()
        }

        checkAppFileFolder()

    }

    /**
     * Builds obtenia, obtenia/music and obtenia/gallery under Downloads, stores them in App, and
     * creates any that are missing. The mkdirs results are not checked.
     */
    private fun checkAppFileFolder() {

        val documentsDirectory =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

        App.mainDataAppFolder = File(documentsDirectory.absolutePath + "/obtenia")

        if (!App.mainDataAppFolder.exists()) App.mainDataAppFolder.mkdirs()

        App.mainMusicFolder = File(App.mainDataAppFolder.absolutePath + "/music/")
        if (!App.mainMusicFolder.exists()) App.mainMusicFolder.mkdirs()

        App.mainGalleryFolder = File(App.mainDataAppFolder.absolutePath + "/gallery/")
        if (!App.mainGalleryFolder.exists()) App.mainGalleryFolder.mkdirs()


    }

    override fun onResume() {
        super.onResume()

        // Runs on resume, including the first one after onCreate, unless a check is already
        // under way or has led to navigation.
        if (!tokenCheckStarted) refreshToken()

    }

    private fun refreshToken() {

        val expireToken =
            SharedPreferencesHelper(this).sharedPreferencesLoad(
                "expire_token",
                "0"
            )

        if (isNetworkConnected(true)) {
            // The flag is set only when the device is online. If it is offline, the flag stays
            // false and the next onResume retries.
            tokenCheckStarted = true
            // Refresh when the token expires within the next 15 minutes
            if (System.currentTimeMillis() + 900000 > expireToken.toLong()) {

                retrofitService.refreshToken().apply {
                    ApiBase().execute(this, object : ApiDelegates.OnWebServicesResponse {
                        override fun onResult(code: Int) {

                        }

                        override fun onSuccess(response: Any) {
                            // Converts the untyped response back to JSON so that Gson can map it
                            // onto ResponseTokenDetail by field name.
                            val json = Gson().toJsonTree(response).asJsonObject.toString()
                            val tokenDetail = Gson().fromJson(json, ResponseTokenDetail::class.java)
                            SharedPreferencesHelper(this@ActivitySplash).sharedPreferencesSave(
                                "token", tokenDetail.access_token
                            )

                            // expires_in is treated as seconds. For example, 3600 adds 3,600,000
                            // ms to the current time.
                            val expireTime = System.currentTimeMillis() + tokenDetail.expires_in * 1000
                            SharedPreferencesHelper(this@ActivitySplash).sharedPreferencesSave(
                                "expire_token", expireTime.toString()
                            )

                            startApp()
                        }

                        override fun onFailed(error: String) {
                            // Clearing the flag lets the next onResume start the check again after
                            // the network dialog.
                            tokenCheckStarted = false
                            App.getApp(application).toaster(error, this@ActivitySplash)
                            try {
                                createDialogs()
                                if (!dialogNetwork.isAdded)
                                    showFragment(
                                        dialogNetwork,
                                        "noNetwork"

                                    )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }

                        override fun onLogOut() {
                            goLogin()
                        }
                    })
                }

            } else {
                startApp()

            }
        }

    }

    private fun startApp() {
        val tokenKey =
            SharedPreferencesHelper(this).sharedPreferencesLoad("token", "")

        // An empty token sends the user to login and stops App.musicEngine. Both branches wait
        // App.SPLASH_TIME on the main looper before navigating.
        if (tokenKey.isEmpty()) {
            App.musicEngine?.stop()
            Handler(Looper.getMainLooper()).postDelayed({
                goLogin()
            }, App.SPLASH_TIME)
        } else {

            Handler(Looper.getMainLooper()).postDelayed({
                goMain()
            }, App.SPLASH_TIME)
        }
    }

    /**
     * Gson fills this from the refresh response. The property names must match the JSON keys
     * exactly.
     */
    data class ResponseTokenDetail(
        var access_token: String,
        val token_type: String,
        val expires_in: Long
    )

    private fun goLogin() {

        /**
         * Clears every stored preference, including token and expire_token, so the next launch
         * loads the default "0" and refreshes.
         */
        SharedPreferencesHelper(this).deleteAll()

        App.applyBadge(this, 0)
        startActivity(
            Intent(this, ActivityContainer::class.java).putExtra(
                "page", Constant.Pages.PAGE_START
            )
        )
        finish()
    }

    private fun goMain() {

        val pinEnter = SharedPreferencesHelper(App.context.get()!!).sharedPreferencesLoad(
            "pin_status",
            false
        )
        val pinCode = SharedPreferencesHelper(App.context.get()!!).sharedPreferencesLoad(
            "pin_code",
            ""
        )

        // The PIN page opens only when pin_status is true and pin_code is non-empty. Otherwise the
        // main screen opens directly.
        if (pinEnter && pinCode.isNotEmpty()) {
            startActivity(
                Intent(this, ActivityContainer::class.java).putExtra(
                    "page", Constant.Pages.PAGE_PIN_CODE
                )
            )
            finish()
        } else {
            startActivity(
                Intent(
                    this, ActivityMain::class.java
                )
            )
            finish()
        }
    }
}
