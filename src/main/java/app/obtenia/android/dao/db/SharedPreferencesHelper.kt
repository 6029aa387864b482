/*
 * Keeps the login token, its expiry, the user profile and settings in Android SharedPreferences,
 * spread over two files. sharedPreferencesSave and sharedPreferencesLoad use the file named after
 * the package. saveBoolean and getBoolean use "app_preferences" through prefs. saveAuthData and
 * saveUserData write the profile as Gson JSON under KEY_USER_PROFILE, and currentUserData decodes
 * it. A key written through one file is not visible through the other.
 */
package app.obtenia.android.dao.db

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import app.obtenia.android.dao.entity.MdlUserData
import app.obtenia.android.view.fragment.auth.FrgAuthLogin
import com.google.gson.Gson

class SharedPreferencesHelper(private val context: Context) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    /**
     * Save login data
     */
    fun saveAuthData(loginResponse: FrgAuthLogin.ResponseLogin) {
        // Logs and returns before any write when the token or user is missing, so no partial login
        // is stored. The unguarded accesses below rely on this check.
        if ((loginResponse.data?.token?.original == null || loginResponse.data.user == null)) {
            Log.e(
                "SharedPreferencesHelper",
                "saveAuthData called, but response data, token, or user was null. Data not saved."
            )
            return
        }
        val token = loginResponse.data.token.original.access_token
        val seconds = loginResponse.data.token.original.expires_in

        val userJson: String? = Gson().toJson(loginResponse.data.user)

        sharedPreferencesSave(KEY_TOKEN, token)
        // Stores an absolute expiry in epoch milliseconds as a string. For example, expires_in
        // 3600 at a current time of 1,000,000 gives 4,600,000.
        sharedPreferencesSave(KEY_EXPIRE_TOKEN, (System.currentTimeMillis() + seconds * 1000).toString())

        // Replaces any profile saved by saveUserData, because both methods use KEY_USER_PROFILE.
        sharedPreferencesSave(KEY_USER_PROFILE, userJson!!)
    }

    fun saveUserData(userDataModel: MdlUserData) {
        val json = Gson().toJson(userDataModel)
        sharedPreferencesSave(KEY_USER_PROFILE, json)
    }

    /**
     * Returns null both when nothing is stored and when the decoded user has a blank username, so
     * callers see these two cases the same way.
     */
    val currentUserData: MdlUserData? get() {
        val json = sharedPreferencesLoad(KEY_USER_PROFILE, "")
        if (json.isEmpty()) {
            return null
        }

        val user =
            Gson().fromJson(json, MdlUserData::class.java)
        return if (user.username.isNullOrBlank()) {
            null
        } else user
    }

    /**
     * Clears only the package-named file; values that saveBoolean put in app_preferences remain.
     */
    fun deleteAll() {
        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        sharedPreferences.edit().clear().apply()
    }

    /**
     * The runtime type of defValue picks the getter: Int uses getInt, Boolean uses getBoolean, and
     * anything else is cast to String. The typed overloads below therefore decide which branch
     * runs and what the result is cast back to.
     */
    private fun sharedPreferencesLoadObject(key: String, defValue: Any?): Any? {
        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        var value: Any
        if (defValue is Int) {
            value = sharedPreferences.getInt(key, defValue)
        } else if (defValue is Boolean) {
            value = sharedPreferences.getBoolean(key, defValue)
        } else {
            // getString with a non-null default returns a value, so the assertion holds for String
            // defaults.
            value = sharedPreferences.getString(key, defValue as String)!!
        }
        return value
    }

    fun sharedPreferencesLoad(key: String, defValue: String): String {
        return sharedPreferencesLoadObject(key, defValue) as String
    }

    fun sharedPreferencesLoad(key: String, defValue: Int): Int {
        return sharedPreferencesLoadObject(key, defValue) as Int
    }

    fun sharedPreferencesLoad(key: String, defValue: Boolean): Boolean {
        return sharedPreferencesLoadObject(key, defValue) as Boolean
    }

    /**
     * Only String, Int and Boolean values are written. A value of any other type leaves the editor
     * empty, so apply() saves nothing for it.
     */
    fun sharedPreferencesSave(key: String, value: Any) {
        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = sharedPreferences.edit()

        // Determine the type of the value and put it in SharedPreferences
        if (value is String) {
            editor.putString(key, value)
        } else if (value is Int) {
            editor.putInt(key, value)
        } else if (value is Boolean) {
            editor.putBoolean(key, value)
        }

        // apply() writes to disk asynchronously, but it updates the in-memory copy at once, so a
        // later load in the same process sees the new value.
        editor.apply()
    }

    /**
     * Save a boolean to SharedPreferences
     *
     * @param key
     * @param value
     */
    fun saveBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    /**
     * Retrieve a boolean from SharedPreferences
     *
     * @param key
     * @param defaultValue
     * @return boolean
     */
    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return prefs.getBoolean(key, defaultValue)
    }

    /**
     * Key names shared by callers of both files; renaming a string leaves values saved under the
     * old key unread.
     */
    companion object {
        const val KEY_TOKEN = "token"
        const val KEY_EXPIRE_TOKEN = "expire_token"
        const val KEY_FCM = "fcm"
        const val KEY_NOTIF_COUNT_EVENT = "event_count_notif"
        const val KEY_USER_PROFILE = "user_data"
        const val KEY_MUSIC_PLAYING = "playing_music"
        const val KEY_WALLPAPER_URL = "wallpaper_url"
        const val KEY_EVENT_REFRESH_LAST_TIME = "last_time_event_refresh"

        // Setting
        const val KEY_SETTING_PIN_CODE_NUMBER = "pin_try"
        const val KEY_SETTING_PIN_CODE = "pin_code"
        const val KEY_SETTING_PIN_CODE_STATUS = "pin_status"
        const val KEY_SETTING_REGION_LANG = "region_lang"
        const val KEY_SETTING_VIBRATE = "vibrate"
        const val KEY_SETTING_CHAT_SOUND = "key_setting_chat_sound"
        const val KET_SETTING_NOTIF = "show_notif"
        const val KEY_SETTING_PARTNER_JOIN = "partner_join"
        const val KEY_SETTING_DAY_COUNT_JUST_DAY = "day_count_day"

        const val KEY_HELP_FREE_CHARGE = "help_free_charge"
        const val KEY_HELP_FIRST_OF_RELATION_SHIP = "help_relation_ship_first"
        const val KEY_HELP_DAY_COUNT = "help_count"
        const val KEY_HELP_INVITE_PARTNER_TITLE = "help_invite_partner_title"
        const val KEY_HELP_INVITE_PARTNER_LINK = "help_invite_partner_link"
        const val KEY_HELP_MAIN = "help_main"
        const val KEY_HELP_MUSIC_UPLOAD = "help_music_upload"
        const val KEY_HELP_RELATION_HEALTH = "help_health"
        const val KEY_HELP_TOUCH = "help_touch"
        const val KEY_HELP_PARTNER_PLAYING = "help_playing_partner"
        const val KEY_HELP_GALLERY = "help_gallery"
        const val KEY_HELP_EMOJI = "help_emoji"
        const val KEY_HELP_EVENT = "help_event"
        const val KEY_HELP_MAIL = "help_mail"
    }
}
