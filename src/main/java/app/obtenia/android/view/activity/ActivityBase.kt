/*
 * Serves as a base activity that gives subclasses a web service factory, a shared loading dialog,
 * a no-network dialog with a retry hook, a sign-out prompt and push-event fan-out. createDialogs
 * builds both dialogs once and reuses them. showLoading records the in-flight call, so a later
 * hideLoading can cancel it, whether the code or the dialog's own cancel calls it. The EventBus
 * subscription lasts from onStart to onStop, so push events arrive only while the activity is
 * started.
 */
package app.obtenia.android.view.activity

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.dao.api.WebServiceFactory
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.dao.entity.MdlFcm
import app.obtenia.android.dao.entity.MdlPush
import app.obtenia.android.view.fragment.base.DialogLoading
import app.obtenia.android.view.fragment.base.DialogNetwork

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call

open class ActivityBase : AppCompatActivity() {


    fun exitFromAccount() {
        val builder = MaterialAlertDialogBuilder(this)
        builder.setTitle(getString(R.string.global_exit_from_account))
        builder.setMessage(getString(R.string.global_exit_question))
        val base = this
        // Clears every stored preference before reopening the splash screen in a cleared task;
        // this stops Back from returning to any signed-out screen.
        builder.setPositiveButton(getString(R.string.global_yes)) { _, _ ->
            val db = SharedPreferencesHelper(base)
            db.deleteAll()
            startActivity(Intent(base, ActivitySplash::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            finish()
        }
        builder.setNegativeButton(getString(R.string.global_no)) { dialog1, _ -> dialog1.dismiss() }
        builder.show()
    }

    /**
     * Assigned in onCreate, so a subclass that reads it before calling super.onCreate gets an
     * UninitializedPropertyAccessException.
     */
    lateinit var retrofitService: WebServiceFactory
    private var loadingDF: DialogLoading? = null
    lateinit var dialogNetwork: DialogNetwork
    /**
     * Subclasses set this before the no-network dialog's retry is pressed; if it is never set,
     * retry does nothing.
     */
    lateinit var retry: Runnable
    /**
     * Holds the last call passed to showLoading, even if the dialog was already showing at that
     * point.
     */
    private var callApi: Call<*>? = null
    private var isShowLoading: Boolean = false
    /**
     * This flag is cleared by showLoading() and set only when showLoading(call) actually opens the
     * dialog.
     */
    private var isCanCancelRequest: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retrofitService = WebServiceFactory.create(this, true)
    }

    fun hideKeyboard() {
        App.hideKeyboard(this, window.decorView.rootView)
    }

    /**
     * Can be called repeatedly, because each dialog is created only while its field is still
     * empty.
     */
    fun createDialogs() {
        if (loadingDF == null) {
            loadingDF = DialogLoading.newInstance(object : DialogLoading.Interaction {
                override fun onCancel() {
                    hideLoading()
                }
            })
        }
        if (!::dialogNetwork.isInitialized) {
            dialogNetwork = DialogNetwork.newInstance(object : DialogNetwork.Interaction {
                override fun onRetry() {
                    if (this@ActivityBase::retry.isInitialized) {
                        retry.run()
                    }

                }
            })
        }
    }

    fun showLoading(currentApiCall: Call<*>) {
        callApi = currentApiCall
        createDialogs()
        // Both checks are needed: isAdded covers a dialog already attached, and isShowLoading
        // covers a show that has not attached yet.
        if (!loadingDF!!.isAdded && !isShowLoading) {
            loadingDF!!.show(supportFragmentManager, "loading")
            isCanCancelRequest = true
            isShowLoading = true
        }
    }

    fun showLoading() {
        // Set before the visibility check, so even while the dialog is already up, the next
        // hideLoading will not cancel the recorded call.
        isCanCancelRequest = false
        createDialogs()
        if (!loadingDF!!.isAdded && !isShowLoading) {
            loadingDF!!.show(supportFragmentManager, "loading")
            isShowLoading = true
        }
    }

    /**
     * Returns quietly by default; with true and no active connection, it also shows the no-network
     * dialog unless that dialog is already added.
     */
    fun isNetworkConnected(isShowErrorDialog: Boolean = false): Boolean {
        val connMgr = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connMgr.activeNetworkInfo
        val isConnected = networkInfo != null && networkInfo.isConnected

        if (isShowErrorDialog && !isConnected) {
            createDialogs()
            if (!dialogNetwork.isAdded) showFragment(dialogNetwork, "noNetwork")
        }

        return isConnected
    }

    /**
     * For example, after showLoading(call) on a call that has executed, this dismisses the dialog
     * and cancels the call; after showLoading() it only dismisses. Errors are printed and ignored,
     * and isShowLoading is reset in every case.
     */
    fun hideLoading() {
        try {
            loadingDF?.dismissAllowingStateLoss()
            if (callApi != null && callApi!!.isExecuted && isCanCancelRequest) callApi!!.cancel()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        isShowLoading = false
    }

    /**
     * The text change is ignored unless the loading dialog is currently visible.
     */
    fun changeLoadingText(message: String) {
        if (loadingDF != null && loadingDF!!.isVisible) {
            loadingDF!!.setTextLoading(message)
        }
    }

    fun showFragment(frg: DialogFragment, tag: String) {
        frg.show(supportFragmentManager, tag)
    }

    fun showFragment(frg: BottomSheetDialogFragment, tag: String) {
        frg.show(supportFragmentManager, tag)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onNewPush(pushBus: MdlPush) {
        Log.e("obtenia base act", "push" + pushBus.message)
        // Calls every listener registered in App.pushListener on the main thread, skipping entries
        // whose value is null.
        for ((_, value) in App.pushListener) value?.newPush(pushBus)

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onNewPush(pushBus: MdlFcm) {
        Log.e("obtenia base act", "fcm" + pushBus.title)
        for ((_, value) in App.fcmListener) value?.newPush(pushBus)

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Pairing register with onStart and unregister with onStop means each start/stop cycle
        // registers this activity only once.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The anonymous TypeToken subclass keeps the full generic type, for example List<MdlPush>,
     * which a plain Class argument would lose to erasure.
     */
    internal inline fun <reified T> Gson.fromJson(json: String) = fromJson<T>(json, object : TypeToken<T>() {}.type)
}
