/*
 * Shows a full-height bottom sheet where the user picks a date, a time and a title, then sends
 * them as a new appointment. The date comes from a Persian picker or a Material picker, chosen by
 * Constant.currentAppLangRegion, and both store it in eventDate as Gregorian year-MM-dd; the time
 * picker fills eventHour. The done button checks date, then time, then title, and only when all
 * three are set does createEvent convert date and time to UTC and post them through the web
 * service. On a true status the caller's Interaction.onBack runs and the sheet closes; otherwise
 * the server message is shown and the sheet stays open.
 */
package app.obtenia.android.view.fragment.event

import android.app.Activity
import android.app.Dialog
import android.app.TimePickerDialog
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TimePicker
import app.obtenia.android.R
import app.obtenia.android.dao.api.ApiBase
import app.obtenia.android.dao.api.ApiDelegates
import app.obtenia.android.dao.api.WebServiceFactory
import app.obtenia.android.dao.entity.ResponsePublic
import app.obtenia.android.databinding.FragmentAppointmentNewBinding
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
import retrofit2.Call
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Holds the chosen date as Gregorian "year-MM-dd" and the chosen local time; the request gets the
 * two converted to UTC together.
 */
class FrgAppointmentNew : BottomSheetDialogBase() {
    private var eventDate: String = ""
    private var eventHour: String = ""

    companion object {
        /**
         * Create instances only through this factory: delegate is lateinit and is not restored
         * when the fragment is recreated, so other instances do not notify a caller on save.
         */
        fun newInstance(interaction: Interaction): FrgAppointmentNew {
            val fan = FrgAppointmentNew()
            fan.delegate = interaction
            return fan
        }
    }

    private lateinit var binding: FragmentAppointmentNewBinding
    lateinit var delegate: Interaction

    /**
     * Called once, after the server reports success and just before the sheet dismisses itself.
     */
    interface Interaction {
        fun onBack()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Sizing waits for the show callback, when the sheet's container view can be looked up.
        dialog.setOnShowListener { di ->
            val bottomSheetDialog = di as BottomSheetDialog
            setupFullHeight(bottomSheetDialog)
        }
        // Translucent status lets the dialog window draw under the status bar.
        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        return dialog
    }

    // Stretches the bottom sheet to the full window height and expands it
    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        // design_bottom_sheet is the Material container that BottomSheetBehavior is attached to,
        // so the height set here is the sheet's own.
        val bottomSheet = bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheet)
        val layoutParams = bottomSheet.layoutParams
        val windowHeight = windowHeight
        if (layoutParams != null) {
            layoutParams.height = windowHeight
        }
        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Height in pixels of the hosting activity's default display. It throws if the context is null
     * or is not an Activity.
     */
    private val windowHeight: Int
        get() {
            val displayMetrics = DisplayMetrics()
            (context as Activity?)!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
            return displayMetrics.heightPixels
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_appointment_new, container, false)
        binding = FragmentAppointmentNewBinding.bind(view)
        binding.toolbarImgBack.setOnClickListener {
            dismiss()
        }
        // Checks run date, then time, then title, and stop at the first gap, so only one message
        // shows at a time.
        binding.toolbarImgDone.setOnClickListener {
            // Clears a title error left from an earlier press, so it does not linger when an
            // earlier check fails first.
            binding.edtTitle.error = null
            if (eventDate.isEmpty()) {
                showToast(getString(R.string.err_no_select_appDate))
                return@setOnClickListener
            }
            if (eventHour.isEmpty()) {
                showToast(getString(R.string.err_no_select_appTime))
                return@setOnClickListener
            }
            if (binding.edtTitle.text.toString().isEmpty()) {
                binding.edtTitle.error = getString(R.string.err_title_empty)
                return@setOnClickListener
            }
            createEvent()
        }
        // The container and all three date fields open the same picker.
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
        binding.tvHour.setOnClickListener {
            // The picker opens at the current hour and minute in 24-hour mode, the true passed
            // when it is built.
            val cal = Calendar.getInstance()
            val timeSetListener = TimePickerDialog.OnTimeSetListener { timePicker: TimePicker, hour: Int, minute: Int ->
                val cal = Calendar.getInstance()
                cal[Calendar.HOUR_OF_DAY] = hour
                cal[Calendar.MINUTE] = minute
                // Minutes are not zero-padded: 14:05 gives "14:5".
                eventHour = cal[Calendar.HOUR_OF_DAY].toString() + ":" + cal[Calendar.MINUTE]
                binding.tvHour.text = eventHour
            }
            val timePickerDialog = TimePickerDialog(requireActivity(), timeSetListener, cal[Calendar.HOUR_OF_DAY], cal[Calendar.MINUTE], true)
            timePickerDialog.setTitle("Select Time")
            timePickerDialog.show()
        }
        return view
    }

    private fun openCalendar() {
        // Either branch stores the result as Gregorian, so createEvent never sees Iranian dates.
        if (Constant.currentAppLangRegion == "fa") {
            val datePicker = PersianDatePickerDialog(requireActivity())
                    .setPositiveButtonString(getString(R.string.global_ok))
                    .setNegativeButton(getString(R.string.cancel))
                    .setTodayButton(getString(R.string.today))
                    .setTodayButtonVisible(true)
                    .setActionTextColor(Color.GRAY)
                    .setTitleType(2)
                    .setShowInBottomSheet(true)
                    .setListener(object : PersianPickerListener {
                        // The Persian picker also reports Gregorian fields. Month and day are
                        // zero-padded, so month 3 and day 7 become "year-03-07".
                        override fun onDateSelected(persianPickerDate: PersianPickerDate) {
                            val year = persianPickerDate.gregorianYear
                            val month = "%02d".format(persianPickerDate.gregorianMonth)
                            val day = "%02d".format(persianPickerDate.gregorianDay)
                            eventDate = "$year-$month-$day"
                            // The three fields are read back from eventDate's parts: index 0 year,
                            // 1 month, 2 day.
                            binding.edtYear.setText(eventDate.split("-")[0])
                            binding.edtMonth.setText(eventDate.split("-")[1])
                            binding.edtDay.setText(eventDate.split("-")[2])
                        }

                        override fun onDismissed() {}
                    })
            // On reopening, the stored Gregorian date is turned into Iranian fields through
            // CalendarTool, so the picker starts on the earlier choice.
            if (eventDate.isNotEmpty()) {
                val calendarTool = CalendarTool()
                calendarTool.setGregorianDate(eventDate.split("-")[0].toInt(), eventDate.split("-")[1].toInt(), eventDate.split("-")[2].toInt())
                datePicker.setInitDate(calendarTool.iranianYear, calendarTool.iranianMonth, calendarTool.iranianDay)
            }
            datePicker.show()
        } else {
            // This picker always starts at today in UTC milliseconds, even when a date was picked
            // before.
            val datePicker = MaterialDatePicker.Builder.datePicker().setTitleText("Select Date").setSelection(MaterialDatePicker.todayInUtcMilliseconds()).build()
            datePicker.addOnPositiveButtonClickListener {
                val calendarTool = CalendarTool()
                // The selection arrives as a millisecond value, and its Gregorian fields are taken
                // from CalendarTool.
                calendarTool.setTimeStamp(it)
                val year = calendarTool.gregorianYear
                val month = "%02d".format(calendarTool.gregorianMonth)
                val day = "%02d".format(calendarTool.gregorianDay)
                eventDate = "$year-$month-$day"
                binding.edtYear.setText(eventDate.split("-")[0])
                binding.edtMonth.setText(eventDate.split("-")[1])
                binding.edtDay.setText(eventDate.split("-")[2])
            }
            // Cancel leaves eventDate and the fields unchanged.
            datePicker.addOnNegativeButtonClickListener {
            }
            datePicker.show(childFragmentManager, "tag")
        }
    }

    private fun createEvent() {
        val cal = Calendar.getInstance()
        // Seconds come from the clock at send time, zero-padded, since the pickers only give hours
        // and minutes.
        val seconds = "%02d".format(cal[Calendar.SECOND])
        // The picked local day and time converted to UTC together, so the day moves with the
        // time: 01:05 on year-03-07 in a +03:30 zone gives "year-03-06 21:35:42".
        val utc = SimpleDateFormat("yyyy-MM-dd H:m", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        // The "H:m" pattern parses unpadded input like "14:5". Parsing uses the device's default
        // zone and formatting uses UTC. The output hour and minute are not padded either, so 02:05
        // UTC comes out as "2:5:42".
        val dateStr = utc.format(SimpleDateFormat("yyyy-MM-dd H:m", Locale.US).parse(Constant.convertToEnglishDigits("$eventDate $eventHour"))!!) + ":$seconds"
        showLoading()
        val retrofitService: WebServiceFactory = retrofitService
        // The title text goes in both of the first two arguments, and the date string goes through
        // convertToEnglishDigits before it is sent.
        val call: Call<Any> = retrofitService.setAppointment(binding.edtTitle.text.toString(), binding.edtTitle.text.toString(), Constant.convertToEnglishDigits(dateStr))
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                // The untyped response is re-serialized through a Gson tree and read back as
                // ResponsePublic to get status and message.
                val result: String = Gson().toJsonTree(response).asJsonObject.toString()
                val rp: ResponsePublic = Gson().fromJson(result, ResponsePublic::class.java)
                if (rp.status) {
                    showToast(rp.message)
                    // The isInitialized check keeps an instance made without newInstance from
                    // throwing here.
                    if (this@FrgAppointmentNew::delegate.isInitialized) delegate.onBack()
                    dismiss()
                } else {
                    showToast(rp.message)
                }
            }

            override fun onFailed(error: String) {
                showToast(error)
            }

            override fun onLogOut() {
                logOut()
            }

            // The loading indicator shown before the call is hidden only from this callback, not
            // from onSuccess or onFailed.
            override fun onResult(code: Int) {
                hideLoading()
            }
        })
    }
}
