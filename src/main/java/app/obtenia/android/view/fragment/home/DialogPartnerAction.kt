/*
 * Shows a centered menu dialog of partner actions. Most options dismiss the dialog and start
 * ActivityContainer with a "page" extra that selects which screen it opens. The reaction option
 * instead opens DialogReaction on top and leaves this dialog open. Instances come from
 * newInstance, which sets the delegate directly on the instance and passes an empty arguments
 * bundle.
 */
package app.obtenia.android.view.fragment.home

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment

import app.obtenia.android.R
import app.obtenia.android.databinding.DialogPartnerActionBinding
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.activity.ActivityContainer
import app.obtenia.android.view.fragment.reaction.DialogReaction

class DialogPartnerAction : DialogFragment(){
    private lateinit var binding: DialogPartnerActionBinding

    interface Interaction {
        fun onAccept()
    }

    /**
     * Held only on this instance and not put in the arguments bundle.
     */
    private var delegate: Interaction? = null

    companion object {
        fun newInstance(delegate: Interaction): DialogPartnerAction {
            val fragment = DialogPartnerAction()
            val args = Bundle()
            fragment.delegate = delegate
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.dialog_partner_action, container, false)
        binding = DialogPartnerActionBinding.bind(rootView)

        binding.apply {
            // Each page option dismisses this dialog before starting the activity, so the dialog
            // is not still showing on return.
            linBreakUp.setOnClickListener {
                dismiss()
                startActivity(Intent(requireContext(),ActivityContainer::class.java).putExtra("page", Constant.Pages.PAGE_BREAK_UP))
            }
            linTouchHeart.setOnClickListener {
                dismiss()
                startActivity(Intent(requireContext(),ActivityContainer::class.java).putExtra("page", Constant.Pages.PAGE_TOUCH_HEART))
            }
            linRelationHealth.setOnClickListener {
                dismiss()
                startActivity(Intent(requireContext(),ActivityContainer::class.java).putExtra("page", Constant.Pages.PAGE_RELATION_HEALTH))
            }
            linMail.setOnClickListener {
                dismiss()
                startActivity(Intent(requireContext(),ActivityContainer::class.java).putExtra("page", Constant.Pages.PAGE_LOVELY_MAIL))
            }
            linReaction.setOnClickListener {

                // Opened on the activity's fragment manager under the tag "dialogReactionList"
                // with an empty accept callback.
                DialogReaction.newInstance(object : DialogReaction.Interaction{
                    override fun onAccept() {

                    }
                }).show(
                    requireActivity().supportFragmentManager,
                    "dialogReactionList"
                )
            }
            linRelationShipProfile.setOnClickListener {
                dismiss()
                startActivity(Intent(requireContext(),ActivityContainer::class.java).putExtra("page", Constant.Pages.PAGE_RELATION_SHIP_PROFILE))
            }
            // Only the close button, or back since the dialog is cancelable, closes it; outside
            // touches do not.
            dlgClose.setOnClickListener { dismiss() }

        }
        return rootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // dialog and its window are asserted non-null, which holds when this fragment is shown as
        // a dialog. The soft-input mode set here is replaced by the hidden mode set further down.
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        dialog!!.setCancelable(true)

        // The window wraps its content and gets a transparent background, so only the inflated
        // layout's own shape shows. It is centered on screen.
        dialog!!.window!!.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setGravity(Gravity.CENTER)
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        // Taps outside the dialog are ignored even though it stays cancelable by back.
        dialog!!.setCanceledOnTouchOutside(false)

    }


}
