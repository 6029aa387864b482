/*
 * Shows the stored user profile and opens dialogs for changing the password and editing the
 * profile. Each time, the data is read from SharedPreferencesHelper and written into the bound
 * views by setProfileData. This happens when the fragment is reported visible through
 * setUserVisibleHint and when the edit-profile dialog calls back. setProfileData does nothing
 * until onCreateView has created the binding, so a visibility call that comes first is skipped.
 */
package app.obtenia.android.view.fragment.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.dao.entity.MdlUserData
import app.obtenia.android.databinding.FragmentProfileBinding
import app.obtenia.android.view.fragment.auth.FrgAuthChangePassword
import app.obtenia.android.view.fragment.base.FragmentBase

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class FrgProfile : FragmentBase() {
    private lateinit var binding: FragmentProfileBinding
    lateinit var delegate: Interaction

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_profile, container, false)
        binding = FragmentProfileBinding.bind(root)

        // change password
        binding.btnChangePassword.setOnClickListener {
            // Both callbacks are empty, so this screen stays the same after the password dialog
            // closes.
            FrgAuthChangePassword.newInstance(object : FrgAuthChangePassword.Interaction {
                override fun onPasswordChanges() {
                }

                override fun onBack() {
                }
            })
                .show(childFragmentManager, "fragmentAuthChangePassword")
        }

        // edit profile
        binding.fabEditProfile.setOnClickListener {
            FrgAuthChangeProfile.newInstance(object : FrgAuthChangeProfile.Interaction {
                override fun onBack() {
                    // The stored user data is read again after the edit dialog returns, so the
                    // saved changes show; null leaves the current views as they are.
                    val userData = SharedPreferencesHelper(requireContext()).currentUserData
                    if (userData != null) setProfileData(userData)
                }
            }).show(childFragmentManager, "fragmentChangeProfile")
        }
        return root
    }
    /**
     * This can run before onCreateView; the binding check in setProfileData covers that case.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            val userData = SharedPreferencesHelper(requireContext()).currentUserData
            if (userData != null) setProfileData(userData)
        }
    }
    fun setProfileData(profileData: MdlUserData) {
        if (::binding.isInitialized) {
            // Memory and disk caching are both turned off, so an avatar at an unchanged URL is
            // fetched again each time. A thumbnail at 5% size shows while the full image loads.
            Glide.with(App.context.get()!!)
                .load(profileData.profile_image)
                .placeholder(R.drawable.load_image)
                .thumbnail(0.05f)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.no_image)
                .into(binding.imgAvatar)
            binding.tvUsername.text = profileData.username
            binding.tvEmailAddress.text = profileData.email
            // A null birthday leaves whatever text the view already holds.
            if (profileData.birthday != null) binding.tvDateBirthDay.text =
                profileData.birthday.toString()
            val gender = profileData.gender
            if (gender != null) {
                // Gender 0 shows female and any other non-null value shows male; the text is set
                // only while the fragment is visible.
                if (isVisible) binding.tvGender.text =
                    getString(if (gender == 0) R.string.female else R.string.male)
            }
        }
    }

    /**
     * Uses Glide's default caching, unlike setProfileData; when isForce is true nothing is loaded.
     */
    private fun loadProfileAvatar(avatar: String, isForce: Boolean) {
        if (!isForce)
            Glide.with(requireActivity().applicationContext)
                .load(avatar)
                .placeholder(R.drawable.load_image)
                .thumbnail(0.05f)
                .error(R.drawable.no_image)
                .into(binding.imgAvatar)
    }

    interface Interaction {
        fun onEdition()
    }

    companion object {
        /**
         * Sets delegate before returning; a FrgProfile created any other way has no delegate
         * assigned.
         */
        fun newInstance(interaction: Interaction): FrgProfile {
            val fragment = FrgProfile()
            fragment.delegate = interaction
            return fragment
        }
    }
}
