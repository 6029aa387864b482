/*
 * Binds a list of mails into RecyclerView rows, showing each mail's title, creation date, an
 * avatar and a seen marker. Each bind reads the current user from SharedPreferencesHelper to
 * choose the avatar. That user must therefore be stored before the list is shown, and so must the
 * partner if any mail has another sender. Taps and long presses on a row go to the Interaction
 * delegate.
 */
package app.obtenia.android.view.fragment.mail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.dao.entity.MdlMail
import app.obtenia.android.dao.entity.MdlUserData
import app.obtenia.android.databinding.AdapterMainMailBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.util.ArrayList

/**
 * Lists mails and forwards taps and long presses to the delegate with the row's current position.
 */
class AdapterMail(
    private val context: Context,
    private val items: ArrayList<MdlMail>,
    private val delegate: AdapterMail.Interaction
) : RecyclerView.Adapter<AdapterMail.MainHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Listeners are set anew on every bind, replacing those of the item the recycled holder showed
     * before. They read bindingAdapterPosition at tap time, so the reported position stays current
     * after rows above are inserted or removed.
     */
    override fun onBindViewHolder(mainHolder: MainHolder, position: Int) {
        val mail = items.get(position)
        mainHolder.binding.tvTitle.setText(mail!!.title)
        mainHolder.binding.tvDate.setText(mail.created_at)

        mainHolder.binding.linData.setOnLongClickListener {
            delegate.onLongClick(mail, mainHolder.bindingAdapterPosition)
            // Returning true consumes the long press, so the click listener does not also fire for
            // the same gesture.
            true
        }

        mainHolder.binding.linData.setOnClickListener {
            delegate.onClick(mail, mainHolder.bindingAdapterPosition)
        }

        val cur : MdlUserData = SharedPreferencesHelper(App.context.get()!!).currentUserData!!
        // Own mails show the current user's avatar, the others the partner's
        if (mail.sender!!.username == cur.username) {
            Glide.with(context)
                .load(cur.profile_image)
                .error(R.mipmap.ic_launcher2)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .thumbnail(0.3f).into(mainHolder.binding.imgUserAvatar)
        }
        else {
            Glide.with(context)
                .load(cur.partner!!.profile_image)
                .error(R.mipmap.ic_launcher2)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .thumbnail(0.3f).into(mainHolder.binding.imgUserAvatar)
        }

        // Only a seen value of exactly 1 shows the marker; 0 or any other value hides it. Both
        // branches set the visibility, so a recycled row never keeps the previous mail's marker
        // state.
        if (mail.seen != 1) {
            mainHolder.binding.linSeen.visibility = View.GONE
        }
        else {
            mainHolder.binding.linSeen.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MainHolder {
        val view: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.adapter_main_mail, viewGroup, false)
        return MainHolder(view)
    }

    class MainHolder(v: View) : RecyclerView.ViewHolder(v) {
        val binding = AdapterMainMailBinding.bind(v)!!
    }

    interface Interaction {
        fun onClick(item: MdlMail, position: Int)
        fun onLongClick(item: MdlMail, position: Int)
    }
}
