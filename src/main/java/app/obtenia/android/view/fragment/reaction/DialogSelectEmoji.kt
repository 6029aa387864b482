/*
 * Presents a fixed set of emoji in a list inside a centered dialog and passes the tapped one to
 * the caller. onCreateView fills emojiList and hands it to AdapterEmoji, whose click callback
 * forwards the tapped string to the delegate stored by newInstance. onViewCreated then styles the
 * window and makes the view with id background close the dialog. When the delegate is set, tapping
 * an emoji does not dismiss the dialog here. Closing is left to the delegate, the close button,
 * the background view or back press.
 */
package app.obtenia.android.view.fragment.reaction

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams

import androidx.fragment.app.DialogFragment

import app.obtenia.android.R
import app.obtenia.android.databinding.DialogSelectEmojiBinding

class DialogSelectEmoji : DialogFragment() {
    interface Interaction {
        /**
         * The string passed is the exact entry from emojiList. It can be one or two UTF-16 units
         * long, so receivers should not treat it as a single char.
         */
        fun onSelectEmoji(emoji: String)
    }

    companion object {
        /**
         * Always create through here: delegate is lateinit and set only here, so an item tap on an
         * instance built any other way, or recreated by the system, closes the picker instead.
         */
        fun newInstance(delegate: Interaction): DialogSelectEmoji {

            val fragment = DialogSelectEmoji()
            val args = Bundle()
            fragment.delegate = delegate
            // The arguments Bundle is empty; no state is put in it for the fragment to restore.
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * This is assigned in onCreateView. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapterEmoji: AdapterEmoji
    private lateinit var binding: DialogSelectEmojiBinding
    private lateinit var delegate: Interaction

    /**
     * Entries are handed to AdapterEmoji in list order.
     */
    var emojiList: ArrayList<String> = arrayListOf()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.dialog_select_emoji, container, false)
        binding = DialogSelectEmojiBinding.bind(rootView)

        emojiList.add("\uD83D\uDE00")
        emojiList.add("\u2764")
        emojiList.add("\uD83D\uDC95")
        emojiList.add("\uD83D\uDE18")
        emojiList.add("\uD83D\uDE02")
        emojiList.add("\uD83D\uDC94")
        emojiList.add("\uD83D\uDE2D")
        emojiList.add("\uD83D\uDE0A")
        emojiList.add("\uD83D\uDC96")
        emojiList.add("\uD83D\uDE22")
        emojiList.add("\uD83E\uDD14")
        emojiList.add("\uD83D\uDE4F")
        emojiList.add("\uD83D\uDD25")
        emojiList.add("\uD83D\uDC8B")
        emojiList.add("\uD83D\uDE0B")
        emojiList.add("\uD83E\uDD24")
        emojiList.add("\uD83D\uDC4A")
        emojiList.add("\uD83E\uDD2A")
        emojiList.add("\uD83D\uDE2C")
        emojiList.add("\uD83D\uDE25")
        emojiList.add("\uD83D\uDE21")
        emojiList.add("\uD83D\uDE48")
        emojiList.add("\uD83D\uDE0E")
        emojiList.add("\uD83D\uDE07")
        emojiList.add("\uD83C\uDF39")
        emojiList.add("\uD83E\uDD26")
        emojiList.add("\uD83C\uDF89")
        emojiList.add("\uD83D\uDC90")
        emojiList.add("\uD83D\uDC9E")
        emojiList.add("\uD83E\uDD23")
        emojiList.add("\uD83D\uDC4D")
        emojiList.add("\uD83D\uDE05")
        emojiList.add("\uD83D\uDC4F")
        emojiList.add("\uD83D\uDE01")
        emojiList.add("\uD83D\uDE15")
        emojiList.add("\uD83C\uDF3A")
        emojiList.add("\uD83D\uDC98")
        emojiList.add("\uD83D\uDE20")
        emojiList.add("\uD83D\uDCA6")
        emojiList.add("\u261D")
        emojiList.add("\uD83D\uDE06")
        emojiList.add("\uD83D\uDE44")
        emojiList.add("\uD83D\uDCAA")
        emojiList.add("\uD83D\uDE09")
        emojiList.add("\u263A")
        emojiList.add("\uD83D\uDC4C")
        emojiList.add("\uD83E\uDD17")
        emojiList.add("\uD83D\uDE14")
        emojiList.add("\u270C")
        emojiList.add("\u2728")
        emojiList.add("\uD83E\uDD37")
        emojiList.add("\uD83D\uDE31")
        emojiList.add("\uD83D\uDE0C")
        emojiList.add("\uD83C\uDF38")
        emojiList.add("\uD83D\uDE4C")
        emojiList.add("\uD83D\uDE0F")
        emojiList.add("\uD83D\uDE42")
        emojiList.add("\uD83E\uDD29")
        emojiList.add("\uD83D\uDE04")
        emojiList.add("\uD83D\uDE00")
        emojiList.add("\uD83D\uDE03")
        emojiList.add("\uD83D\uDCAF")
        emojiList.add("\uD83D\uDC47")
        emojiList.add("\uD83C\uDFB6")
        emojiList.add("\uD83D\uDE12")
        emojiList.add("\uD83E\uDD2D")
        emojiList.add("\u2763")
        emojiList.add("\u2757")
        emojiList.add("\uD83D\uDE1C")
        emojiList.add("\uD83D\uDC40")
        emojiList.add("\uD83D\uDE2A")
        emojiList.add("\uD83D\uDE11")
        emojiList.add("\uD83D\uDCA5")
        emojiList.add("\uD83D\uDE4B")
        emojiList.add("\uD83D\uDE1E")
        emojiList.add("\uD83D\uDE29")
        emojiList.add("\u2600")
        emojiList.add("\uD83D\uDC49")
        emojiList.add("\uD83D\uDC83")
        emojiList.add("\uD83D\uDE33")
        emojiList.add("\u270B")
        emojiList.add("\uD83D\uDE1A")
        emojiList.add("\uD83D\uDE1D")
        emojiList.add("\uD83D\uDE34")
        emojiList.add("\uD83C\uDF1F")
        emojiList.add("\uD83D\uDE43")
        emojiList.add("\uD83C\uDF40")
        emojiList.add("\uD83C\uDF37")
        emojiList.add("\uD83D\uDE3B")
        emojiList.add("\uD83D\uDE13")
        emojiList.add("\u2B50")
        emojiList.add("\u2705")
        emojiList.add("\uD83C\uDF08")
        emojiList.add("\uD83D\uDE08")
        emojiList.add("\uD83E\uDD18")
        emojiList.add("\u2714")
        emojiList.add("\uD83D\uDE23")
        emojiList.add("\uD83C\uDFC3")
        emojiList.add("\u2639")
        emojiList.add("\uD83C\uDF8A")

        adapterEmoji = AdapterEmoji(requireContext(), emojiList, object : AdapterEmoji.Interaction {
            override fun onClick(item: String, position: Int) {
                // The qualified this@DialogSelectEmoji is needed because a bare this inside the
                // anonymous object would refer to the AdapterEmoji.Interaction instance. The
                // position argument is not used.
                if (this@DialogSelectEmoji::delegate.isInitialized) delegate.onSelectEmoji(item) else dismiss()
            }

        })
        binding.recyclerReaction.adapter = adapterEmoji
        // This is one of several ways to close the picker, alongside the background view and back
        // press.
        binding.dlgClose.setOnClickListener {
            dismiss()
        }

        return rootView
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // This is overridden by the SOFT_INPUT_STATE_HIDDEN call further down, which is the mode
        // the window keeps.
        dialog!!.window!!.setSoftInputMode(
            LayoutParams.SOFT_INPUT_STATE_VISIBLE
        )
        dialog!!.setCancelable(true)
        // WRAP_CONTENT on both axes sizes the window to the inflated layout.
        dialog!!.window!!.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // A transparent window background leaves only what the layout itself draws visible.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setGravity(Gravity.CENTER)
        // Taps on this view dismiss the dialog directly. setCanceledOnTouchOutside(false) below
        // does not block this, because it governs only touches that land outside the dialog
        // window.
        view.findViewById<View>(R.id.background).setOnClickListener {
            dismiss()
        }
        dialog!!.window!!.setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        // Outside touches are ignored, and back press still cancels because of setCancelable(true)
        // above.
        dialog!!.setCanceledOnTouchOutside(false)
    }
}
