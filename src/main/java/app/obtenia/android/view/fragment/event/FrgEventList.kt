/*
 * Shows the user's events and appointments as a list, with events that have not expired first and
 * expired ones after them. Data comes from the server in getEventList into the shared
 * App.eventList, and loadEvents then rebuilds eventListFiltered, the list handed to the adapter,
 * from it. Tapping an item opens a detail sheet, a long press confirms and then deletes through
 * the API, and the speed dial opens creation sheets; all of these call getEventList again when
 * they close or refresh. The binding and adapter exist only between onCreateView and
 * onDestroyView, so most network callbacks check isAdded, and sometimes _binding, before touching
 * views. A refresh also runs when the page becomes visible, if two hours have passed or
 * Constant.needToRefreshEvent is set.
 */
package app.obtenia.android.view.fragment.event

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.dao.api.ApiBase
import app.obtenia.android.dao.api.ApiDelegates
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.dao.entity.MdlEvent
import app.obtenia.android.dao.entity.ResponsePublic
import app.obtenia.android.databinding.FragmentEventListBinding
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.activity.ActivityContainer
import app.obtenia.android.view.fragment.base.DialogConfirmAction
import app.obtenia.android.view.fragment.base.DialogConfirmHelp
import app.obtenia.android.view.fragment.base.FragmentBase

import com.google.gson.Gson
import com.leinardi.android.speeddial.SpeedDialActionItem
import com.leinardi.android.speeddial.SpeedDialView
import com.microsoft.appcenter.analytics.Analytics

class FrgEventList : FragmentBase() {

    /**
     * Nullable backing field for the view binding; the binding getter throws once this is null, so
     * views may only be reached between onCreateView and onDestroyView.
     */
    private var _binding: FragmentEventListBinding? = null
    private val binding: FragmentEventListBinding
        get() = _binding!!

    private var adapterEvent: AdapterEvent? = null
    /**
     * Declared val and only changed in place with clear, addAll and removeAt; this same instance
     * is the one passed to AdapterEvent.
     */
    private val eventListFiltered: ArrayList<MdlEvent> = ArrayList()
    /**
     * Set by newInstance; reading it on an instance made any other way throws
     * UninitializedPropertyAccessException.
     */
    lateinit var delegate: Interaction
    /**
     * Stops the adapter from being built twice for one view; onDestroyView resets it so the next
     * view gets a new adapter.
     */
    private var isAdapterInitialized = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEventListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        // Initialize adapter safely with context check
        safeInitializeAdapter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding and adapter belong to the destroyed view, so they are dropped, and the flag
        // is cleared so the next view builds its own adapter.
        _binding = null
        adapterEvent = null
        isAdapterInitialized = false
    }

    /**
     * Builds the adapter at most once per view and attaches it to the RecyclerView. It is called
     * from onViewCreated, onResume and loadEvents; if construction throws, the flag stays false so
     * a later call retries.
     */
    private fun safeInitializeAdapter() {
        if (!isAdapterInitialized && isAdded && context != null) {
            try {
                adapterEvent = AdapterEvent(requireContext(), eventListFiltered, object : AdapterEvent.Interaction {
                    override fun onClick(item: MdlEvent, position: Int) {
                        // An expired item with no yearly reminder only shows a toast, while an
                        // expired item that has remind_every_year set still opens its detail.
                        if (item.expired == true && item.remind_every_year == null) {
                            showToast(getString(R.string.expiredEvent))
                        } else {
                            // The detail sheet gets its item through the shared
                            // Constant.currentEventForDetail, so the field is set before the sheet
                            // is shown.
                            Constant.currentEventForDetail = item
                            FrgAppointmentDetail.newInstance(object : FrgAppointmentDetail.Interaction {
                                override fun onRefresh() {
                                    getEventList()
                                }

                                override fun onBack() {}
                            }).show(childFragmentManager, "app_detail")
                        }
                    }

                    override fun onLongClick(item: MdlEvent, position: Int) {
                        DialogConfirmAction.newInstance(getString(R.string.are_you_sure_delete_event), getString(R.string.cancel), getString(R.string.delete), object : DialogConfirmAction.Interaction {
                            override fun onAccept() {
                                // Deletion needs both id and type, because the type picks which
                                // endpoint is called.
                                if (item.id != null && item.type != null) {
                                    // A type equal to "App\\Models\\Event" gives isEvent true and
                                    // the event endpoint; any other type uses the appointment
                                    // endpoint.
                                    deleteEvent(item.id.toString(), item.type == "App\\Models\\Event", position)
                                } else {
                                    showToast(getString(R.string.you_cant_remove_event))
                                }
                            }
                            override fun onRefuse() {}
                        }).show(childFragmentManager, "dialogDelete")
                    }
                })
                
                binding.recyclerEvents.layoutManager = LinearLayoutManager(requireContext())
                binding.recyclerEvents.adapter = adapterEvent
                isAdapterInitialized = true
                
                Log.d("FrgEventList", "Adapter initialized successfully")
            } catch (e: Exception) {
                Log.e("FrgEventList", "Failed to initialize adapter", e)
                isAdapterInitialized = false
            }
        }
    }

    private fun setupUI() {
        // Setup info button
        binding.imgInfo.setOnClickListener {
            // Region "fa" gets the helpEventFa text; every other region gets helpEventEn.
            val messageId = if (Constant.currentAppLangRegion == "fa") R.string.helpEventFa else R.string.helpEventEn
            DialogConfirmHelp.newInstance(getString(messageId), object : DialogConfirmHelp.Interaction {
                override fun onAccept() {}
            }).show(childFragmentManager, "dialogConfirmHelp")
        }

        // The event name joins the version code and "events", so version code 42 gives "42events".
        Analytics.trackEvent("${App.versionCode}events")

        // Setup speed dial
        setupSpeedDial()

        // Setup refresh
        binding.refreshView.setOnRefreshListener {
            getEventList()
        }
    }

    private fun setupSpeedDial() {
        // The two action ids, navEvent and navAppointment, are the values handleSpeedDialAction
        // matches on.
        binding.speedDial.addActionItem(
            SpeedDialActionItem.Builder(R.id.navEvent, R.drawable.ic_menu_calendar_fill)
                .setLabel(getString(R.string.newEvent))
                .setFabBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                .setFabImageTintColor(Color.WHITE)
                .create()
        )

        binding.speedDial.addActionItem(
            SpeedDialActionItem.Builder(R.id.navAppointment, R.drawable.ic_new_appointment)
                .setLabel(getString(R.string.newAppointment))
                .setFabBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                .setFabImageTintColor(Color.WHITE)
                .create()
        )

        binding.speedDial.setOnActionSelectedListener { actionItem ->
            if (App.currentUserData != null && !App.currentUserData!!.has_active_package!!) {
                showVipRequiredDialog()
            } else {
                handleSpeedDialAction(actionItem.id, binding.speedDial)
            }
            false
        }
    }

    private fun showVipRequiredDialog() {
        val message = if (Constant.currentAppLangRegion == "fa") {
            getString(R.string.upgradePlaylistErrorFa2)
        } else {
            getString(R.string.upgradePlaylistError)
        }
        
        // Accepting opens ActivityContainer on the pro account page; refusing does nothing.
        DialogConfirmAction.newInstance(
            message,
            getString(R.string.cancel),
            getString(R.string.charge_now),
            object : DialogConfirmAction.Interaction {
                override fun onAccept() {
                    startActivity(
                        Intent(requireContext(), ActivityContainer::class.java)
                            .putExtra("page", Constant.Pages.PAGE_PRO_ACCOUNT)
                    )
                }

                override fun onRefuse() {}
            }
        ).show(childFragmentManager, "dialogPayment")
    }

    /**
     * Each known action opens a creation sheet whose onBack refreshes the list from the server,
     * then closes the speed dial; any other id does nothing.
     */
    private fun handleSpeedDialAction(actionId: Int, speedDialView: SpeedDialView) {
        when (actionId) {
            R.id.navAppointment -> {
                FrgAppointmentNew.newInstance(object : FrgAppointmentNew.Interaction {
                    override fun onBack() {
                        getEventList()
                    }
                }).show(childFragmentManager, "fragmentAppointmentNew")
                speedDialView.close()
            }
            R.id.navEvent -> {
                FrgEventNew.newInstance(object : FrgEventNew.Interaction {
                    override fun onBack() {
                        getEventList()
                    }
                }).show(childFragmentManager, "fragmentEventNew")
                speedDialView.close()
            }
        }
    }

    /**
     * Sends the delete request for one event or appointment. The local lists change only after the
     * server answers with a true status, so a failed request leaves the list untouched.
     */
    fun deleteEvent(id: String, isEvent: Boolean, position: Int) {
        if (!isAdded) return
        
        // The loading indicator shown here is hidden in onResult.
        showLoading()
        val call = if (isEvent) retrofitService.deleteEvent(id) else retrofitService.deleteAppointment(id)
        
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                if (!isAdded) return
                
                // The untyped response is turned into a Gson tree and read back as ResponsePublic
                // to get its status and message.
                val json = Gson().toJsonTree(response).asJsonObject
                val rp = Gson().fromJson(json.toString(), ResponsePublic::class.java)

                if (rp.status) {
                    showToast(rp.message)
                    // The item is looked up by id and type once the server confirms, since the list
                    // may have changed meanwhile. Removing the last remaining item rebinds the whole
                    // list instead of animating one removal.
                    val index = eventListFiltered.indexOfFirst { it.id.toString() == id && (it.type == "App\\Models\\Event") == isEvent }
                    if (index >= 0) {
                        // The item also leaves the shared App.eventList, so a later loadEvents
                        // does not bring it back and updateNotificationStatus no longer counts it.
                        App.eventList.remove(eventListFiltered[index])
                        if (eventListFiltered.size > 1) {
                            eventListFiltered.removeAt(index)
                            adapterEvent?.notifyItemRemoved(index)
                        } else {
                            eventListFiltered.removeAt(index)
                            updateEventsUI()
                        }
                    }
                    // The notification flag is recomputed from the shortened App.eventList.
                    updateNotificationStatus()
                }
            }

            override fun onFailed(error: String) {
                if (isAdded) showToast(error)
            }

            override fun onLogOut() {
                if (isAdded) logOut()
            }

            override fun onResult(code: Int) {
                // Loading is hidden here, for success and failure alike, as long as the fragment
                // is still attached.
                if (isAdded) hideLoading()
            }
        })
    }

    /**
     * Rebuilds the visible list from App.eventList, putting items that have not expired before
     * expired ones and keeping each group in its original order. For example, [A expired, B, C
     * expired, D] becomes [B, D, A, C].
     */
    fun loadEvents() {
        if (!isAdded) {
            Log.w("FrgEventList", "loadEvents called when fragment not attached")
            return
        }

        try {
            // Ensure adapter is initialized
            if (!isAdapterInitialized) {
                // The adapter may not exist yet if this runs before the view was ready or after an
                // earlier construction failed.
                safeInitializeAdapter()
            }

            eventListFiltered.clear()

            val acceptedList = arrayListOf<MdlEvent>()
            val expiredList = arrayListOf<MdlEvent>()

            for (item in App.eventList) {
                if (item.expired) {
                    expiredList.add(item)
                } else {
                    acceptedList.add(item)
                }
            }

            eventListFiltered.addAll(acceptedList)
            eventListFiltered.addAll(expiredList)

            // The adapter is rebound before the notification flag is saved.
            updateEventsUI()
            updateNotificationStatus()
            
            Log.d("FrgEventList", "Events loaded successfully: ${eventListFiltered.size} events")
            
        } catch (e: Exception) {
            Log.e("FrgEventList", "Error loading events", e)
        }
    }

    private fun updateEventsUI() {
        // This can run from a network callback after the view is gone, so it checks _binding
        // before using any view.
        if (!isAdded || _binding == null) return
        
        adapterEvent?.notifyDataSetChanged()

        // The empty state is based on App.eventList, which after loadEvents and after a successful
        // delete holds the same items as eventListFiltered.
        if (App.eventList.isEmpty()) {
            binding.tvNoData.visibility = View.VISIBLE
            binding.recyclerEvents.visibility = View.GONE
        } else {
            binding.tvNoData.visibility = View.GONE
            binding.recyclerEvents.visibility = View.VISIBLE
        }
    }

    private fun updateNotificationStatus() {
        if (!isAdded) return
        
        try {
            // If App.context gives null, nothing is stored.
            val context = App.context.get() ?: return
            // The stored flag is true when any event in App.eventList has accepted false. An empty
            // list stores false.
            val hasNotification = App.eventList.any { !it.accepted }
            SharedPreferencesHelper(context).sharedPreferencesSave("event_count_notif", hasNotification)
        } catch (e: Exception) {
            Log.e("FrgEventList", "Error updating notification status", e)
        }
    }

    fun getEventList() {
        if (!isAdded) return
        
        // The refresh spinner starts here and is stopped in onResult.
        binding.refreshView.isRefreshing = true
        // The flag is cleared before the request is sent, so checkIfRefreshNeeded does not start
        // the same refresh again while this one is running.
        Constant.needToRefreshEvent = false

        val call = retrofitService.getEventList()
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                if (!isAdded) {
                    Log.w("FrgEventList", "getEventList onSuccess called when fragment not attached")
                    return
                }
                
                try {
                    val json = Gson().toJsonTree(response).asJsonObject
                    // Gson maps the response into ResponseEventList, whose data.events replaces
                    // the whole shared list.
                    val rp = Gson().fromJson(json.toString(), ResponseEventList::class.java)
                    
                    App.eventList.clear()
                    App.eventList.addAll(rp.data.events)
                    // loadEvents then copies the new shared list into the adapter's list and
                    // updates the empty state and notification flag.
                    loadEvents()
                } catch (e: Exception) {
                    Log.e("FrgEventList", "Error parsing event list response", e)
                    // A parsing failure only logs and shows a fixed toast.
                    if (isAdded) showToast("Error loading events")
                }
            }

            override fun onFailed(error: String) {
                if (isAdded) showToast(error)
            }

            override fun onLogOut() {
                if (isAdded) logOut()
            }

            override fun onResult(code: Int) {
                // The spinner is stopped only while the view still exists, since the binding
                // getter would throw after onDestroyView.
                if (isAdded && _binding != null) {
                    binding.refreshView.isRefreshing = false
                }
            }
        })
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // This page's visibility comes through setMenuVisibility. When it is shown, the help is
        // passed to Constant.showHelp under the key help_event, and the list is refreshed if one
        // is due.
        if (menuVisible && isAdded) {
            Constant.showHelp("help_event", requireActivity(), getString(R.string.helpEventFa), getString(R.string.helpEventEn), binding.speedDial) {}
            checkIfRefreshNeeded()
        }
    }

    private fun checkIfRefreshNeeded() {
        if (!isAdded) return
        
        try {
            val context = App.context.get() ?: return
            // With no stored time, the default is "now". The difference is then about 0, so only
            // needToRefreshEvent can trigger a refresh.
            val lastRefreshTime = SharedPreferencesHelper(context)
                .sharedPreferencesLoad("last_time_event_refresh", System.currentTimeMillis().toString())
                
            // The threshold is 1000 * 60 * 60 * 2 = 7,200,000 ms, which is two hours. With a
            // stored time of 1,000,000 and a current time of 8,300,000, the difference is
            // 7,300,000, so a refresh runs.
            if (System.currentTimeMillis() - lastRefreshTime.toLong() >= 1000 * 60 * 60 * 2 || 
                Constant.needToRefreshEvent) {
                getEventList()
            }
        } catch (e: Exception) {
            Log.e("FrgEventList", "Error checking refresh needed", e)
        }
    }

    override fun onResume() {
        super.onResume()
        // Ensure adapter is initialized when fragment resumes
        if (!isAdapterInitialized) {
            // This is another retry point for the adapter in case it was not built when the view
            // was created.
            safeInitializeAdapter()
        }
    }

    interface Interaction {
        fun onBack()
    }

    companion object {
        /**
         * Creates the fragment and sets its delegate, which is the only way the shown code fills
         * the lateinit field.
         */
        fun newInstance(delegate: Interaction): FrgEventList {
            return FrgEventList().apply {
                this.delegate = delegate
            }
        }

        /**
         * The shape of the event list response: a status, a message and data.events. Gson fills it
         * in getEventList.
         */
        data class ResponseEventList(
            var status: Boolean = false,
            val message: String,
            val data: ResponseEventListData
        )

        data class ResponseEventListData(
            val events: ArrayList<MdlEvent>
        )
    }
}
