/*
 * Keeps app-wide mutable state in one companion object: the items that detail screens read,
 * refresh flags, and selection indices, all shared with no synchronization. It also provides
 * helpers that parse server date strings with SimpleDateFormat in the device's default time zone
 * and hand the epoch millis to CalendarTool for display. currentAppLangRegion picks the language,
 * and that choice selects the text in both one-time help overlays. Each overlay saves its
 * preference flag only when the user dismisses it or taps its target, so it keeps reappearing
 * until then.
 */
package app.obtenia.android.helper

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.View

import androidx.fragment.app.FragmentActivity

import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.dao.entity.MdlBackground
import app.obtenia.android.dao.entity.MdlEvent
import app.obtenia.android.dao.entity.MdlGallery
import app.obtenia.android.dao.entity.MdlMail
import app.obtenia.android.dao.entity.MdlMusic
import app.obtenia.android.dao.entity.MdlReaction
import app.obtenia.android.dao.entity.MdlUserRequest
import app.obtenia.android.view.fragment.gallery.FrgGallery

import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import uk.co.deanwild.materialshowcaseview.IShowcaseListener
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView

class Constant {

    companion object {

        /**
         * These lateinit fields must be assigned before they are read; reading one earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var currentMailForDetail: MdlMail
        lateinit var currentEventForDetail: MdlEvent
        lateinit var currentReactionForDetail: MdlReaction
        var currentSelectedMusicForMail: MdlMusic? = null
        var currentSelectedWallpaperForMail: MdlBackground? = null
        lateinit var currentGalleryDetail: MdlGallery
        /**
         * -1 is not a valid list index; lastMusicPlayingIndex starts at -2, which differs from
         * both -1 and every real index.
         */
        var currentSelectedMusicIndexPlayList = -1
        var currentSelectedMusicIndexLibrary = -1
        var lastMusicPlayingIndex: Int = -2
        var currentGalleryFolder: FrgGallery.Companion.ResponseGalleryListDataObjectFolders? = null
        var currentRelationRequest: MdlUserRequest? = null


        var needToRefreshGallery: Boolean = false
        var needToRefreshChat = false
        var needToRefreshEvent = false
        var needToRefreshProfile = false
        var isShowingNewRelationRequest: Boolean = false

        /**
         * These are string codes "0" to "3", declared var, so callers compare against whatever
         * value is current.
         */
        var authMeTypeContact:String = "0"
        var authMeTypeVote:String = "1"
        var authMeTypeContactClose:String = "2"
        var authMeTypeVoteClose:String = "3"

        // Logging is disabled; the text is ignored.
        fun log(txt: String) {
        }


        /**
         * Integer division truncates, and taking the total modulo 3600 drops whole hours, so
         * 3,725,000 ms gives 3725 s, minutes 125/60 = 2 and seconds 5, which yields "02:05".
         */
        @SuppressLint("DefaultLocale")
        fun getMinSecFromLong(totalMilli: Long): String {
            val totalSeconds = totalMilli / 1000
            val minutes = totalSeconds % 3600 / 60
            val seconds = totalSeconds % 60
            return String.format("%02d:%02d", minutes, seconds)
        }

        /**
         * The string is parsed in the default time zone and throws ParseException if its start
         * does not match the space-separated pattern; the Calendar step returns the same millis
         * the parsed Date holds.
         */
        @Throws(ParseException::class)
        @SuppressLint("SimpleDateFormat")
        fun getTimeStampFromDate(date: String): Long {
            val formatter = SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss"
            )
            val convertedDate = formatter.parse(date)
            val instance = Calendar.getInstance()
            instance.time = convertedDate
            return instance.timeInMillis
        }

        /**
         * Arabic-Indic digits and Extended Arabic-Indic (Persian) digits become ASCII, and all
         * other characters pass through, so "۱۲٣a" becomes "123a".
         */
        fun convertToEnglishDigits(value: String): String {
            return value
                .replace("١", "1")
                .replace("٢", "2")
                .replace("٣", "3")
                .replace("٤", "4")
                .replace("٥", "5")
                .replace("٦", "6")
                .replace("٧", "7")
                .replace("٨", "8")
                .replace("٩", "9")
                .replace("٠", "0")
                .replace("۱", "1")
                .replace("۲", "2")
                .replace("۳", "3")
                .replace("۴", "4")
                .replace("۵", "5")
                .replace("۶", "6")
                .replace("۷", "7")
                .replace("۸", "8")
                .replace("۹", "9")
                .replace("۰", "0")
        }

        /**
         * This expects a space between date and time, unlike the 'T'-separated variants below, and
         * formats the result with CalendarTool().getFullTime.
         */
        @Throws(ParseException::class)
        @SuppressLint("SimpleDateFormat")
        fun getPersianDateFromServerDate(date: String): String {
            val formatter = SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss"
            )
            val convertedDate = formatter.parse(date)
            val instance = Calendar.getInstance()
            instance.time = convertedDate
            return CalendarTool().getFullTime(instance.timeInMillis)
        }

        /**
         * DateFormat.parse(String) only needs a matching prefix, so any text after the seconds,
         * such as a fractional part, is ignored rather than rejected.
         */
        @Throws(ParseException::class)
        @SuppressLint("SimpleDateFormat")
        fun getPersianTinyDateFromServerDate(date: String): String {
            val formatter = SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss"
            )
            val convertedDate = formatter.parse(date)
            val instance = Calendar.getInstance()
            instance.time = convertedDate
            return CalendarTool().getMiniTime(
                instance.timeInMillis
            )
        }

        @SuppressLint("SimpleDateFormat")
        fun getPersianTinyDateFromServerDateWithLineDot(date: String): Long {
            val formatter = SimpleDateFormat(
                "yyyy-MM-dd"
            )
            val convertedDate = formatter.parse(date)
            val instance = Calendar.getInstance()
            instance.time = convertedDate
            return instance.timeInMillis
        }

        @SuppressLint("SimpleDateFormat")
        fun getMiniDateFromServerDate(date: String): String {
            // Everything from the first '.' onward is cut off; if there is no '.', split returns
            // the whole string unchanged.
            val cleanDate = date.split(".")[0]
            // The pattern uses hh, the 1–12 hour field, whereas getMiniDateFromServerHour uses HH,
            // the 0–23 field.
            val formatter = SimpleDateFormat(
                "yyyy-MM-dd'T'hh:mm:ss"
            )
            val convertedDate = formatter.parse(cleanDate)
            val instance = Calendar.getInstance()
            instance.time = convertedDate
            return CalendarTool().getLatinDate(instance.timeInMillis)
        }

        /**
         * The current time is formatted in the default time zone with no zone or offset suffix.
         */
        @SuppressLint("SimpleDateFormat")
        fun getServerTimeFromTimeStamp(): String {
            val formatter = SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss"
            )
            return formatter.format(Date())
        }

        /**
         * This does the same dot stripping and 'T' parsing with a 24-hour field, then formats the
         * result with CalendarTool().getHalfTime.
         */
        @SuppressLint("SimpleDateFormat")
        fun getMiniDateFromServerHour(date: String): String {
            val cleanDate = date.split(".")[0]
            val formatter = SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss"
            )
            val convertedDate = formatter.parse(cleanDate)
            val instance = Calendar.getInstance()
            instance.time = convertedDate
            return CalendarTool().getHalfTime(instance.timeInMillis)
        }

        /**
         * The getter reads preferences on every access and needs App.context to be non-null, or
         * the !! throws. Because && binds tighter than ||, BAZZAR and ZARRIN_PAL always give "fa",
         * GOOGLE_PLAY gives "fa" only when the stored value is "fa", and every other case gives
         * "en"; for example, GOOGLE_PLAY with nothing stored gives "en".
         */
        val currentAppLangRegion: String get() {
            var strLang = SharedPreferencesHelper(
                App.context.get()!!
            ).sharedPreferencesLoad(
                "region_lang",
                ""
            )
            if (App.currentAppVersion == App.Companion.AppType.BAZZAR ||
                App.currentAppVersion == App.Companion.AppType.ZARRIN_PAL ||
                App.currentAppVersion == App.Companion.AppType.GOOGLE_PLAY && strLang == "fa"
            )
                strLang = "fa"
            else
                strLang = "en"

            return strLang
        }

        const val PAGE = "page"

        /**
         * This shows a MaterialShowcaseView only while the preference key is false. If the help
         * was already seen, nothing happens and onShowingHelpDone is never run.
         */
        fun showHelpSimple(
            sharedPrefKey: String,
            activity: FragmentActivity,
            persianHelp: String,
            enHelp: String,
            targetView: View,
            onShowingHelpDone: Runnable
        ) {
            val sharedPreferencesHelper = SharedPreferencesHelper(
                App.context.get()!!
            )
            val isHelpShowed = sharedPreferencesHelper.sharedPreferencesLoad(
                sharedPrefKey, false
            )
            if (!isHelpShowed) {
                var helpTxt: String = enHelp
                if (currentAppLangRegion == "fa")
                    helpTxt = persianHelp
                val btnOk = activity.getString(
                    if (currentAppLangRegion == "fa") R.string.doneTxtFa
                    else R.string.done
                )
                // singleUse gets a fresh id from the current time on every call, so the library's
                // own show-once record never matches a later call, and the preference key is the
                // only gate.
                MaterialShowcaseView.Builder(activity)
                    .setTarget(
                        targetView
                    )
                    .setDismissText(
                        btnOk
                    )
                    .setContentText(
                        helpTxt
                    )
                    .singleUse(
                        System.currentTimeMillis().toString()
                    )
                    .setListener(object : IShowcaseListener {
                        override fun onShowcaseDisplayed(showcaseView: MaterialShowcaseView?) {}
                        // The flag is saved before the callback runs, so a callback that calls
                        // this method again finds the help already shown.
                        override fun onShowcaseDismissed(showcaseView: MaterialShowcaseView?) {
                            SharedPreferencesHelper(
                                App.context.get()!!
                            ).sharedPreferencesSave(sharedPrefKey, true)
                            onShowingHelpDone.run()
                        }
                    })
                    .show()
            }
        }

        /**
         * This is the TapTargetView variant and is gated on the same preference key. Only a tap on
         * the target saves the flag and runs the callback; because cancelable(true) lets a tap
         * outside close the overlay without saving, the help appears again on the next call.
         */
        fun showHelp(
            sharedPrefKey: String,
            activity: FragmentActivity,
            persianHelp: String,
            enHelp: String,
            targetView: View,
            onShowingHelpDone: Runnable
        ) {
            val sharedPreferencesHelper = SharedPreferencesHelper(
                App.context.get()!!
            )
            val isHelpShowed = sharedPreferencesHelper.sharedPreferencesLoad(
                sharedPrefKey, false
            )
            if (!isHelpShowed) {
                var helpTxt: String = enHelp
                if (currentAppLangRegion == "fa")
                    helpTxt = persianHelp
                TapTargetView.showFor(
                    activity,
                    TapTarget.forView(
                        targetView,
                        helpTxt
                    )
                        .outerCircleColor(R.color.colorPrimaryDark)
                        .outerCircleAlpha(0.8f)
                        .targetCircleColor(R.color.white)
                        .titleTextSize(18)
                        .titleTextColor(R.color.white)
                        .textTypeface(
                            Typeface.createFromAsset(
                                activity.assets,
                                "poppin_regular.ttf"
                            )
                        )
                        .drawShadow(true)
                        .cancelable(true)
                        .tintTarget(true)
                        .transparentTarget(true)
                        .targetRadius(
                            60
                        ),

                    object : TapTargetView.Listener() {
                        override fun onTargetClick(view: TapTargetView) {
                            // The super call dismisses the overlay before the flag is saved and
                            // the callback runs.
                            super.onTargetClick(view)
                            SharedPreferencesHelper(
                                App.context.get()!!
                            ).sharedPreferencesSave(sharedPrefKey, true)
                            onShowingHelpDone.run()
                        }
                    }
                )

            }
        }
    }

    /**
     * NO_PAGE is declared first, so it has ordinal 0.
     */
    enum class Pages {
        NO_PAGE,
        PAGE_START,
        PAGE_LOGIN,
        PAGE_SIGNUP,
        PAGE_SIGNUP_COMPLETE,
        PAGE_FORGET,
        PAGE_FORGET_DONE,
        PAGE_INVITATION,
        PAGE_BREAK_UP,
        PAGE_TOUCH_HEART,
        PAGE_RELATION_HEALTH,
        PAGE_RELATION_HEALTH_TEST,
        PAGE_RELATION_HEALTH_TEST_RESULT,
        PAGE_LOVELY_MAIL,
        PAGE_MUSIC_LIST,
        PAGE_BACKGROUND_LIST,
        PAGE_BACKGROUND_LIST_WALLPAPER,
        PAGE_RELATION_SHIP_PROFILE,
        PAGE_PRO_ACCOUNT,
        PAGE_PRO_ACCOUNT_PARTNER,
        PAGE_PRO_ACCOUNT_SHOW_INVITE,
        PAGE_PAY_HISTORY,
        PAGE_REACTION_LIST,
        PAGE_REACTION_NEW,
        PAGE_NEW_GALLERY,
        PAGE_GALLERY_FOLDER_DETAIL,
        PAGE_GALLERY_IMAGE_DETAIL,
        PAGE_GALLERY_VIDEO_DETAIL,
        PAGE_MENU_SECURITY,
        PAGE_MENU_SETTING,
        PAGE_SETTING_NOTIFICATION,
        PAGE_SETTING_DAY_COUNT,
        PAGE_SETTING_PIN_CODE,
        PAGE_SETTING_PIN_CODE_NUMBERS,
        PAGE_SETTING_PIN_CODE_CHANGE,
        PAGE_PIN_CODE
    }
}
