/*
 * Robolectric tests of the calendar tab, driven against the test server that TestSupport reaches.
 * Each test pairs two new users and seeds events and appointments with server posts. It then
 * starts ActivityMain from the intent the splash hands over and taps the calendar button. Finally
 * it works FrgEventList's rows, speed dial and sheets, checking both the rows on screen and what
 * the server lists afterwards. Rows are read from the RecyclerView's laid-out children only, so
 * the tall screen qualifier is what lets every seeded row be found. Some tests change the JVM's
 * default time zone to check the UTC conversion of picked dates, and restoreZone puts it back
 * after each of them.
 */
package app.obtenia.android.view.fragment.event

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.TestSupport
import app.obtenia.android.dao.entity.MdlEvent
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.activity.ActivityContainer
import app.obtenia.android.view.activity.ActivityMain
import app.obtenia.android.view.fragment.base.DialogConfirmAction
import com.google.gson.JsonObject
import com.leinardi.android.speeddial.FabWithLabelView
import com.leinardi.android.speeddial.SpeedDialView
import com.robinhood.ticker.TickerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.TimeZone
import kotlin.math.abs

/** The calendar tab's events and appointments, between two partners. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // a screen tall enough to lay out every row
class EventsTest {
    /**
     * JUnit builds a new instance for each test, so this holds the zone as it was before that test
     * changed it.
     */
    private val defaultZone = TimeZone.getDefault()

    @After
    fun restoreZone() {
        TimeZone.setDefault(defaultZone)
    }

    /**
     * Two new accounts paired on the server, returned as (me, partner); most tests seed with the
     * partner and check what the signed-in user sees.
     */
    private fun couple(): Pair<String, String> {
        val me = TestSupport.addUser(TestSupport.newUsername())
        val partner = TestSupport.addUser(TestSupport.newUsername("partner"))
        TestSupport.server.pair(me, partner)
        return me to partner
    }

    /** "yyyy-MM-dd HH:mm:ss" in UTC, as the server takes expire_at. */
    private fun utc(at: LocalDateTime) = at.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))

    /**
     * Whole seconds, the precision of the "yyyy-MM-dd HH:mm:ss" text sent as expire_at.
     */
    private fun nowUtc() = LocalDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS)

    /**
     * remind_every_year goes as the string "1" or "0"; expire_at is the given time formatted as it
     * stands, so callers pass UTC times such as nowUtc() plus an offset.
     */
    private fun addEvent(user: String, title: String, at: LocalDateTime, yearly: Boolean = false) =
        TestSupport.postAs(user, "event/set", "title" to title, "description" to title,
            "remind_every_year" to if (yearly) "1" else "0", "expire_at" to utc(at))

    /**
     * Returns data.id from the server's answer, the id a later appointment/acceptOrDecline post
     * needs.
     */
    private fun addAppointment(user: String, title: String, at: LocalDateTime): Int =
        TestSupport.postAs(user, "appointment/set", "title" to title, "description" to title,
            "expire_at" to utc(at)).getAsJsonObject("data")["id"].asInt

    /** The user's events as the server lists them, by title. */
    private fun serverEvents(user: String): Map<String, JsonObject> =
        TestSupport.postAs(user, "event/get").getAsJsonObject("data").getAsJsonArray("events")
            .map { it.asJsonObject }.associateBy { it["title"].asString }

    /** Starts the app signed in (the user's session already stored) and opens the calendar tab. */
    private fun openCalendar(username: String, signIn: Boolean = true): ActivityController<ActivityMain> {
        TestSupport.hostMusicService()
        // The pro tests pass false here, as they call TestSupport.makePro before the app starts.
        if (signIn) TestSupport.signIn(username)
        // The intent the splash started; building ActivityMain from it keeps any extras the splash
        // put on it.
        val started = TestSupport.splashOpens()
        val main = Robolectric.buildActivity(ActivityMain::class.java, started).setup()
        // The list fragment comes from this tap; eventList then finds it among the activity's
        // fragments.
        main.get().findViewById<View>(R.id.relMenuCalendar).performClick()
        return main
    }

    /**
     * Does not wait: first throws NoSuchElementException if the tap has not yet added
     * FrgEventList.
     */
    private fun eventList(main: ActivityMain) =
        main.supportFragmentManager.fragments.first { it is FrgEventList } as FrgEventList

    /** The list's row showing [title], once it is laid out. */
    private fun row(list: FrgEventList, title: String): View {
        // Only rows currently laid out are searched, and waitFor retries until the server's answer
        // has been bound to a row with this title.
        val recycler = list.requireView().findViewById<RecyclerView>(R.id.recyclerEvents)
        var found: View? = null
        TestSupport.waitFor {
            found = (0 until recycler.childCount).map { recycler.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.tvTitle).text.toString() == title }
            found != null
        }
        // The view as found now; the recycler may later bind it to another event, which
        // afterARefreshEachRowCountsDownToItsOwnEvent checks does not happen unnoticed.
        return found!!
    }

    /**
     * Titles in child order, top to bottom on screen; an empty list when no row is laid out yet.
     */
    private fun titles(list: FrgEventList): List<String> {
        val recycler = list.requireView().findViewById<RecyclerView>(R.id.recyclerEvents)
        return (0 until recycler.childCount).map {
            recycler.getChildAt(it).findViewById<TextView>(R.id.tvTitle).text.toString()
        }
    }

    private fun assertBorder(row: View, drawable: Int) {
        // The background of linData is the row's coloured border.
        val shown = row.findViewById<View>(R.id.linData).background
        val expected = ContextCompat.getDrawable(row.context, drawable)!!
        // Drawables have no equality by content, so the check compares the resource id each one
        // was created from, as Robolectric's shadow records it.
        assertEquals(shadowOf(expected).createdFromResId, shadowOf(shown).createdFromResId)
    }

    private fun ticker(row: View) = row.findViewById<TickerView>(R.id.tickerView)

    private fun waitForToast(text: String) = TestSupport.waitFor { ShadowToast.getTextOfLatestToast() == text }

    /**
     * Waits until the tagged child fragment has a view; a fragment of another type then fails with
     * ClassCastException.
     */
    private inline fun <reified T : Fragment> shown(parent: Fragment, tag: String): T {
        TestSupport.waitFor { parent.childFragmentManager.findFragmentByTag(tag)?.view != null }
        return parent.childFragmentManager.findFragmentByTag(tag) as T
    }

    /** Taps one of the speed dial's actions, as the user does after opening it. */
    private fun speedDial(list: FrgEventList, action: Int) {
        val dial = list.requireView().findViewById<SpeedDialView>(R.id.speedDial)
        // The action buttons are used only once the dial is open, so the main button is tapped and
        // the open state awaited first.
        dial.mainFab.performClick()
        TestSupport.waitFor { dial.isOpen }
        dial.findViewById<FabWithLabelView>(action).fab.performClick()
    }

    @Test
    fun calendarListsWithCountdownsStateColoursAndTheWaitingDot() {
        val (me, partner) = couple()
        val now = nowUtc()
        // Set by the partner and not yet answered by me, so its border is the not-accepted one;
        // the extra hour keeps the day count at 03 while seconds pass.
        addAppointment(partner, "Dinner", now.plusDays(3).plusHours(1))
        val accepted = addAppointment(me, "Lunch", now.plusDays(5).plusHours(1))
        // The partner answers my appointment, which gives Lunch the accepted border checked below.
        TestSupport.postAs(partner, "appointment/acceptOrDecline", "appointment_id" to "$accepted", "accept" to "2")
        addEvent(partner, "Trip", LocalDateTime.of(2020, 1, 2, 10, 0))
        // Thirty days past and yearly: the next date is 365 − 30 = 335 days ahead, 336 across a
        // leap day, which the range below allows for.
        addEvent(partner, "Anniversary", now.minusDays(30), yearly = true)

        val main = openCalendar(me)
        val list = eventList(main.get())
        val dinner = row(list, "Dinner")
        // active first (server order: by date), expired last
        TestSupport.waitFor { titles(list).size == 4 }
        assertEquals(listOf("Dinner", "Lunch", "Trip", "Anniversary"), titles(list))

        assertEquals(main.get().getString(R.string.Appointment), dinner.findViewById<TextView>(R.id.tvType).text)
        assertBorder(dinner, R.drawable.event_border_no_accept)
        TestSupport.waitFor { ticker(dinner).text.startsWith("03:") }
        // 3 days and 1 hour shows "03:01:…" at first and "03:00:59:…" once a few seconds have
        // gone, hence 0[01] in the hours.
        assertTrue(ticker(dinner).text.matches(Regex("03:0[01]:\\d\\d:\\d\\d")))

        val lunch = row(list, "Lunch")
        assertBorder(lunch, R.drawable.event_border_accepted)
        TestSupport.waitFor { ticker(lunch).text.startsWith("05:") }

        // a yearly event already past counts down to its next year
        val anniversary = row(list, "Anniversary")
        assertEquals(main.get().getString(R.string.event), anniversary.findViewById<TextView>(R.id.tvType).text)
        assertBorder(anniversary, R.drawable.event_border_white)
        // Waits until the three-digit day count and the time fields are shown, so the day field
        // read next is complete.
        TestSupport.waitFor { ticker(anniversary).text.length >= 11 }
        assertTrue(ticker(anniversary).text.split(":")[0].toInt() in 333..336)

        // an expired one-off event shows its date instead of a countdown
        val trip = row(list, "Trip")
        assertBorder(trip, R.drawable.event_border_expired)
        assertEquals(View.VISIBLE, trip.findViewById<View>(R.id.tvDate).visibility)
        assertEquals(View.GONE, ticker(trip).visibility)
        assertEquals("2020-01-02 10:00:00", trip.findViewById<TextView>(R.id.tvDate).text)

        // one waits for an answer: the bottom bar's calendar dot shows when the screen comes back
        main.pause().resume()
        // The dot comes from Dinner, which waits for my answer; compare the GONE case in
        // anExpiredOneOffEventDoesNotOpenAndOneWithoutAnIdIsNotDeleted.
        assertEquals(View.VISIBLE, main.get().findViewById<View>(R.id.imgNotificationOfCalendar).visibility)
    }

    @Test
    fun afterARefreshEachRowCountsDownToItsOwnEvent() {
        val (me, partner) = couple()
        addEvent(partner, "Soon", nowUtc().plusDays(3).plusHours(1))
        // 612 days makes the day field three digits, unlike the others, so a row showing another
        // event's countdown is told apart by its prefix.
        addEvent(partner, "Far", nowUtc().plusDays(612).plusHours(1))
        val main = openCalendar(me)
        val list = eventList(main.get())
        TestSupport.waitFor { ticker(row(list, "Far")).text.startsWith("612:") }
        // one more event above them: the refreshed list binds its rows to other events
        addEvent(partner, "Sooner", nowUtc().plusDays(1).plusHours(1))
        // Asks the server again; Sooner sorts first, so each old row view is bound to a new
        // position.
        list.getEventList()
        val days = mapOf("Sooner" to "01:", "Soon" to "03:", "Far" to "612:")
        TestSupport.waitFor { titles(list) == days.keys.toList() }
        val rows = days.keys.associateWith { row(list, it) }
        fun ownCountdowns() = rows.all { (title, row) -> ticker(row).text.startsWith(days[title]!!) }
        TestSupport.waitFor { ownCountdowns() }
        // after each task of the next 3 s of ticks: no row shows another event's countdown
        val looper = shadowOf(Looper.getMainLooper())
        // runOneTask runs the next queued task and moves the clock to its time, so the loop covers
        // about 3 s of countdown ticks, one task at a time.
        val end = SystemClock.uptimeMillis() + 3_000
        while (SystemClock.uptimeMillis() < end) {
            looper.runOneTask()
            // On failure the message lists every row's countdown text.
            assertTrue(rows.values.joinToString { ticker(it).text }, ownCountdowns())
        }
    }

    @Test
    fun freeUserGetsTheUpgradePrompt() {
        val (me, _) = couple()
        val main = openCalendar(me)
        val list = eventList(main.get())
        // Waits until the user data loaded at the start says there is no active package, since the
        // speed dial's action depends on it.
        TestSupport.waitFor { App.currentUserData?.has_active_package == false }
        speedDial(list, R.id.navEvent)
        val prompt = shown<DialogConfirmAction>(list, "dialogPayment")
        // The prompt replaces the new-event sheet: no sheet is added for a free user.
        assertNull(list.childFragmentManager.findFragmentByTag("fragmentEventNew"))
        assertEquals(main.get().getString(R.string.upgradePlaylistErrorFa2),
            prompt.requireView().findViewById<TextView>(R.id.tvTitle).text)
        prompt.requireView().findViewById<View>(R.id.btnAccept).performClick()
        // Read at once without waiting, so the accept tap must start the activity within the
        // click.
        val next = shadowOf(main.get()).nextStartedActivity
        assertEquals(ActivityContainer::class.java.name, next.component!!.className)
        assertEquals(Constant.Pages.PAGE_PRO_ACCOUNT, next.getSerializableExtra("page"))
    }

    /**
     * Picks the day in the date picker the sheet opens (this build's region, "fa", gets the Persian
     * picker, which hands back the Gregorian day).
     */
    private fun pickDay(sheet: Fragment, year: Int, month: Int, day: Int) {
        sheet.requireView().findViewById<View>(R.id.linDate).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog.updateDate takes a zero-based month, so May (5) is passed as 4.
        picker.updateDate(year, month - 1, day)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The sheet fills edtYear once the pick is handed back; waiting for it makes the following
        // taps see the date as set.
        TestSupport.waitFor { sheet.requireView().findViewById<TextView>(R.id.edtYear).text.isNotEmpty() }
    }

    private fun done(sheet: Fragment) = sheet.requireView().findViewById<View>(R.id.toolbar_img_done).performClick()

    private fun title(sheet: Fragment) = sheet.requireView().findViewById<EditText>(R.id.edtTitle)

    @Test
    fun proUserCreatesAYearlyEventOnThePickedLocalDayAtTheCurrentTimeConvertedToUtc() {
        // a zone whose day is not UTC's day now (+14:00 from 10:30 UTC on, -11:00 before)
        val zone = if (LocalTime.now(ZoneOffset.UTC) >= LocalTime.of(10, 30)) "Pacific/Kiritimati" else "Pacific/Pago_Pago"
        // The app reads the JVM default zone; restoreZone resets it after the test.
        TimeZone.setDefault(TimeZone.getTimeZone(zone))
        val (me, _) = couple()
        TestSupport.makePro(me)
        // Signed in already by TestSupport.makePro's path, so openCalendar does not sign in again.
        val main = openCalendar(me, signIn = false)
        val list = eventList(main.get())
        TestSupport.waitFor { App.currentUserData?.has_active_package == true }
        speedDial(list, R.id.navEvent)
        val sheet = shown<FrgEventNew>(list, "fragmentEventNew")

        // The checks run date first, then title: with neither set only the date toast appears.
        done(sheet)
        waitForToast(main.get().getString(R.string.err_no_select_eventDate))
        pickDay(sheet, 2031, 5, 20)
        done(sheet)
        assertEquals(main.get().getString(R.string.err_title_empty), title(sheet).error)

        title(sheet).setText("Picnic")
        sheet.requireView().findViewById<CheckBox>(R.id.chkRemind).isChecked = true
        done(sheet)
        waitForToast("The event was saved")
        val saved = serverEvents(me)["Picnic"]!!
        assertEquals(1, saved["remind_every_year"].asInt)
        // the picked day at the local clock time of the save, sent in UTC
        val at = LocalDateTime.parse(saved["expire_at"].asString, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
            .atOffset(ZoneOffset.UTC).atZoneSameInstant(ZoneId.of(zone))
        // Converted back to the test's zone, the sent UTC time must fall on the picked day and
        // within a minute of the local clock at save.
        assertEquals("sent ${saved["expire_at"]}", LocalDate.of(2031, 5, 20), at.toLocalDate())
        assertTrue("sent $at", abs(ChronoUnit.SECONDS.between(at.toLocalTime(), LocalTime.now(ZoneId.of(zone)))) < 60)
        // the list asks the server again
        row(list, "Picnic")
    }

    @Test
    fun proUserCreatesAnAppointmentWithTheLocalTimeConvertedToUtc() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tehran")) // +03:30, no daylight saving
        val (me, partner) = couple()
        TestSupport.makePro(me)
        val main = openCalendar(me, signIn = false)
        val list = eventList(main.get())
        TestSupport.waitFor { App.currentUserData?.has_active_package == true }
        speedDial(list, R.id.navAppointment)
        val sheet = shown<FrgAppointmentNew>(list, "fragmentAppointmentNew")

        done(sheet)
        waitForToast(main.get().getString(R.string.err_no_select_appDate))
        pickDay(sheet, 2031, 5, 20)
        done(sheet)
        waitForToast(main.get().getString(R.string.err_no_select_appTime))
        sheet.requireView().findViewById<View>(R.id.tvHour).performClick()
        val clock = ShadowDialog.getLatestDialog() as TimePickerDialog
        clock.updateTime(1, 5)
        clock.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The sheet shows the picked time without zero padding.
        assertEquals("1:5", sheet.requireView().findViewById<TextView>(R.id.tvHour).text)
        done(sheet)
        assertEquals(main.get().getString(R.string.err_title_empty), title(sheet).error)

        title(sheet).setText("Meet")
        done(sheet)
        waitForToast("The appointment was sent")
        // 01:05 at +03:30 on the picked day is 21:35 UTC on the day before
        val saved = serverEvents(partner)["Meet"]!!
        // Seconds are not checked, only the minute the conversion gives.
        assertTrue(saved["expire_at"].asString, saved["expire_at"].asString.startsWith("2031-05-19 21:35:"))
        // The partner has not answered yet.
        assertFalse(saved["accepted"].asBoolean)
        row(list, "Meet")
    }

    @Test
    fun partnerAcceptsOneAppointmentAndRejectsAnother() {
        val (me, partner) = couple()
        val later = nowUtc().plusDays(2)
        addAppointment(partner, "Cinema", later)
        addAppointment(partner, "Museum", later.plusHours(1))
        val main = openCalendar(me)
        val list = eventList(main.get())

        row(list, "Cinema").findViewById<View>(R.id.linData).performClick()
        var detail = shown<FrgAppointmentDetail>(list, "app_detail")
        detail.requireView().findViewById<View>(R.id.btnAccept).performClick()
        waitForToast("Accepted")
        TestSupport.waitFor { !detail.isAdded }
        // The partner's stored appointment is now accepted.
        assertTrue(serverEvents(partner)["Cinema"]!!["accepted"].asBoolean)

        row(list, "Museum").findViewById<View>(R.id.linData).performClick()
        detail = shown(list, "app_detail")
        detail.requireView().findViewById<View>(R.id.btnReject).performClick()
        waitForToast("Declined")
        TestSupport.waitFor { !detail.isAdded }
        // A declined appointment is gone from the partner's list on the server.
        assertFalse(serverEvents(partner).containsKey("Museum"))
    }

    @Test
    fun creatorDeletesAnAppointmentAndLongPressesDeleteEventsOneAfterAnother() {
        val (me, partner) = couple()
        addAppointment(me, "Lunch", nowUtc().plusDays(2))
        addEvent(partner, "Concert", nowUtc().plusDays(9))
        addEvent(me, "Gig", nowUtc().plusDays(10))
        val main = openCalendar(me)
        val list = eventList(main.get())

        row(list, "Lunch").findViewById<View>(R.id.linData).performClick()
        val detail = shown<FrgAppointmentDetail>(list, "app_detail")
        // For the appointment's creator the reject button opens a delete confirmation rather than
        // declining it.
        detail.requireView().findViewById<View>(R.id.btnReject).performClick()
        shown<DialogConfirmAction>(detail, "dialogDelete").requireView().findViewById<View>(R.id.btnAccept).performClick()
        TestSupport.waitFor { !detail.isAdded && titles(list) == listOf("Concert", "Gig") }

        // the second delete takes the row's place after the first one's removal
        for (title in listOf("Concert", "Gig")) {
            // The first delete removes a row, so the second event's row is looked up again after
            // it, not kept from before.
            row(list, title).findViewById<View>(R.id.linData).performLongClick()
            shown<DialogConfirmAction>(list, "dialogDelete").requireView().findViewById<View>(R.id.btnAccept).performClick()
            TestSupport.waitFor { !titles(list).contains(title) }
        }
        assertTrue(titles(list).isEmpty())
        // The partner's list is empty too, so the deletes reached the server for the partner's
        // event as well as mine.
        assertTrue(serverEvents(partner).isEmpty())
    }

    @Test
    fun anExpiredOneOffEventDoesNotOpenAndOneWithoutAnIdIsNotDeleted() {
        val (me, partner) = couple()
        addEvent(partner, "Old", LocalDateTime.of(2021, 3, 4, 5, 6))
        val main = openCalendar(me)
        val list = eventList(main.get())

        row(list, "Old").findViewById<View>(R.id.linData).performClick()
        // A one-off event past its date only shows this toast; no detail sheet opens for it.
        waitForToast(main.get().getString(R.string.expiredEvent))
        assertNull(list.childFragmentManager.findFragmentByTag("app_detail"))
        // nothing waits for an answer: no dot on the calendar tab
        main.pause().resume()
        assertEquals(View.GONE, main.get().findViewById<View>(R.id.imgNotificationOfCalendar).visibility)

        // an entry the server gave no id
        App.eventList.add(0, MdlEvent(id = null, title = "Draft", type = MdlEvent.EVENT_TYPE, remind_every_year = null,
            expire_at_time_stamp = nowUtc().plusDays(1).toEpochSecond(ZoneOffset.UTC)))
        // Rebuilds the rows from App.eventList without asking the server, so the inserted Draft
        // shows first.
        list.loadEvents()
        row(list, "Draft").findViewById<View>(R.id.linData).performLongClick()
        shown<DialogConfirmAction>(list, "dialogDelete").requireView().findViewById<View>(R.id.btnAccept).performClick()
        // Deleting an entry without an id is refused with a toast after the confirmation, and both
        // rows stay in their order.
        waitForToast(main.get().getString(R.string.you_cant_remove_event))
        assertEquals(listOf("Draft", "Old"), titles(list))
    }
}
