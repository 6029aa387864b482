/*
 * Shows a full-height bottom sheet where the user picks a day and enters a title, then sends the
 * new event to the web service. When the dialog is shown, it is resized to the display height and
 * expanded. A tap on the date row or on any of its three fields opens a Persian or a Material date
 * picker, chosen by the app language. Either picker leaves a Gregorian "yyyy-MM-dd" string in
 * eventDate and fills the year, month and day fields. The done button checks eventDate and then
 * the title before createEvent sends the day with the current clock time in UTC; on success it
 * calls delegate.onBack and closes.
 */
package app.obtenia.android.view.fragment.event

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import app.obtenia.android.R
import app.obtenia.android.dao.api.ApiBase
import app.obtenia.android.dao.api.ApiDelegates
import app.obtenia.android.dao.entity.ResponsePublic
import app.obtenia.android.databinding.FragmentEventNewBinding
import app.obtenia.android.helper.CalendarTool
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.fragment.base.BottomSheetDialogBase

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.gson.Gson

import ir.hamsaa.persiandatepicker.PersianDatePickerDialog
import ir.hamsaa.persiandatepicker.api.PersianPickerDate
import ir.hamsaa.persiandatepicker.api.PersianPickerListener

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import retrofit2.Call

class FrgEventNew : BottomSheetDialogBase() {
    private lateinit var binding: FragmentEventNewBinding
    /**
     * Only newInstance sets this, so an instance built with the plain constructor has it unset;
     * the success path checks isInitialized before calling onBack.
     */
    lateinit var delegate: Interaction
    /**
     * Empty until a date is picked; afterwards it holds a Gregorian year, a two-digit month and a
     * two-digit day joined by "-", for example "year-03-05". The done check, openCalendar's preset
     * and createEvent all read it.
     */
    private var eventDate = ""

    interface Interaction {
        fun onBack()
    }

    companion object {
        fun newInstance(interaction: Interaction): FrgEventNew {
            val fen = FrgEventNew()
            fen.delegate = interaction
            return fen
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The resize waits until the dialog is shown, when its content views are in place.
        dialog.setOnShowListener { di: DialogInterface ->

            val bottomSheetDialog = di as BottomSheetDialog

            setupFullHeight(bottomSheetDialog)
        }
        // window!! throws if the dialog has no window at this point.
        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        return dialog
    }

    /**
     * Sets the Material sheet container to the full display height in pixels and forces
     * STATE_EXPANDED, so the sheet opens fully instead of at its peek height; bottomSheet!! throws
     * if the container is not found.
     */
    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout?
        val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet!!)
        val layoutParams = bottomSheet.layoutParams
        val windowHeight = getWindowHeight()
        // If the sheet has no layout params, the height is left as it is and only the expanded
        // state takes effect.
        if (layoutParams != null) {
            layoutParams.height = windowHeight
        }
        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * The context is cast to Activity, so this throws if the fragment is detached or hosted in a
     * context that is not an Activity.
     */
    private fun getWindowHeight(): Int {
        // Calculate window height for fullscreen use
        val displayMetrics = DisplayMetrics()
        (context as Activity?)!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_event_new, container, false)
        binding = FragmentEventNewBinding.bind(view)

        binding.toolbarImgBack.setOnClickListener {
            dismiss()
        }

        // The old title error is cleared first so it does not stay after the title is fixed. The
        // date is checked before the title, and a title of only spaces passes the check. The toast
        // is shown only while the sheet is visible.
        binding.toolbarImgDone.setOnClickListener {
            binding.edtTitle.error = null
            if (eventDate.isEmpty()) {
                if (isVisible) showToast(getString(R.string.err_no_select_eventDate))
                return@setOnClickListener
            }
            if (binding.edtTitle.text.toString().isEmpty()) {
                binding.edtTitle.error = getString(R.string.err_title_empty)
                return@setOnClickListener
            }
            createEvent()
        }

        binding.linDate.setOnClickListener {
            openCalendar()
        }

        binding.edtYear.setOnClickListener {
            openCalendar()
        }

        binding.edtMonth.setOnClickListener {
            openCalendar()
        }

        binding.edtDay.setOnClickListener {
            openCalendar()
        }

        return view
    }

    private fun openCalendar() {
        // Only the exact value "fa" picks the Persian dialog; every other value uses
        // MaterialDatePicker.
        if (Constant.currentAppLangRegion == "fa") {
            val datePickerDialog = PersianDatePickerDialog(requireActivity())
                .setPositiveButtonString(getString(R.string.global_ok))
                .setNegativeButton(getString(R.string.cancel))
                .setTodayButton(getString(R.string.today))
                .setTodayButtonVisible(true)
                .setActionTextColor(Color.GRAY)
                .setTitleType(2)
                .setShowInBottomSheet(true)
                .setListener(object : PersianPickerListener {
                    override fun onDateSelected(persianPickerDate: PersianPickerDate) {
                        // The Gregorian fields of the Persian pick are stored, so eventDate has
                        // the same format in both branches.
                        val year = persianPickerDate.gregorianYear
                        val month = String.format("%02d", persianPickerDate.gregorianMonth)
                        val day = String.format("%02d", persianPickerDate.gregorianDay)
                        eventDate =
                            "${year.toString()}-${month}-${day}"

                        // Splitting on "-" gives [year, MM, dd], so each field shows one part with
                        // the zero padding kept.
                        binding.edtYear.setText(eventDate.split("-")[0])
                        binding.edtMonth.setText(eventDate.split("-")[1])
                        binding.edtDay.setText(eventDate.split("-")[2])
                    }

                    override fun onDismissed() {

                    }
                })

            // On reopening, the last pick is converted back through CalendarTool so the Persian
            // dialog starts on it. With an empty eventDate the dialog uses its own default date.
            if (eventDate.length > 0) {
                val calendarTool = CalendarTool()
                calendarTool.setGregorianDate(
                    eventDate.split("-")[0].toInt(),
                    eventDate.split("-")[1].toInt(),
                    eventDate.split("-")[2].toInt()
                )
                datePickerDialog.setInitDate(
                    calendarTool.iranianYear,
                    calendarTool.iranianMonth,
                    calendarTool.iranianDay
                )
            }

            datePickerDialog.show()

        } else {
            // This branch always starts on today and ignores any earlier pick.
            val builder = MaterialDatePicker.Builder.datePicker()
            builder.setTitleText("Select Date") // set the title of the date picker
            builder.setSelection(MaterialDatePicker.todayInUtcMilliseconds()) // set the default selected date to today

            val picker = builder.build()

            // selection is the picked day in UTC milliseconds. It goes through CalendarTool and is
            // formatted with the same zero padding as the Persian branch.
            picker.addOnPositiveButtonClickListener { selection ->

                val calendarTool = CalendarTool()
                calendarTool.setTimeStamp(selection)

                val year = calendarTool.gregorianYear
                val month = String.format("%02d", calendarTool.gregorianMonth)
                val day = String.format("%02d", calendarTool.gregorianDay)

                eventDate =
                    "${year.toString()}-${month}-${day}"

                binding.edtYear.setText(eventDate.split("-")[0])
                binding.edtMonth.setText(eventDate.split("-")[1])
                binding.edtDay.setText(eventDate.split("-")[2])
            }
            picker.addOnNegativeButtonClickListener { }
            picker.show(childFragmentManager, "tag")
        }
    }

    private fun createEvent() {
        // Only the time of day is taken from the clock, at the moment of saving; the date part is
        // the picked day.
        val c = Calendar.getInstance()
        // String.format uses the default locale, whose digits may not be ASCII. Each part, and the
        // joined string, goes through Constant.convertToEnglishDigits before parsing with a
        // Locale.US pattern.
        val hour =
            Constant.convertToEnglishDigits(String.format("%02d", c[Calendar.HOUR_OF_DAY]))
        val min =
            Constant.convertToEnglishDigits(String.format("%02d", c[Calendar.MINUTE]))
        val sec =
            Constant.convertToEnglishDigits(String.format("%02d", c[Calendar.SECOND]))

        // The picked local day and the local time converted to UTC together, so the day moves with
        // the time: 07:20:09 on year-02-14 in a +13:00 zone gives "year-02-13 18:20:09".
        val utc = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        // The unzoned parser reads the string in the device's default time zone. parse throws
        // ParseException on malformed input, which relies on the done handler having rejected an
        // empty eventDate.
        val dateTime = utc.format(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(Constant.convertToEnglishDigits("$eventDate $hour:$min:$sec"))!!)

        val reminder = if (binding.chkRemind.isChecked) "1" else "0"

        // The loading indicator stays up until onResult calls hideLoading.
        showLoading()

        val webService = retrofitService
        val api = ApiBase()
        val call: Call<Any> = webService.setEvent(
            binding.edtTitle.text.toString(),
            binding.edtTitle.text.toString(),
            reminder,
            dateTime
        )
        api.execute(
            call,
            object : ApiDelegates.OnWebServicesResponse {
                override fun onResult(code: Int) {
                    hideLoading()
                }

                override fun onSuccess(response: Any) {
                    // The untyped response is turned into a Gson tree and re-read as
                    // ResponsePublic; asJsonObject throws if the body is not a JSON object.
                    val resp: ResponsePublic =
                        Gson().fromJson(Gson().toJsonTree(response).asJsonObject.toString(), ResponsePublic::class.java)

                    // A false status shows the server message and leaves the sheet open with its
                    // input. A true status also notifies the delegate and closes. Toasts are
                    // guarded by isVisible because the reply can arrive after the sheet has gone.
                    if (resp.status) {
                        if (isVisible) showToast(resp.message)
                        if (this@FrgEventNew::delegate.isInitialized) delegate.onBack()
                        dismiss()
                    } else {
                        if (isVisible) showToast(resp.message)
                    }
                }

                override fun onFailed(error: String) {
                    if (isVisible) showToast(error)
                }

                // Session expiry is handled by the base class logOut.
                override fun onLogOut() {
                    logOut()
                }
            }
        )
    }

}
