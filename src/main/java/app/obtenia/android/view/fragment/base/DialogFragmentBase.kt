/*
 * Gives dialog fragments shared helpers: a loading dialog that is made once and shown in the child
 * fragment manager, toasts and logout through App, a network check, and a service client. onCreate
 * must run before retrofitService is used. isShowLoading, together with the dialog's isAdded
 * state, keeps showLoading from adding the loading dialog twice.
 */
package app.obtenia.android.view.fragment.base

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.obtenia.android.App
import app.obtenia.android.dao.api.WebServiceFactory
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class DialogFragmentBase : DialogFragment() {
    /**
     * Set by showLoading and cleared by hideLoading and changeLoadingText.
     */
    private var isShowLoading = false
    private var loadingDF: DialogLoading? = null
    lateinit var retrofitService: WebServiceFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createDialogs()
        // Reading this before onCreate throws, because the lateinit field is still unset.
        retrofitService = WebServiceFactory.create(requireActivity(), true)
    }

    /**
     * Builds the loading dialog once and keeps it on later calls; cancelling it goes through
     * hideLoading, so the flag is reset too.
     */
    private fun createDialogs() {
        loadingDF = if (loadingDF == null)
            DialogLoading.newInstance(object : DialogLoading.Interaction {
                override fun onCancel() {
                    hideLoading()

                }
            })
        else loadingDF
    }


    fun showLoading() {
        createDialogs()
        // Both checks must pass, so a second call while the dialog is already showing does
        // nothing.
        if (!loadingDF!!.isAdded && !isShowLoading) {
            loadingDF!!.show(childFragmentManager, "loading")
            isShowLoading = true
        }
    }

    fun showToast(txt: String) {
        // Toasts are skipped once the fragment is detached, which keeps requireActivity from
        // throwing.
        if (isAdded && context != null)
            App.getApp(requireActivity())
                .toaster(txt, requireActivity())
    }


    fun logOut() {
        App.getApp(requireActivity()).logout(requireActivity())
    }

    /**
     * Reports whether the active network is connected; with no active network the result is false.
     */
    fun isNetworkConnected(isShowErrorDialog: Boolean = false): Boolean {
        val cm = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val activeNetwork = cm.activeNetworkInfo
        val res = activeNetwork != null && activeNetwork.isConnected
        if (isShowErrorDialog && !res) {
            createDialogs()

        }
        return res
    }

    /**
     * Any exception from dismiss is printed and not thrown, and the flag is still cleared.
     */
    fun hideLoading() {
        try {
            loadingDF?.dismiss()
        } catch (e: Exception) {

            e.printStackTrace()
        }
        isShowLoading = false

    }

    /**
     * Text changes only while the loading dialog is visible, and isShowLoading is cleared either
     * way.
     */
    fun changeLoadingText(message: String) {
        loadingDF?.let {
            if (it.isVisible)
                it.setTextLoading(message)
        }
        isShowLoading = false

    }

    /**
     * Uses the child fragment manager, so the sheet belongs to this fragment.
     */
    fun showFragment(frg: BottomSheetDialogFragment, tag: String) {
        frg.show(childFragmentManager, tag)
    }
}
