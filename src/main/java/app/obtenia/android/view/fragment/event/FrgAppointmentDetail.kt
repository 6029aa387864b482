/*
 * Shows the event stored in Constant.currentEventForDetail as a full-height bottom sheet. It picks
 * the titles, buttons and visible rows by two tests: whether the current user created the event,
 * and whether its type is the appointment model. onCreateDialog stretches the sheet once it is
 * shown, and onCreateView fills the views and wires the buttons to deleteEvent or acceptOrReject.
 * Both send a request through ApiBase and dismiss the sheet when the response status is true.
 * calcTimer writes the time left before expire_at_time_stamp and, for appointments, schedules
 * itself again each second while the fragment is visible.
 */
package app.obtenia.android.view.fragment.event

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.dao.api.ApiBase
import app.obtenia.android.dao.api.ApiDelegates
import app.obtenia.android.dao.entity.ResponsePublic
import app.obtenia.android.databinding.FragmentAppointmentDetailBinding
import app.obtenia.android.helper.CalendarTool
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.fragment.base.BottomSheetDialogBase
import app.obtenia.android.view.fragment.base.DialogConfirmAction
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import retrofit2.Call

class FrgAppointmentDetail : BottomSheetDialogBase() {
    private lateinit var binding: FragmentAppointmentDetailBinding

    /**
     * Set by newInstance; a successful deleteEvent calls onRefresh on it, so reading it before it
     * is set throws UninitializedPropertyAccessException.
     */
    lateinit var delegate: Interaction
    private var eventDate: String = ""


    /**
     * The host implements this; in this class only onRefresh is called, after a successful delete.
     */
    interface Interaction {
        fun onBack()
        fun onRefresh()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        // The resize waits for the show event because setupFullHeight looks up the sheet container
        // inside the shown dialog; the cast relies on the base class creating a BottomSheetDialog.
        dialog.setOnShowListener { d: DialogInterface ->
            val bottomSheetDialog = d as BottomSheetDialog
            setupFullHeight(bottomSheetDialog)
        }
        val window = dialog.window
        // window!! throws if the dialog has no window; the flag lets the sheet draw behind a
        // translucent status bar.
        window!!.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_appointment_detail, container, false)
        binding = FragmentAppointmentDetailBinding.bind(view)

        // A region value of "fa" selects the Fa string variants and any other value selects the
        // defaults; some branches below replace the top title again.
        val titleTop = if (Constant.currentAppLangRegion == "fa") getString(R.string.you_are_invited_to_an_appointmentFa) else getString(R.string.you_are_invited_to_an_appointment)
        val questionTitle = if (Constant.currentAppLangRegion == "fa") getString(R.string.areSureAppointmentFa) else getString(R.string.areSureAppointment)

        binding.tvTitleTop.setText(titleTop)

        binding.tvQuestion.setText(questionTitle)

        binding.toolbarImgBack.setOnClickListener { dismiss() }

        binding.tvTitle.setText(Constant.currentEventForDetail.title)
        // expire_at_time_stamp is in seconds and CalendarTool receives milliseconds, so 90 becomes
        // 90000.
        binding.tvDate.setText(CalendarTool().getFullTimeJustDate(Constant.currentEventForDetail.expire_at_time_stamp * 1000))
        binding.tvClock.setText(CalendarTool().getFullTimeJustHour(Constant.currentEventForDetail.expire_at_time_stamp * 1000))

        // Splits into four layouts: own appointment, own other event, someone else's appointment,
        // someone else's other event. App.currentUserData!! throws when no user is loaded.
        if ((Constant.currentEventForDetail.creator != null && Constant.currentEventForDetail.creator!!.username == App.currentUserData!!.username)) {
            // The escaped literal compares against the server type name with single backslashes.
            if (Constant.currentEventForDetail.type == "App\\Models\\Appointment") {
                // Single users see a generic partner label; otherwise partner!! must be non-null.
                val partnerName = if (App.currentUserData!!.single) getString(R.string.yourPartner) else App.currentUserData!!.partner!!.username
                val titleTop = if (Constant.currentAppLangRegion == "fa") getString(R.string.myAppointmentTitleFa, partnerName) else getString(R.string.myAppointmentTitle, partnerName)
                binding.tvTitleTop.setText(titleTop)
                // For the creator's own appointment, the accept button becomes Back and the reject
                // button becomes Delete, which asks for confirmation first.
                calcTimer(true)
                binding.btnAccept.setText(getString(R.string.back))
                binding.btnReject.setText(getString(R.string.delete))
                binding.btnAccept.setOnClickListener { dismiss() }
                binding.btnReject.setOnClickListener {
                    val dialogConfirmAction = DialogConfirmAction.newInstance(getString(R.string.are_you_sure_delete_event),
                            getString(R.string.cancel),
                            getString(R.string.delete),
                            object : DialogConfirmAction.Interaction {
                                override fun onRefuse() {

                                }

                                override fun onAccept() {
                                    // false routes deleteEvent to the appointment delete endpoint;
                                    // id!! throws if the event has no id.
                                    deleteEvent(Constant.currentEventForDetail.id!!.toString(), false)
                                }
                            })

                    dialogConfirmAction.show(childFragmentManager, "dialogDelete")
                }
                binding.tvLine.visibility = View.GONE
                binding.tvQuestion.visibility = View.GONE
            } else {
                // For the creator's own non-appointment event, the clock, send and question rows
                // are hidden and only a static day count is shown.
                val titleTop = if (Constant.currentAppLangRegion == "fa") getString(R.string.myEventTitleFa) else getString(R.string.myEventTitle)
                binding.tvTitleTop.setText(titleTop)
                binding.toolbarTvTitle.setText(getString(R.string.eventTitle))
                binding.linClock.visibility = View.GONE
                binding.linSend.visibility = View.GONE
                binding.tvLine.visibility = View.GONE
                binding.tvQuestion.visibility = View.GONE
                calcTimer(false)
            }
        } else {
            // An invitee keeps the layout's own button texts; each button sends accept or reject,
            // or shows a toast when the event has no id.
            if (Constant.currentEventForDetail.type == "App\\Models\\Appointment") {
                calcTimer(true)
                binding.btnReject.setOnClickListener {
                    if (Constant.currentEventForDetail.id != null) {
                        acceptOrReject(Constant.currentEventForDetail.id!!.toString(), false)
                    } else {
                        showToast(getString(R.string.you_cant_remove_event))
                    }
                }
                binding.btnAccept.setOnClickListener {
                    if (Constant.currentEventForDetail.id != null) {
                        acceptOrReject(Constant.currentEventForDetail.id!!.toString(), true)
                    } else {
                        showToast(getString(R.string.you_cant_remove_event))
                    }
                }
            } else {
                val titleTop = if (Constant.currentAppLangRegion == "fa") getString(R.string.eventHeaderFa) else getString(R.string.eventHeader)
                binding.tvTitleTop.setText(titleTop)
                binding.toolbarTvTitle.setText(getString(R.string.eventTitle))
                binding.linClock.visibility = View.GONE
                binding.linSend.visibility = View.GONE
                binding.tvLine.visibility = View.GONE
                binding.tvQuestion.visibility = View.GONE
                calcTimer(false)
            }
        }
        // The creator's own avatar comes from the current user data and other avatars come from
        // the event's creator. DiskCacheStrategy.NONE keeps the image out of Glide's disk cache,
        // and thumbnail(.3f) first shows a version at 30% size.
        if (App.currentUserData != null && Constant.currentEventForDetail.creator != null && App.currentUserData!!.username == Constant.currentEventForDetail.creator!!.username) {
            Glide.with(App.context.get()!!).load(App.currentUserData!!.profile_image)
                    .error(R.mipmap.ic_launcher2)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).thumbnail(.3f).into(binding.imgUserAvatar)
        } else {
            Glide.with(App.context.get()!!).load(Constant.currentEventForDetail.creator?.profile_image)
                    .error(R.mipmap.ic_launcher2)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).thumbnail(.3f).into(binding.imgUserAvatar)
        }
        return view
    }

    /**
     * Sets the sheet container to the full display height and forces the expanded state, so the
     * sheet opens fully rather than at its peek height.
     */
    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        val layoutParams = bottomSheet.layoutParams
        val windowHeight = windowHeight
        if (layoutParams != null) {
            layoutParams.height = windowHeight
        }
        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Casts the context to Activity, so it throws if the fragment is detached or hosted by a
     * non-Activity context; the value is the default display's pixel height.
     */
    private val windowHeight: Int
        get() {
            val displayMetrics = DisplayMetrics()
            (context as Activity?)!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
            return displayMetrics.heightPixels
        }

    /**
     * typeEvent true uses the event delete endpoint and false uses the appointment one; the only
     * call here passes false. A true status shows the message, tells the host to refresh and
     * closes the sheet. A false status only hides the loading indicator, which happens in onResult
     * rather than in onSuccess or onFailed.
     */
    internal fun deleteEvent(eventId: String, typeEvent: Boolean) {
        showLoading()
        val call: Call<Any>
        if (typeEvent) {
            call = retrofitService.deleteEvent(eventId)
        } else {
            call = retrofitService.deleteAppointment(eventId)
        }
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                // The untyped body is turned into a Gson tree and then into a string before being
                // parsed as ResponsePublic; asJsonObject throws if the body is not a JSON object.
                val rp: ResponsePublic = Gson().fromJson(Gson().toJsonTree(response).asJsonObject.toString(), ResponsePublic::class.java)
                if (rp.status) {
                    showToast(rp.message)
                    delegate.onRefresh()
                    dismiss()
                }
            }

            override fun onResult(code: Int) {
                hideLoading()
            }

            override fun onFailed(error: String) {
                showToast(error)
            }

            override fun onLogOut() {
                logOut()
            }
        })
    }

    /**
     * Works like deleteEvent but sends a status code to the appointment endpoint and does not call
     * delegate.onRefresh on success.
     */
    private fun acceptOrReject(appointmentId: String, accept: Boolean) {
        showLoading()
        val acceptAction = if (accept) "2" else "3" // accept = 2 , reject = 3
        val call: Call<Any> = retrofitService.acceptOrDeclineAppointment(appointmentId, acceptAction)
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                val rp: ResponsePublic = Gson().fromJson(Gson().toJsonTree(response).asJsonObject.toString(), ResponsePublic::class.java)
                if (rp.status) {
                    showToast(rp.message)
                    dismiss()
                }
            }

            override fun onResult(code: Int) {
                hideLoading()
            }

            override fun onFailed(error: String) {
                showToast(error)
            }

            override fun onLogOut() {
                logOut()
            }
        })
    }

    /**
     * Works in whole units by Long division. For 90061000 ms left, seconds is 90061, minutes 1501,
     * hours 25 and days 1, which shows as "1D 1:1:1" without zero padding. More than 10 days shows
     * only the day count. After expiry the values become negative because division truncates
     * toward zero.
     */
    private fun calcTimer(isTick: Boolean = false) {
        val leftMilliSeconds = Constant.currentEventForDetail.expire_at_time_stamp * 1000 - System.currentTimeMillis()
        val seconds = leftMilliSeconds / 1000
        val minutes = seconds / 60
        val hours = minutes / 60
        val days = hours / 24
        if (isTick) {
            if (days > 10) {
                binding.tvRemainDays.text = "$days Day"
            } else {
                binding.tvRemainDays.text = "${days}D ${hours % 24}:${minutes % 60}:${seconds % 60}"
            }
        } else {
            binding.tvRemainDays.text = "$days Day"
        }
        if (isTick) {
            // Refresh the countdown every second while the sheet is visible
            Handler(Looper.getMainLooper()).postDelayed({
                            // The visibility check runs when the delayed post fires, so the
                            // once-a-second chain stops after the sheet is hidden or dismissed.
                            if (isVisible)
                                calcTimer(isTick)
            }, 1000)
        }
    }

    companion object {
        /**
         * The delegate is assigned directly instead of through fragment arguments.
         */
        fun newInstance(interaction: Interaction): FrgAppointmentDetail {
            val frg = FrgAppointmentDetail()
            frg.delegate = interaction
            return frg
        }
    }
}
