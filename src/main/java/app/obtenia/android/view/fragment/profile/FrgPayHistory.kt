/*
 * Shows the signed-in user's payment history as a list. onCreateView inflates and binds the
 * layout, wires the back button, and attaches an adapter over payHistoryList. It then calls
 * getHistory, which sends getOrderList through ApiBase with a loading indicator showing. On
 * success the response is turned back into ResponsePayHistory and copied into the shared list
 * before the adapter is told to redraw. delegate must be set, normally by newInstance, before the
 * back button or a list item is tapped.
 */
package app.obtenia.android.view.fragment.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import app.obtenia.android.R
import app.obtenia.android.dao.api.ApiBase
import app.obtenia.android.dao.api.ApiDelegates
import app.obtenia.android.dao.entity.MdlPayHistory
import app.obtenia.android.databinding.FragmentPayHistoryBinding
import app.obtenia.android.view.fragment.base.FragmentBase

import com.google.gson.Gson

class FrgPayHistory : FragmentBase() {
    private lateinit var binding: FragmentPayHistoryBinding
    /**
     * The adapter keeps this same list instance, so it is changed in place with clear and addAll
     * and never reassigned; a new list would not reach the adapter.
     */
    var payHistoryList: ArrayList<MdlPayHistory> = arrayListOf()
    lateinit var adapterPayHistory: AdapterPaymentHistory

    lateinit var delegate: Interaction

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_pay_history, container, false)
        binding = FragmentPayHistoryBinding.bind(root)
        binding.toolbarImgBack.setOnClickListener { delegate.onBack() }

        adapterPayHistory = AdapterPaymentHistory(requireContext(), payHistoryList,
            object : AdapterPaymentHistory.Interaction {
                override fun onClick(item: MdlPayHistory, position: Int) {
                    delegate.onBack()
                }
            })
        binding.recyclerPayments.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerPayments.adapter = adapterPayHistory
        // Runs after the adapter is attached, because onSuccess calls notifyDataSetChanged on
        // adapterPayHistory.
        getHistory()
        return root
    }

    private fun getHistory() {
        showLoading()
        val modelCall =
            retrofitService.getOrderList()

        ApiBase().execute(modelCall, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                // The response arrives typed as Any, so it goes to a Gson JSON tree, then to a
                // string, and is parsed again into ResponsePayHistory; asJsonObject throws if the
                // response is not a JSON object.
                val jsonElement = Gson().toJsonTree(response)
                val jsonObject = jsonElement.asJsonObject
                val resultJson = jsonObject.toString()
                val modelResponse: ResponsePayHistory = Gson().fromJson(
                    resultJson,
                    ResponsePayHistory::class.java
                )
                // Clearing first replaces the old rows, so a second load does not show duplicates.
                payHistoryList.clear()
                payHistoryList.addAll(modelResponse.data)
                adapterPayHistory.notifyDataSetChanged()
            }

            override fun onFailed(error: String) {
                showToast(error)
            }

            override fun onLogOut() {
                logOut()
            }

            override fun onResult(code: Int) {
                // The indicator from showLoading is hidden here rather than in onSuccess or
                // onFailed.
                hideLoading()
            }
        })
    }

    interface Interaction {
        fun onBack()
    }

    companion object {
        fun newInstance(interaction: Interaction): FrgPayHistory {
            val fragment = FrgPayHistory()
            fragment.delegate = interaction
            return fragment
        }

        /**
         * Nested in the companion object; status defaults to false, while message and data come
         * from the parsed JSON.
         */
        data class ResponsePayHistory(
            var status: Boolean = false,
            val message: String,
            val data: ArrayList<MdlPayHistory>
        )
    }
}
