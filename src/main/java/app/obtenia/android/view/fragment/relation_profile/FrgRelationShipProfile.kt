/*
 * Lets the user pick a relationship start date, shows it in year, month and day fields, and sends
 * it to the server. The picker depends on Constant.currentAppLangRegion: "fa" opens a Persian date
 * picker, any other value opens a MaterialDatePicker. Both pickers write the same Gregorian
 * "yyyy-MM-dd" string into userRelationDate. The save handler turns that string into a seconds
 * timestamp and passes it to updateRelationDate. On a true status, updateRelationDate calls
 * delegate.onBack and raises Constant.needToRefreshProfile.
 */
package app.obtenia.android.view.fragment.relation_profile

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.dao.api.ApiBase
import app.obtenia.android.dao.api.ApiDelegates
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.dao.entity.ResponsePublic
import app.obtenia.android.databinding.FragmentRelationShipProfileBinding
import app.obtenia.android.helper.CalendarTool
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.fragment.base.DialogConfirmHelp
import app.obtenia.android.view.fragment.base.FragmentBase

import com.google.android.material.datepicker.MaterialDatePicker
import com.google.gson.Gson
import com.microsoft.appcenter.analytics.Analytics

import ir.hamsaa.persiandatepicker.PersianDatePickerDialog

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import retrofit2.Call

class FrgRelationShipProfile : FragmentBase() {


    /**
     * Holds the chosen Gregorian date as "yyyy-MM-dd", either loaded from stored user data or set
     * by a picker. Empty means no date is chosen yet, and save then refuses to send anything.
     */
    private var userRelationDate: String = ""

    companion object {
        /**
         * The delegate is set only here. It is lateinit, so a fragment created another way throws
         * UninitializedPropertyAccessException on the first back or save click.
         */
        fun newInstance(interaction: Interaction): FrgRelationShipProfile {
            val frgRelationShipProfile = FrgRelationShipProfile()
            frgRelationShipProfile.delegate = interaction
            return frgRelationShipProfile
        }
    }

    interface Interaction {
        fun onBack()
    }

    lateinit var delegate: Interaction
    private lateinit var binding: FragmentRelationShipProfileBinding


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.fragment_relation_ship_profile, container, false)

        binding = FragmentRelationShipProfileBinding.bind(view)

        Analytics.trackEvent(App.versionCode + "relation-profile")

        binding.toolbarImgBack.setOnClickListener { delegate.onBack() }
        binding.btnSave.setOnClickListener { delegate.onBack() }
        binding.imgInfo.setOnClickListener {
            var txt =
                if (Constant.currentAppLangRegion == "fa") getString(R.string.help_releation_FA) else getString(
                    R.string.help_releation_EN
                )
            DialogConfirmHelp.newInstance(txt, object : DialogConfirmHelp.Interaction {
                override fun onAccept() {

                }
            }).show(childFragmentManager, "dialogConfirmHelp")
        }
        binding.btnSave.setOnClickListener {
            // An empty date shows an error toast and makes no network call.
            if (userRelationDate.isEmpty()) {
                showToast(getString(R.string.err_no_select_rel))
                return@setOnClickListener
            }
            // The Locale.ENGLISH pattern matches the string that the pickers and the stored data
            // produce. Parsing gives the start of that day.
            val utcFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            val date: Date? = utcFormat.parse(userRelationDate)

            val cal: Calendar = Calendar.getInstance(Locale.ENGLISH)
            cal.time = date
            // The clock is set to 12:00, and seconds and milliseconds stay zero from the parse.
            // The zone is then switched to UTC before the time is read back.
            cal[Calendar.HOUR_OF_DAY] = 12
            cal[Calendar.MINUTE] = 0
            cal.timeZone = TimeZone.getTimeZone("UTC")

            // The server gets whole seconds as a string. For example, 1579089600000 ms is sent as
            // "1579089600".
            updateRelationDate(time = (cal.time.time / 1000).toString())
        }

        val sp =
            SharedPreferencesHelper(requireContext()).currentUserData
        // A stored date is expected in "yyyy-MM-dd" form. A value with fewer than three
        // "-"-separated parts would throw when s[1] or s[2] is read.
        if (sp?.relation?.relation_date != null) {
            userRelationDate = sp.relation.relation_date
            val s = userRelationDate.split("-")
            binding.edtYear.setText(s[0])
            binding.edtMonth.setText(s[1])
            binding.edtDay.setText(s[2])
        }

        // The title string is chosen by the same language check that picks the date picker.
        if (Constant.currentAppLangRegion == "fa") {
            binding.tvTitle.text = getString(R.string.enter_your_relationship_start_date_fa)
        } else {
            binding.tvTitle.text = getString(R.string.enter_your_relationship_start_date)

        }


        // The date row, the three fields and the calendar icon all open the same picker, so a date
        // can only be set through a picker.
        binding.linDate.setOnClickListener { openCalendar() }
        binding.edtYear.setOnClickListener { openCalendar() }
        binding.edtMonth.setOnClickListener { openCalendar() }
        binding.edtDay.setOnClickListener { openCalendar() }
        binding.imgCalendar.setOnClickListener { openCalendar() }

        return view
    }

    /**
     * Shows the picker for the current language. Its selection listener updates both
     * userRelationDate and the three text fields, and the saved value is read from
     * userRelationDate.
     */
    private fun openCalendar() {
        if (Constant.currentAppLangRegion == "fa") {

            // Years are limited by setMinYear and setMaxYear in the picker's own calendar. The
            // picker is shown as a bottom sheet with a today button.
            val picker =
                PersianDatePickerDialog(requireActivity()).setPositiveButtonString(getString(R.string.global_ok))
                    .setNegativeButton(getString(R.string.cancel))
                    .setTodayButton(getString(R.string.today)).setTodayButtonVisible(true)
                    .setMinYear(1360).setMaxYear(-1)
                    .setActionTextColor(Color.GRAY).setTitleType(2)
                    .setShowInBottomSheet(true).setListener(object :
                        ir.hamsaa.persiandatepicker.api.PersianPickerListener {
                        override fun onDateSelected(persianPickerDate: ir.hamsaa.persiandatepicker.api.PersianPickerDate) {
                            // Only the picked date's Gregorian fields are used, zero-padded to two
                            // digits. For example, year 2021, month 3, day 7 gives "2021-03-07",
                            // so the stored form is the same in both languages.
                            var shamsiDate = persianPickerDate.gregorianYear.toString() + "-" +
                                    String.format(
                                        "%02d",
                                        persianPickerDate.gregorianMonth
                                    ) + "-" + String.format(
                                "%02d",
                                persianPickerDate.gregorianDay
                            )
                            userRelationDate = shamsiDate
                            binding.edtYear.setText(shamsiDate.split("-")[0])
                            binding.edtMonth.setText(shamsiDate.split("-")[1])
                            binding.edtDay.setText(shamsiDate.split("-")[2])
                        }

                        override fun onDismissed() {

                        }
                    })
            // With a date already chosen, CalendarTool converts the Gregorian parts to Iranian
            // ones so the picker opens on that day. Without one, the picker's own initial date is
            // used.
            if (userRelationDate.isNotEmpty()) {
                var calTool = CalendarTool()
                calTool.setGregorianDate(
                    userRelationDate.split("-")[0].toInt(),
                    userRelationDate.split("-")[1].toInt(),
                    userRelationDate.split("-")[2].toInt()
                )
                picker.setInitDate(calTool.iranianYear, calTool.iranianMonth, calTool.iranianDay)
            }
            picker.show()

        } else {
            // The preselection is today, given as UTC milliseconds at the start of the day.
            val picker = MaterialDatePicker.Builder.datePicker()
                .setTitleText("Select Date")
                .setSelection(MaterialDatePicker.todayInUtcMilliseconds())
                .build()
            picker.addOnPositiveButtonClickListener {
                val cal = CalendarTool()
                // The selection arrives in milliseconds. CalendarTool takes it and returns the
                // Gregorian fields, which are formatted the same way as in the Persian branch.
                cal.setTimeStamp(it)
                var shamsiDate = cal.gregorianYear.toString() + "-" +
                        String.format("%02d", cal.gregorianMonth) + "-" +
                        String.format("%02d", cal.gregorianDay)
                userRelationDate = shamsiDate
                binding.edtYear.setText(shamsiDate.split("-")[0])
                binding.edtMonth.setText(shamsiDate.split("-")[1])
                binding.edtDay.setText(shamsiDate.split("-")[2])
            }
            picker.addOnNegativeButtonClickListener {
            }


            picker.show(childFragmentManager, "tag")
        }
    }

    /**
     * Sends the timestamp through retrofitService and handles the four ApiBase callbacks. The
     * loading indicator shown first is hidden only in onResult.
     */
    private fun updateRelationDate(time: String) {
        showLoading()
        val call: Call<Any> = retrofitService.updateRelationDate(time)
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(data: Any) {
                // The untyped response body is converted to a JSON tree and read back as
                // ResponsePublic, so a body that is not a JSON object throws here.
                val rawResponse: String =
                    Gson().toJsonTree(data).asJsonObject.toString()
                val responsePublic: ResponsePublic =
                    Gson().fromJson(rawResponse, ResponsePublic::class.java)
                // On a true status the screen closes and the profile refresh flag is set. On a
                // false status the server's message is shown and the user stays on this screen.
                if (responsePublic.status) {
                    delegate.onBack()
                    Constant.needToRefreshProfile = true
                } else {
                    showToast(responsePublic.message)
                }
            }

            override fun onFailed(message: String) {
                showToast(message)
            }

            override fun onLogOut() {
                logOut()
            }

            // Only this callback hides the loading indicator, whatever the outcome of the call.
            override fun onResult(resultCode: Int) {
                hideLoading()
            }

        })

    }


}
