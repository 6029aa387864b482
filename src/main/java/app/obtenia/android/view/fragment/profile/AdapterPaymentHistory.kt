/*
 * Binds MdlPayHistory rows into a RecyclerView as a date, a formatted total price and a paid or
 * failed label, and forwards each row tap with its position to the Interaction delegate.
 */
package app.obtenia.android.view.fragment.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.obtenia.android.R
import app.obtenia.android.dao.entity.MdlPayHistory
import app.obtenia.android.databinding.AdapterPayHistoryBinding
import app.obtenia.android.helper.Constant
import app.obtenia.android.helper.HelperPrice

class AdapterPaymentHistory(
    private val context: Context,
    private val items: ArrayList<MdlPayHistory>,
    private val delegate: Interaction
) :
    RecyclerView.Adapter<AdapterPaymentHistory.MainHolder>() {

    interface Interaction {
        fun onClick(item: MdlPayHistory, position: Int)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(mainHolder: MainHolder, position: Int) {
        val md = items[position]
        // updated_at and total_price are asserted non-null with !!, so a row missing either one
        // throws NullPointerException during bind.
        mainHolder.binding.tvDate.text = Constant.getMiniDateFromServerDate(md.updated_at!!)
        mainHolder.binding.tvPrice.text =
            HelperPrice.getFormattedPrice(md.total_price!!)
        // Any non-null fail_reason marks the payment as failed; only a null one shows donePay.
        mainHolder.binding.tvResult.text =
            if (md.fail_reason != null) context.getString(R.string.noPay) else context.getString(
                R.string.donePay
            )
        mainHolder.binding.linData.setOnClickListener {
            delegate.onClick(md, position)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MainHolder {
        val view =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.adapter_pay_history, viewGroup, false)
        return MainHolder(view)
    }

    /**
     * The binding is created once per holder in init, so onBindViewHolder only sets values on
     * existing views.
     */
    class MainHolder(v: View) : RecyclerView.ViewHolder(v) {
        val binding: AdapterPayHistoryBinding

        init {
            binding = AdapterPayHistoryBinding.bind(v)
        }
    }
}
