/*
 * Collects profile details after sign-up: an avatar picked through ImagePicker, a username, a
 * gender chosen by tapping one of two cards, and an optional invite code. The fields
 * selectedGender and uriProfileAvatar hold these choices between taps. The gender cards set
 * selectedGender and then repaint, and onActivityResult sets the avatar when the picker returns
 * with request code 1234. The sign-up button checks the avatar, then the username, then the
 * gender, and passes the values to updateProfile, whose callback calls delegate.onDone.
 */
package app.obtenia.android.view.fragment.auth

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.obtenia.android.R
import app.obtenia.android.databinding.FragmentAuthSignupCompleteBinding
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.fragment.base.FragmentBase
import com.bumptech.glide.Glide
import com.github.dhaval2404.imagepicker.ImagePicker

class FrgAuthSignUpComplete : FragmentBase() {

    private lateinit var binding: FragmentAuthSignupCompleteBinding
    lateinit var delegate: Interaction
    /**
     * 1 means the male card was tapped, 0 the female card, and null means neither has been tapped
     * yet; sign-up is refused while it is null.
     */
    private var selectedGender: Int? = null
    /**
     * Set only in onActivityResult after a successful pick; while it is null, sign-up stops with a
     * toast.
     */
    private var uriProfileAvatar: Uri? = null

    companion object {
        fun newInstance(interaction: Interaction): FrgAuthSignUpComplete {
            val dialog = FrgAuthSignUpComplete()
            dialog.delegate = interaction
            return dialog
        }
    }

    interface Interaction {
        fun onBack()
        fun onShowRule()
        fun onDone()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_auth_signup_complete, container, false)
        binding = FragmentAuthSignupCompleteBinding.bind(view)
        
        // Each card stores its gender code and then repaints both cards, so tapping the other card
        // moves the highlight.
        binding.cardMale.setOnClickListener {
            selectedGender = 1
            updateGenderCardSelection( )
        }
        
        binding.cardFemale.setOnClickListener {
            selectedGender = 0
            updateGenderCardSelection( )
        }
        
        // "fa" picks the header_singup_title string, and any other region value picks the English
        // title.
        binding.linToolbar.toolbarTvTitle.text = if( Constant.currentAppLangRegion=="fa") getString(R.string.header_singup_title) else getString(R.string.header_singup_completeEn)
        binding.linToolbar.toolbarImgBack.setOnClickListener {
            delegate.onBack()
        }
        binding.tvTerms.setOnClickListener {
            delegate.onShowRule()
        }
        binding.tvInviteCodeHandler.setOnClickListener {
            // Closing the invite row hides it but does not clear edtInvitationCode, so any code
            // already typed is still sent.
            binding.linInvite.visibility=View.VISIBLE
            binding.tvInviteCodeHandler.visibility=View.GONE
        }
        binding.imgCloseInviteCode.setOnClickListener {
            binding.linInvite.visibility=View.GONE
            binding.tvInviteCodeHandler.visibility=View.VISIBLE
        }
        binding.btnSignup.setOnClickListener {
            binding.edtUsername.error = null
            binding.edtInvitationCode.error = null
            // Checks run in the order avatar, username, gender, and the first one that fails ends
            // the handler.
            if (uriProfileAvatar==null) {
                showToast(getString(R.string.please_select_avatar))
                return@setOnClickListener
            }
            // isBlank rejects input made only of spaces; no minimum length applies here.
            if (binding.edtUsername.text.toString().isBlank()) {
                binding.edtUsername.error = getString(R.string.err_username_empty)
                return@setOnClickListener
            }
            if (selectedGender == null) {
                showToast(getString(R.string.please_select_gender))
                return@setOnClickListener
            }
            // The invite code is sent as typed, or as an empty string if nothing was entered; the
            // host is told only when updateProfile invokes the trailing lambda.
            updateProfile( null,binding.edtUsername.text.toString(), null, null, null, selectedGender, binding.edtInvitationCode.text.toString(),null,uriProfileAvatar) {
                delegate.onDone()
            }
        }

        binding.linAvatar.setOnClickListener {
            selectProfileImage()

        }

        return view

    }

    /**
     * Paints the card that matches selectedGender with a colorPrimary background and white icon
     * and text, and the other card the reverse; for example, 0 fills the female card and leaves
     * the male card white. Strokes stay colorPrimary, and ?. skips any icon or label that is not
     * present.
     */
    private fun updateGenderCardSelection( ) {
        // Card strokes and backgrounds
        binding.cardMale.strokeColor = resources.getColor(R.color.colorPrimary, null)
        binding.cardMale.setCardBackgroundColor(resources.getColor(if(selectedGender == 1) R.color.colorPrimary else android.R.color.white, null))

        binding.cardFemale.strokeColor = resources.getColor(R.color.colorPrimary, null)
        binding.cardFemale.setCardBackgroundColor(resources.getColor(if( selectedGender == 0) R.color.colorPrimary else android.R.color.white, null))

        // Text/icon colors, only where the views are present
        binding.cardMale.findViewById<ImageView>(R.id.imgMale)?.setColorFilter(resources.getColor(if(selectedGender == 1) android.R.color.white else R.color.colorPrimary, null))
        binding.cardMale.findViewById<TextView>(R.id.tvMale)?.setTextColor(resources.getColor(if(selectedGender == 1) android.R.color.white else R.color.colorPrimary, null))

        binding.cardFemale.findViewById<ImageView>(R.id.imgFemale)?.setColorFilter(resources.getColor(if(selectedGender == 0) android.R.color.white else R.color.colorPrimary, null))
        binding.cardFemale.findViewById<TextView>(R.id.tvFemale)?.setTextColor(resources.getColor(if(selectedGender == 0) android.R.color.white else R.color.colorPrimary, null))
    }

    private fun selectProfileImage() {
        // The request code 1234 must match the check in onActivityResult, or the picked image is
        // ignored.
        ImagePicker.with(this)
             .crop()
            .compress(1024)
            .start(1234)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK and ImagePicker.RESULT_ERROR are handled; any other result code leaves
        // the previously chosen avatar in place.
        if (resultCode == Activity.RESULT_OK) {
            //Image Uri will not be null for RESULT_OK
            val uri: Uri? = data?.data!!
            if (requestCode == 1234) {
                // The placeholder is hidden so that the loaded image in imgAvatar shows in its
                // place.
                binding.imgAvatarHolder.visibility = View.GONE
                Glide.with(requireActivity().applicationContext)
                    .load(uri)
                    .into(binding.imgAvatar)
                uriProfileAvatar=uri
            }
        } else if (resultCode == ImagePicker.RESULT_ERROR) {
            // Shows the picker's own error message taken from the returned intent.
            showToast(ImagePicker.getError(data))
        }
    }


}
