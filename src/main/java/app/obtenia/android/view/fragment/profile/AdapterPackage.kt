/*
 * Binds MdlPackage rows into a RecyclerView, showing each package's name, image and price. Two
 * flags pick the price fields: isEnglish chooses the dollar fields with a " $" suffix over the
 * local fields with " T", and isCouple chooses the couple fields. A discount of 1 also fills a
 * second, discounted price and shows it with a strike line. Row taps go to the Interaction
 * delegate with the item and its position.
 */
package app.obtenia.android.view.fragment.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.obtenia.android.R
import app.obtenia.android.dao.entity.MdlPackage
import app.obtenia.android.databinding.AdapterPackageBinding
import app.obtenia.android.helper.HelperPrice

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class AdapterPackage(
    private val context: Context,
    private val items: ArrayList<MdlPackage>,
    private val delegate: Interaction,
    private val isEnglish: Boolean,
    private var isCouple: Boolean
) :
    RecyclerView.Adapter<AdapterPackage.MainHolder>() {

    interface Interaction {
        fun onClick(item: MdlPackage, position: Int)
    }

    /**
     * Changes only rows bound after this call; rows already on screen keep their old price until
     * they are rebound.
     */
    fun setIsCouple(isCoupleSelected: Boolean) {
        isCouple = isCoupleSelected
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(mainHolder: MainHolder, position: Int) {
        val mp = items[position]
        // English shows description as the package name, otherwise title.
        if (isEnglish) mainHolder.binding.tvPackName.text = mp.description else mainHolder.binding.tvPackName.text =
            mp.title
        val type = if (isEnglish) " $" else " T"
        var disCountedPrice = ""
        // Example: with isEnglish true, isCouple false and discount 1, the normal price comes from
        // dollar_price and the discounted one from discount_dollar_price, both ending in " $". Any
        // other discount value leaves the discounted text at its initial value.
        val normalPrice = if (isEnglish) if (isCouple) {
            if (mp.discount != null && mp.discount == 1) disCountedPrice =
                mp.discount_couple_dollar_price
            mp.couple_dollar_price
        } else {
            if (mp.discount != null && mp.discount == 1) disCountedPrice =
                mp.discount_dollar_price
            mp.dollar_price
        } else if (isCouple) {
            if (mp.discount != null && mp.discount == 1) disCountedPrice =
                mp.discount_couple_Price
            mp.couple_Price
        } else {
            if (mp.discount != null && mp.discount == 1) disCountedPrice =
                mp.discount_price
            mp.price
        }
        mainHolder.binding.tvPrice.text = HelperPrice.getFormattedPrice(normalPrice) + type
        mainHolder.binding.tvPriceDisc.text = HelperPrice.getFormattedPrice(disCountedPrice) + type

        Glide.with(context)
            .load(mp.image)
            .error(R.mipmap.ic_launcher2)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(mainHolder.binding.imgIcon)
        mainHolder.binding.linData.setOnClickListener {
            // position is captured at bind time, so it refers to the row as it was when last
            // bound.
            delegate.onClick(mp, position)
        }
        // Both branches are needed because holders are recycled and would otherwise keep a
        // previous row's visibility; INVISIBLE keeps the views' layout space.
        if (mp.discount != null && mp.discount == 1) {
            mainHolder.binding.imgDiscountLine.visibility = View.VISIBLE
            mainHolder.binding.relPriceDiscounted.visibility = View.VISIBLE
        } else {
            mainHolder.binding.imgDiscountLine.visibility = View.INVISIBLE
            mainHolder.binding.relPriceDiscounted.visibility = View.INVISIBLE
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MainHolder {
        val view =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.adapter_package, viewGroup, false)
        return MainHolder(view)
    }

    class MainHolder(v: View) : RecyclerView.ViewHolder(v) {
        val binding: AdapterPackageBinding

        init {
            binding = AdapterPackageBinding.bind(v)
        }
    }
}
