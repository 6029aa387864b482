/*
 * Shows the signed-in user's mails in a list that can be filtered by sender, and lets the user
 * open, delete or compose a mail. mailList holds every mail from the last server fetch, and
 * mailListFiltered is the subset the adapter displays. The three tab listeners rebuild
 * mailListFiltered from mailList. loadMailList replaces both lists and resets the view to the All
 * tab. deleteEvent removes one mail from both lists once the server confirms the deletion.
 */
package app.obtenia.android.view.fragment.mail

import android.content.Intent
import android.os.Bundle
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
import app.obtenia.android.dao.entity.MdlMail
import app.obtenia.android.dao.entity.ResponsePublic
import app.obtenia.android.databinding.FragmentLovelyMailBinding
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.activity.ActivityContainer
import app.obtenia.android.view.fragment.base.DialogConfirmAction
import app.obtenia.android.view.fragment.base.DialogConfirmHelp
import app.obtenia.android.view.fragment.base.FragmentBase
import com.google.gson.Gson
import com.microsoft.appcenter.analytics.Analytics

class FrgLovelyMail : FragmentBase() {
    private lateinit var binding: FragmentLovelyMailBinding
    /**
     * Only newInstance assigns this field, so a fragment built any other way throws when the back
     * arrow is tapped.
     */
    lateinit var delegate: Interaction

    /**
     * This same ArrayList instance is handed to AdapterMail. Every filter clears it and refills it
     * in place instead of reassigning it, so the adapter keeps seeing the current contents.
     */
    var mailListFiltered: ArrayList<MdlMail> = ArrayList()
    /**
     * Holds the full server result and is the only source the tab filters read from.
     */
    var mailList: ArrayList<MdlMail> = ArrayList()
    lateinit var adapterMail: AdapterMail

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_lovely_mail, container, false)
        binding = FragmentLovelyMailBinding.bind(view)

        // The event name is prefixed with App.versionCode, so counts are kept apart for each app
        // build.
        Analytics.trackEvent("${App.versionCode}lovely-mail")

        binding.toolbarImgBack.setOnClickListener {
            delegate.onBack()
        }

        binding.imgInfo.setOnClickListener {
            // Chooses the Farsi help text when Constant.currentAppLangRegion is "fa" and the
            // English text for any other region.
            DialogConfirmHelp.newInstance(
                if (Constant.currentAppLangRegion == "fa") getString(R.string.helpMailFa) else getString(
                    R.string.helpMailEn
                ), object : DialogConfirmHelp.Interaction {
                    override fun onAccept() {

                    }
                }).show(childFragmentManager, "dialogConfirmHelp")
        }

        // Restores every fetched mail and moves the selected background to the All tab.
        binding.tabAll.setOnClickListener {
            binding.tabMe.background = null
            binding.tabPartner.background = null
            binding.tabAll.background = ContextCompat.getDrawable(requireContext(), R.drawable.tab_mail_selected)

            mailListFiltered.clear()
            mailListFiltered.addAll(mailList)
            adapterMail.notifyDataSetChanged()
        }

        binding.tabMe.setOnClickListener {
            val username = App.currentUserData!!.username
            binding.tabMe.background = ContextCompat.getDrawable(requireContext(), R.drawable.tab_mail_selected)
            binding.tabPartner.background = null
            binding.tabAll.background = null

            mailListFiltered.clear()
            // Keeps only mails whose sender username matches the current user. sender is forced
            // non-null, so a mail without a sender throws here.
            mailListFiltered.addAll(mailList.filter { it.sender!!.username == username })
            adapterMail.notifyDataSetChanged()
        }

        binding.tabPartner.setOnClickListener {
            // Uses the partner's username when App.currentUserData has a partner, and an empty
            // string otherwise.
            val username = if (App.currentUserData!!.partner != null) App.currentUserData!!.partner!!.username else ""
            binding.tabMe.background = null
            binding.tabPartner.background = ContextCompat.getDrawable(requireContext(), R.drawable.tab_mail_selected)
            binding.tabAll.background = null

            mailListFiltered.clear()
            mailListFiltered.addAll(mailList.filter { it.sender!!.username == username })
            adapterMail.notifyDataSetChanged()
        }

        // adapterMail is lateinit. The tab listeners above only read it when tapped, and a tap can
        // only happen after this assignment has run.
        adapterMail = AdapterMail(requireContext(), mailListFiltered, object : AdapterMail.Interaction {
            override fun onClick(item: MdlMail, position: Int) {
                // The selected mail reaches the detail sheet only through this shared Constant
                // field, because newInstance takes just the callback.
                Constant.currentMailForDetail = item
                FrgNewLovelyMailDetail.newInstance(object : FrgNewLovelyMailDetail.Interaction {

                    override fun onBack() {

                    }
                }).show(childFragmentManager, "fragmentLovelyMailDetail")
            }

            override fun onLongClick(item: MdlMail, position: Int) {
                DialogConfirmAction.newInstance(
                    getString(R.string.are_you_sure_delete_mail),
                    getString(R.string.cancel),
                    getString(R.string.delete),
                    object : DialogConfirmAction.Interaction {
                        override fun onAccept() {
                            // The id is passed as a string, and deleteEvent matches rows by id
                            // rather than by the tapped position.
                            deleteEvent(item.id.toString(), position)
                        }

                        override fun onRefuse() {

                        }

                    }
                ).show(childFragmentManager, "dialogDelete")
            }

        })

        binding.recyclerMail.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerMail.adapter = adapterMail

        binding.fabNewMail.setOnClickListener {
            // Users without an active package are offered an upgrade instead
            if (App.currentUserData != null && !App.currentUserData!!.has_active_package!!) {
                DialogConfirmAction.newInstance(
                    getString(R.string.upgradePlaylistError),
                    getString(R.string.cancel),
                    getString(R.string.charge_now),
                    object : DialogConfirmAction.Interaction {
                        override fun onAccept() {
                            startActivity(
                                Intent(requireContext(), ActivityContainer::class.java)
                                    .putExtra("page", Constant.Pages.PAGE_PRO_ACCOUNT)
                            )
                        }

                        override fun onRefuse() {

                        }

                    }
                ).show(childFragmentManager, "dialogPayment")
                return@setOnClickListener
            }
            FrgLovelyMailNew.newInstance(object : FrgLovelyMailNew.Interaction {
                override fun onBack() {

                }

                // Reloads the list after a mail is sent, which also moves the view back to the All
                // tab.
                override fun onDone() {
                    loadMailList()
                }
            }).show(childFragmentManager, "fragmentLovelyMailNew")
        }

        binding.swipe.setOnRefreshListener {
            loadMailList()
        }

        loadMailList()

        return view
    }

    /**
     * showLoading is paired with hideLoading in onResult, so the loading indicator is cleared on
     * success and on failure alike.
     */
    fun deleteEvent(id: String, position: Int) {
        showLoading()

        ApiBase().execute(retrofitService.deleteMail(id), object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(data: Any) {
                // data arrives as an untyped Any. It is turned into a JSON tree and then parsed
                // into ResponsePublic to read status and message.
                val response = Gson().toJsonTree(data).asJsonObject.toString()
                val status = Gson().fromJson(response, ResponsePublic::class.java)

                if (status.status) {
                    showToast(status.message)

                    // The mail is looked up by id in mailListFiltered, the list the adapter shows. It
                    // is also dropped from mailList so that switching tabs cannot bring it back.
                    val index = mailListFiltered.indexOfFirst { it.id.toString() == id }
                    // indexOfFirst returns -1 when the deleted mail is hidden by the current tab.
                    // In that case only mailList changes and the adapter is not notified.
                    if (index >= 0) {
                        mailListFiltered.removeAt(index)
                        adapterMail.notifyItemRemoved(index)
                    }
                    mailList.removeAll { it.id.toString() == id }
                } else {
                    showToast(status.message)
                }
            }

            override fun onFailed(errorMessage: String) {
                showToast(errorMessage)
            }

            override fun onLogOut() {
                logOut()
            }

            override fun onResult(code: Int) {
                hideLoading()
            }
        })
    }

    override fun onResume() {
        super.onResume()

        // The tab labels come from the user data stored in SharedPreferencesHelper, not from
        // App.currentUserData, and they are refreshed on every resume.
        val appData = SharedPreferencesHelper(requireContext()).currentUserData

        binding.tabMe.text = appData!!.username
        if (appData.partner != null) {
            binding.tabPartner.text = appData.partner!!.username
            binding.tabMe.visibility = View.VISIBLE
            binding.tabPartner.visibility = View.VISIBLE
        } else {
            binding.tabMe.visibility = View.GONE
            binding.tabPartner.visibility = View.GONE
        }


        // The help is tied to the key "help_mail" and anchored to the new-mail button.
        Constant.showHelp(
            "help_mail", requireActivity(), getString(R.string.helpMailFa), getString(R.string.helpMailEn),
            binding.fabNewMail
        ) { }
    }

    fun loadMailList() {
        // Clears any music or wallpaper picked for an earlier mail before the list is fetched
        // again.
        Constant.currentSelectedMusicForMail = null
        Constant.currentSelectedWallpaperForMail = null

        // The refresh spinner is turned on here and turned off in onResult, so a manual swipe and
        // a programmatic reload share the same indicator.
        binding.swipe.isRefreshing = true

        ApiBase().execute(retrofitService.getMailList(), object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(data: Any) {
                val response = Gson().toJsonTree(data).asJsonObject.toString()
                // Expects a body shaped like {"status": true, "message": "...", "data": {"mails":
                // [...]}}. The mails array becomes resMailList.data.mails.
                val resMailList = Gson().fromJson(response, ResponseMailList::class.java)

                // Both lists are cleared and refilled from the response, and the filtered list is
                // reset to every mail with the All tab highlighted.
                binding.tabMe.background = null
                binding.tabPartner.background = null
                binding.tabAll.background = ContextCompat.getDrawable(binding.root.context, R.drawable.tab_mail_selected)
                mailList.clear()
                mailListFiltered.clear()
                mailList.addAll(resMailList.data.mails)
                mailListFiltered.addAll(mailList)
                // A full notifyDataSetChanged is used because both lists were replaced in one
                // step.
                adapterMail.notifyDataSetChanged()
            }

            override fun onFailed(errorMessage: String) {
                showToast(errorMessage)
            }

            override fun onLogOut() {
                logOut()
            }

            override fun onResult(code: Int) {
                binding.swipe.isRefreshing = false
            }
        })
    }

    /**
     * Lets the host react when the toolbar back arrow is tapped.
     */
    interface Interaction {
        fun onBack()
    }

    companion object {
        /**
         * Sets the delegate directly on the new fragment, so it is not kept in the fragment's
         * arguments.
         */
        fun newInstance(interaction: Interaction): FrgLovelyMail {
            val fragment = FrgLovelyMail()
            fragment.delegate = interaction
            return fragment
        }

        /**
         * Gson fills these fields by their names from the list response. status defaults to false
         * when the field is missing.
         */
        data class ResponseMailList(
            var status: Boolean = false,
            val message: String,
            val data: ResponseMailListData
        )

        data class ResponseMailListData(
            val mails: ArrayList<MdlMail>
        )
    }
}
