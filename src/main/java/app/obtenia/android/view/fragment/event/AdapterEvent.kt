/*
 * Binds a list of MdlEvent rows into RecyclerView items that show a title, a type label, a creator
 * avatar, and either a fixed expiry date or a live days:hours:minutes:seconds countdown.
 * onBindViewHolder cancels the row's previous timer and sets the text and click handlers. It then
 * sends appointments and all other types to separate handlers, which pick the border and the
 * countdown target. startCountdown keeps one CountDownTimer per ticker, stored in the ticker's tag
 * and in runningTimers. A finished timer asks the adapter to rebind its row, and detaching from
 * the RecyclerView cancels every timer.
 */
package app.obtenia.android.view.fragment.event

import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.dao.entity.MdlEvent
import app.obtenia.android.databinding.AdapterEventBinding

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.robinhood.ticker.TickerUtils
import com.robinhood.ticker.TickerView

/**
 * baseRecyclerView is set on attach and dereferenced with !! when a timer finishes, so the adapter
 * must be attached before any countdown ends.
 */
class AdapterEvent(private val context: Context, private val items: ArrayList<MdlEvent>, private val delegate: Interaction, var baseRecyclerView: RecyclerView? = null) : RecyclerView.Adapter<AdapterEvent.MainHolder>() {
    /**
     * Holds every started timer so detach can cancel them all; rebinding a row removes that row's
     * old timer from this list.
     */
    private val runningTimers = mutableListOf<CountDownTimer>()

    override fun getItemCount(): Int = items.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        baseRecyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Stop all running timers when detached
        runningTimers.forEach { it.cancel() }
        runningTimers.clear()
    }


    override fun onBindViewHolder(mainHolder: MainHolder, position: Int) {
        val item = items[position]
        // A recycled row's timer, still counting toward its earlier item, stops before the rebind.
        (mainHolder.binding.tickerView.tag as? CountDownTimer)?.let { it.cancel(); runningTimers.remove(it) }

        mainHolder.binding.tvTitle.text = item.title

        // The backslash is escaped, so this matches the single-backslash model name; every type
        // other than the event one gets the appointment label.
        val type = context.getString(if (item.type == "App\\Models\\Event") R.string.event else R.string.Appointment)
        mainHolder.binding.tvType.text = type

        // The holder's current position, not the bound one: a removal above it does not rebind it.
        mainHolder.binding.linData.setOnClickListener {
            delegate.onClick(item, mainHolder.bindingAdapterPosition)
        }
        mainHolder.binding.linData.setOnLongClickListener {
            delegate.onLongClick(item, mainHolder.bindingAdapterPosition)
            // Returning true consumes the long press, so no click follows it.
            true
        }

        // Only the exact appointment type takes the appointment path; events and any unknown type
        // share the event path.
        if (item.type == "App\\Models\\Appointment") {
            handleAppointmentType(mainHolder, item, position)
        } else {
            handleEventType(mainHolder, item, position)
        }

        loadUserAvatar(mainHolder, item)
    }

    private fun handleAppointmentType(mainHolder: MainHolder, item: MdlEvent, position: Int) {
        // A past item with no yearly reminder shows its expiry text and hides the ticker; an
        // expired yearly item keeps counting down to its next-year time.
        if (item.expired && item.remind_every_year == null) {
            mainHolder.binding.linData.background = ContextCompat.getDrawable(context, R.drawable.event_border_expired)
            mainHolder.binding.tvDate.visibility = View.VISIBLE
            mainHolder.binding.tvDate.text = item.expire_at
            mainHolder.binding.tickerView.visibility = View.GONE
        } else {

            mainHolder.binding.tvDate.visibility = View.GONE
            mainHolder.binding.tickerView.visibility = View.VISIBLE

            val targetTimestamp = if (item.remind_every_year != null && item.expired) {
                item.next_year_time_stamp
            } else {
                item.expire_at_time_stamp
            }
            // Timestamps are in seconds and become milliseconds here: a target of 1,000,100 s with
            // a clock of 1,000,000,000 ms leaves 100,000 ms, shown as 00:00:01:40.
            val timeDiff = targetTimestamp * 1000 - System.currentTimeMillis()
            startCountdown(mainHolder.binding.tickerView, timeDiff, position)

            // The accepted flag only changes the border of a live appointment; expired ones always
            // get the expired border.
            mainHolder.binding.linData.background = if (item.accepted) {
                ContextCompat.getDrawable(context, R.drawable.event_border_accepted)
            } else {
                ContextCompat.getDrawable(context, R.drawable.event_border_no_accept)
            }
        }
    }

    private fun handleEventType(mainHolder: MainHolder, item: MdlEvent, position: Int) {
        if (item.expired && item.remind_every_year == null) {
            mainHolder.binding.linData.background = ContextCompat.getDrawable(context, R.drawable.event_border_expired)
            mainHolder.binding.tvDate.visibility = View.VISIBLE
            mainHolder.binding.tvDate.text = item.expire_at
            mainHolder.binding.tickerView.visibility = View.GONE
        } else {
            mainHolder.binding.linData.background = ContextCompat.getDrawable(context, R.drawable.event_border_white)
            mainHolder.binding.tvDate.visibility = View.GONE
            mainHolder.binding.tickerView.visibility = View.VISIBLE

            val targetTimestamp = if (item.remind_every_year != null && item.expired) {
                item.next_year_time_stamp
            } else {
                item.expire_at_time_stamp
            }
            val timeDiff = targetTimestamp * 1000 - System.currentTimeMillis()
            // Unlike appointments, an event whose chosen target is already past falls back to the
            // next-year timestamp before counting.
            val adjustedTimeDiff = if (timeDiff <= 0) {
                item.next_year_time_stamp * 1000 - System.currentTimeMillis()
            } else timeDiff
            startCountdown(mainHolder.binding.tickerView, adjustedTimeDiff, position)
        }
    }

    private fun startCountdown(tickerView: TickerView, timeDiff: Long, position: Int) {
        // MainHolder's init already sets the digit list, so for holders created here this check
        // normally does nothing.
        if (!tickerView.isCharacterListsSet) {
            tickerView.setCharacterLists(TickerUtils.provideNumberList())
        }

        val countdown = object : CountDownTimer(timeDiff, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // For 90,061,000 ms this gives 1 whole day of 86,400,000 ms, and the remaining
                // 3,661,000 ms give 1 hour, 1 minute and 1 second, shown as 01:01:01:01. Day
                // counts above 99 print with more digits.
                val days = millisUntilFinished / (1000 * 60 * 60 * 24)
                val hours = (millisUntilFinished % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60)
                val minutes = (millisUntilFinished % (1000 * 60 * 60)) / (1000 * 60)
                val seconds = (millisUntilFinished % (1000 * 60)) / 1000
                val timeFormatted = String.format("%02d:%02d:%02d:%02d", days, hours, minutes, seconds)
                tickerView.text = timeFormatted
            }

            override fun onFinish() {
                tickerView.text = "00:00:00:00"
                // RecyclerView throws if notified while computing a layout, so the refresh is
                // skipped then. The row is looked up from the ticker's view rather than the bound
                // position, which a move may have changed. The rebind recalculates the row's state
                // and target.
                if (!baseRecyclerView!!.isComputingLayout) {
                    val current = baseRecyclerView!!.findContainingViewHolder(tickerView)?.bindingAdapterPosition ?: RecyclerView.NO_POSITION
                    if (current != RecyclerView.NO_POSITION) notifyItemChanged(current)
                }
            }
        }
        // One timer per row, kept on its ticker; detach cancels all of them.
        tickerView.tag = countdown
        runningTimers.add(countdown)
        countdown.start()
    }

    // Helper function to load user avatar
    private fun loadUserAvatar(mainHolder: MainHolder, item: MdlEvent) {
        // When the viewer created the event, their own stored profile image is used. If both
        // usernames are null, the condition also holds, the image is null, and the load falls to
        // the error drawable set below.
        val image = if (App.currentUserData?.username == item.creator?.username) {
            App.currentUserData?.profile_image
        } else {
            item.creator?.profile_image
        }
        // Nothing is read from or written to the disk cache. A 30%-size thumbnail shows while the
        // full image loads, and ic_launcher2 replaces a failed load.
        Glide.with(context).load(image).error(R.mipmap.ic_launcher2).thumbnail(0.3f)
            .diskCacheStrategy(DiskCacheStrategy.NONE).into(mainHolder.binding.imgUserAvatar)
    }
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MainHolder {
        // Inflates without attaching, because RecyclerView adds the row itself.
        val root = LayoutInflater.from(viewGroup.context).inflate(R.layout.adapter_event, viewGroup, false)
        return MainHolder(root)
    }
    /**
     * Binds the layout once per holder and gives its ticker the digit character list, so every
     * bind can animate numbers.
     */
    class MainHolder(v: View) : RecyclerView.ViewHolder(v) {
        val binding: AdapterEventBinding = AdapterEventBinding.bind(v) // to access the item's view in the adapter's onBindViewHolder
        init {
            binding.tickerView.setCharacterLists(TickerUtils.provideNumberList())
        }
    }

    /**
     * Callbacks receive the bound item and the holder's position at click time, which can be
     * NO_POSITION while the row is being removed.
     */
    interface Interaction {
        fun onClick(item: MdlEvent, position: Int)
        fun onLongClick(item: MdlEvent, position: Int)
    }
}
