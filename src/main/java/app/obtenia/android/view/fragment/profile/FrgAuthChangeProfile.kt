/*
 * Shows a full-height bottom sheet where the user edits the stored profile's email, gender,
 * birthday and avatar, then sends them to updateProfile. onCreateView fills the form from the user
 * data in SharedPreferencesHelper and wires the toolbar, calendar, gender and avatar clicks. Until
 * save, the edits live in three fields: isMaleGender, uriProfileAvatar and userBirthdayDate, a
 * Gregorian "yyyy-MM-dd" string that both pickers write. After a successful update it sets
 * Constant.needToRefreshProfile, calls the delegate if one was set, and dismisses itself.
 */
package app.obtenia.android.view.fragment.profile

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.obtenia.android.R
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.dao.entity.MdlUserData
import app.obtenia.android.databinding.FragmentProfileChangeBinding
import app.obtenia.android.helper.CalendarTool
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.fragment.base.BottomSheetDialogBase
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.datepicker.MaterialDatePicker
import ir.hamsaa.persiandatepicker.PersianDatePickerDialog
import ir.hamsaa.persiandatepicker.api.PersianPickerDate
import ir.hamsaa.persiandatepicker.api.PersianPickerListener
import java.util.Locale

class FrgAuthChangeProfile : BottomSheetDialogBase() {

    //=========================================================
    // Init
    //=========================================================

    private lateinit var binding: FragmentProfileChangeBinding

    //=========================================================
    // Variables
    //=========================================================

    private var isMaleGender = false
    /**
     * Stays null until an image is picked, so a save without a new image passes null as avatar.
     */
    private var uriProfileAvatar: Uri? = null
    /**
     * Empty means no birthday is known yet; openCalendar then opens the Persian picker without an
     * initial date, and save sends the empty string.
     */
    private var userBirthdayDate = ""

    /**
     * Set by newInstance; the save handler checks isInitialized, so a fragment built directly just
     * skips the callback.
     */
    lateinit var delegate: Interaction

    //=========================================================
    // Override
    //=========================================================

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The resize waits for the show listener because the sheet's design_bottom_sheet view and
        // its layout params only exist once the dialog is shown.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            setupFullHeight(bottomSheetDialog)
        }
        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        return dialog
    }

    /**
     * The sheet's height is set to the full screen height in pixels and its state to expanded, so
     * it opens filling the screen rather than at its peek height.
     */
    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheet)
        val layoutParams = bottomSheet.layoutParams
        val windowHeight = windowHeight
        layoutParams?.height = windowHeight
        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Reads the display height from the hosting Activity's window manager; the !! throws if the
     * fragment has no context.
     */
    private val windowHeight: Int
        get() {
            val displayMetrics = DisplayMetrics()
            (context as Activity?)!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
            return displayMetrics.heightPixels
        }

    //=========================================================
    // Init
    //=========================================================

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val view = inflater.inflate(R.layout.fragment_profile_change, container, false)
        binding = FragmentProfileChangeBinding.bind(view)

        //-------------------------------
        // Custom Toolbar

        binding.linToolbar.toolbarTvTitle.text = getString(R.string.changeProfileTitle)
        binding.linToolbar.toolbarImgBack.setOnClickListener { dismiss() }

        //-------------------------------
        // Set Profile data

        val sharedPrefHlp = SharedPreferencesHelper(requireContext())
        // If no user is stored, the form keeps its defaults: empty birthday and female gender in
        // state.
        val userData = sharedPrefHlp.currentUserData
        if (userData != null) {
            setProfileData(userData)
        }

        //-------------------------------
        // Save

        binding.linToolbar.toolbarImgSave.setOnClickListener {

            // The old error is cleared first so a corrected address does not keep showing the
            // previous message.
            binding.edtEmail.error = null

            if (isValidEmail(binding.edtEmail.text.toString())) {
                // Gender goes out as 1 for male and 0 otherwise, so a user who never taps a gender
                // is sent as 0.
                updateProfile(
                    gender = if (isMaleGender) 1 else 0,
                    email = binding.edtEmail.text.toString(),
                    birthday = userBirthdayDate,
                    avatar = uriProfileAvatar,
                    onDone = {

                        Constant.needToRefreshProfile = true
                        if (::delegate.isInitialized) delegate.onBack()
                        dismiss()
                    }
                )
            } else {
                binding.edtEmail.error = getString(R.string.err_email_invalid)
            }
        }

        //-------------------------------
        // Calendar

        binding.relBirthday.setOnClickListener { openCalendar() }
        binding.edtYear.setOnClickListener { openCalendar() }
        binding.edtMonth.setOnClickListener { openCalendar() }
        binding.edtDay.setOnClickListener { openCalendar() }

        //-------------------------------
        // Gender

        binding.tvFemale.setOnClickListener { setGenderUi(isMale = false) }
        binding.tvMale.setOnClickListener { setGenderUi(isMale = true) }

        //-------------------------------
        // Profile Image

        binding.relAvatar.setOnClickListener { selectProfileImage() }

        //-------------------------------

        return view
    }

    //=========================================================
    // oth
    //=========================================================

    private fun openCalendar() {
        // The Persian-language region gets the Persian calendar picker; every other region gets
        // the Material date picker.
        if (Constant.currentAppLangRegion == "fa") {

            val picker = PersianDatePickerDialog(requireActivity())
                .setPositiveButtonString(getString(R.string.global_ok))
                .setNegativeButton(getString(R.string.cancel))
                .setTodayButton(getString(R.string.today))
                .setTodayButtonVisible(true)
                .setMinYear(1360)
                .setMaxYear(-1)
                .setActionTextColor(Color.GRAY)
                .setTitleType(2)
                .setShowInBottomSheet(true)
                .setListener(object : PersianPickerListener {

                    override fun onDateSelected(persianPickerDate: PersianPickerDate) {
                        // The picker reports Gregorian fields, which are zero-padded with
                        // Locale.US so the digits stay ASCII on any device locale; year 1990,
                        // month 3, day 7 becomes "1990-03-07".
                        userBirthdayDate =
                            persianPickerDate.gregorianYear.toString() + "-" + String.format(
                                Locale.US, "%02d", persianPickerDate.gregorianMonth
                            ) + "-" + String.format(
                                Locale.US, "%02d", persianPickerDate.gregorianDay
                            )

                        // The same string is split back into its three parts to fill the year,
                        // month and day fields.
                        binding.edtYear.setText(userBirthdayDate.split("-")[0])
                        binding.edtMonth.setText(userBirthdayDate.split("-")[1])
                        binding.edtDay.setText(userBirthdayDate.split("-")[2])
                    }

                    override fun onDismissed() {}
                })

            // An existing birthday is converted from Gregorian to Iranian with CalendarTool so the
            // picker opens on it; a part that is not numeric makes toInt throw.
            if (userBirthdayDate.isNotEmpty()) {
                val calendarTool = CalendarTool()
                calendarTool.setGregorianDate(
                    userBirthdayDate.split("-")[0].toInt(),
                    userBirthdayDate.split("-")[1].toInt(),
                    userBirthdayDate.split("-")[2].toInt()
                )
                picker.setInitDate(
                    calendarTool.iranianYear,
                    calendarTool.iranianMonth,
                    calendarTool.iranianDay
                )
            }

            picker.show()
        } else {
            val builder = MaterialDatePicker.Builder.datePicker()
            builder.setTitleText("Select Date")
            // The Material picker always opens on today, not on a stored birthday.
            builder.setSelection(MaterialDatePicker.todayInUtcMilliseconds())
            val picker = builder.build()

            picker.addOnPositiveButtonClickListener { selection ->

                val calendarTool = CalendarTool()
                // The selected UTC millisecond value is handed to CalendarTool, and its Gregorian
                // fields are formatted the same way as in the Persian branch.
                calendarTool.timeStamp = selection
                userBirthdayDate = calendarTool.gregorianYear.toString() + "-" + String.format(
                    Locale.US, "%02d", calendarTool.gregorianMonth
                ) + "-" + String.format(
                    Locale.US, "%02d", calendarTool.gregorianDay
                )

                binding.edtYear.setText(userBirthdayDate.split("-")[0])
                binding.edtMonth.setText(userBirthdayDate.split("-")[1])
                binding.edtDay.setText(userBirthdayDate.split("-")[2])
            }

            picker.addOnNegativeButtonClickListener {
            }

            // The picker is shown only while the fragment is visible; otherwise the click does
            // nothing.
            if (isVisible) picker.show(childFragmentManager, "tag")

        }
    }

    /**
     * Returns false for null or empty input without running the regex.
     */
    fun isValidEmail(email: CharSequence?): Boolean {
        return (email != null && email.isNotEmpty()) && Patterns.EMAIL_ADDRESS.matcher(email)
            .matches()
    }

    /**
     * Updates the state and both labels together: the chosen one gets the gender_back drawable and
     * white text, the other loses its background and gets the link color.
     */
    private fun setGenderUi(isMale: Boolean) {
        isMaleGender = isMale
        if (isMale) {
            binding.tvMale.background = ContextCompat.getDrawable(
                requireContext(), R.drawable.gender_back
            )
            binding.tvMale.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            binding.tvFemale.background = null
            binding.tvFemale.setTextColor(ContextCompat.getColor(requireContext(), R.color.link))
        } else {
            binding.tvFemale.background = ContextCompat.getDrawable(
                requireContext(), R.drawable.gender_back
            )
            binding.tvFemale.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            binding.tvMale.background = null
            binding.tvMale.setTextColor(ContextCompat.getColor(requireContext(), R.color.link))
        }
    }

    //=========================================================
    // Image Picker
    //=========================================================

    private fun selectProfileImage() {
        // Request code 1234 must match the check in onActivityResult, or the picked image is
        // ignored.
        ImagePicker.with(this).crop().compress(1024).start(
            1234
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {

            // The URI is read for any OK result before the request code is checked.
            val image: Uri = data?.data!!

            if (requestCode == 1234) {
                // A thumbnail at 0.05 of full size is drawn first, then the full image replaces
                // it.
                Glide.with(requireActivity().applicationContext).load(image)
                    .thumbnail(0.05f).into(binding.imgAvatar)

                // Only the URI is kept here; the image is sent when the user saves.
                uriProfileAvatar = image
            }

        } else if (resultCode == ImagePicker.RESULT_ERROR) {
            // The picker's error text is read from the result intent and shown as a toast.
            showToast(ImagePicker.getError(data))
        }

    }

    //=========================================================
    // Set Profile
    //=========================================================

    fun setProfileData(profileData: MdlUserData) {
        // Memory and disk caching are both off, so every load fetches the image again and a
        // changed avatar at the same address still shows; load_image shows while loading and
        // no_image on failure.
        Glide.with(requireActivity().applicationContext).load(profileData.profile_image)
            .placeholder(R.drawable.load_image).thumbnail(0.05f)
            .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
            .error(R.drawable.no_image).into(binding.imgAvatar)

        binding.edtEmail.setText(profileData.email)

        // The stored birthday must have three dash-separated parts; fewer makes the index lookups
        // throw.
        if (profileData.birthday != null) {
            userBirthdayDate = profileData.birthday!!
            binding.edtYear.setText(profileData.birthday.toString().split("-")[0])
            binding.edtMonth.setText(profileData.birthday.toString().split("-")[1])
            binding.edtDay.setText(profileData.birthday.toString().split("-")[2])
        }

        if (profileData.gender != null) {
            // Any gender value other than 1 is treated as female.
            isMaleGender = profileData.gender!!.toInt() == 1
            setGenderUi(isMale = profileData.gender != null && profileData.gender!!.toInt() == 1)
        }
    }

    //=========================================================
    // Interaction
    //=========================================================

    interface Interaction {
        /**
         * Called after a successful save, just before the sheet is dismissed.
         */
        fun onBack()
    }

    //=========================================================
    // Setter
    //=========================================================

    companion object {
        /**
         * This is the only path shown that sets delegate, so callers that need the save callback
         * must create the fragment here.
         */
        fun newInstance(interaction: Interaction): FrgAuthChangeProfile {
            val fragment = FrgAuthChangeProfile()
            fragment.delegate = interaction
            return fragment
        }
    }

}
