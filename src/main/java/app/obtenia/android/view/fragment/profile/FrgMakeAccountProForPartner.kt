/*
 * Shows a partner's upgrade screen and takes payment for a package. onCreateView fills the header
 * from stored user data, wires the plan and free-charge tabs, and binds packList to
 * AdapterPackage; fetchPackList then fills that list from the server and may turn on a discount. A
 * package click routes payment by App.currentAppVersion: a server-issued web URL, the Poolakey
 * flow (payBazzar → purchaseSku → verifyBazzar → consumeSku), or Google Play Billing
 * (startPayGoogle → querySku → purchasesUpdatedListener → handlePurchase → doneGoogle). Every
 * route reads the shared currentSelectedSku and isDiscount fields, so these must be set before a
 * flow starts and left unchanged until it ends.
 */
package app.obtenia.android.view.fragment.profile

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.dao.api.ApiBase
import app.obtenia.android.dao.api.ApiDelegates
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.dao.entity.MdlDiscount
import app.obtenia.android.dao.entity.MdlPackage
import app.obtenia.android.dao.entity.RequestGetDataTypeId
import app.obtenia.android.dao.entity.RequestGooglePlay
import app.obtenia.android.dao.entity.ResponsePublic
import app.obtenia.android.databinding.FragmentMakeAccountProPartnerBinding
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.fragment.base.DialogSelectPayment
import app.obtenia.android.view.fragment.base.FragmentBase
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.consumePurchase
import com.asp.fliptimerviewlibrary.CountDownClock
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.common.collect.ImmutableList
import com.google.gson.Gson
import ir.cafebazaar.poolakey.Connection
import ir.cafebazaar.poolakey.Payment
import ir.cafebazaar.poolakey.config.PaymentConfiguration
import ir.cafebazaar.poolakey.config.SecurityCheck
import ir.cafebazaar.poolakey.request.PurchaseRequest
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Host screens must create it through newInstance, because delegate is lateinit and any toolbar
 * click or finished payment calls it.
 */
class FrgMakeAccountProForPartner : FragmentBase() {

    /**
     * Built in onCreateView over packList, so it shows whatever fetchPackList later puts into that
     * same list.
     */
    lateinit var adapterPackage: AdapterPackage
    private lateinit var binding: FragmentMakeAccountProPartnerBinding
    /**
     * Receives navigation requests; onBack is also the exit after a Bazaar consume or a verified
     * Google payment.
     */
    lateinit var delegate: Interaction
    /**
     * Set only by handleDiscount. When true, the server payment call uses the discount endpoint
     * and Bazaar uses bazara_discounted_sku.
     */
    private var isDiscount = false
    /**
     * Assigned by payBazzar, so purchaseSku and consumeSku must only run after it.
     */
    private lateinit var payment: Payment
    /**
     * Stays null until payBazzar connects, which lets onDestroy tell whether there is a connection
     * to close.
     */
    private var paymentConnection: Connection? = null
    /**
     * When true, the screen opens on the free-charge tab (see the end of onCreateView).
     */
    private var showShareInviteCode = false

    /**
     * One list instance is shared with the adapter. fetchPackList clears and refills it rather
     * than replacing it, so the adapter keeps seeing the data.
     */
    var packList: ArrayList<MdlPackage> = arrayListOf()

    companion object {
        fun newInstance(interaction: Interaction, showShareInviteCode: Boolean = false): FrgMakeAccountProForPartner {
            val fragment = FrgMakeAccountProForPartner()
            fragment.delegate = interaction
            fragment.showShareInviteCode = showShareInviteCode
            return fragment
        }

        // Reply shape for the Google Play completion call. success decides which message
        // doneGoogle shows.
        data class ResponseGooglePayAdd(
            var success: Boolean = false,
            val id: Int
        )

        // Gson target for the package list reply. The untyped API response is converted to it in
        // fetchPackList.
        data class ResponsePackList(
            var status: Boolean = false,
            val message: String,
            val data: ResponsePackListData
        )

        // discount is nullable; null means no offer, and handleDiscount is then skipped.
        data class ResponsePackListData(
            val packages: ArrayList<MdlPackage>,
            val discount: MdlDiscount?
        )

        // Reply of the server payment start; only data.url is used, as the page to open.
        data class ResponseStartPay(
            var status: Boolean = false,
            val message: String,
            val data: ResponseStartPayData
        )

        data class ResponseStartPayData(
            val url: String
        )
    }

    /**
     * Callbacks the host implements; this class calls onBack and onShowPaymentHistory.
     */
    interface Interaction {
        fun onBack()
        fun onGift()
        fun onShowPaymentHistory()
    }

    /**
     * Empty until a package is clicked. purchaseSku, verifyBazzar, querySku and doneGoogle all
     * read it, so a second click during a flow changes the SKU those later steps send.
     */
    var currentSelectedSku = ""

    /**
     * Google Play delivers purchase results here, not to the caller of launchBillingFlow, so this
     * listener continues the Google flow started in querySku.
     */
    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            Constant.log(billingResult.debugMessage)
            // Only the first purchase in the list is passed on, and only when the result is OK and
            // the list is non-null.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                // handlePurchase is a suspend function, so it needs a coroutine; it switches to
                // Dispatchers.IO itself for the consume call.
                GlobalScope.launch {
                    handlePurchase(purchases[0])
                }
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                showToast("Canceled")
            } else {
                // Any other response code, such as an error or a pending item, lands here, with
                // the library's debug message appended.
                showToast("Error on payment. try again later." + billingResult.debugMessage)
            }
        }

    /**
     * Built when the fragment object is created, from the application context held in App.context.
     * That reference must already be set, or the !! throws. enablePendingPurchases is required by
     * the billing library before build.
     */
    private val billingClient = BillingClient.newBuilder(App.context.get()!!)
        .setListener(purchasesUpdatedListener)
        .enablePendingPurchases()
        .build()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_make_account_pro_partner, container, false)

        // The view is inflated by hand and then bound, so binding is ready before any listener
        // below uses it.
        binding = FragmentMakeAccountProPartnerBinding.bind(view)

        binding.toolbarImgBack.setOnClickListener {
            delegate.onBack()
        }

        binding.toolbarTvHistory.setOnClickListener {
            delegate.onShowPaymentHistory()
        }

        // The gift button is always hidden on this partner screen.
        binding.toolbarImgGift.visibility = View.GONE

        // Plan tab: restores the free-charge tab's plain style, highlights this tab, and swaps
        // panels. INVISIBLE, not GONE, keeps the hidden panel's layout space.
        binding.tvTabPlan.setOnClickListener {
            binding.tvTabFreeCharge.background = null
            binding.tvTabFreeCharge.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorPrimary
                )
            )

            binding.tvTabPlan.setBackgroundResource(R.drawable.pay_header_left)
            binding.tvTabPlan.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

            binding.linDataPlans.visibility = View.VISIBLE
            binding.relDataFreeCharge.visibility = View.INVISIBLE
        }

        // Mirror of the plan tab listener. It is also triggered by callOnClick when
        // showShareInviteCode is set.
        binding.tvTabFreeCharge.setOnClickListener {
            binding.tvTabPlan.background = null
            binding.tvTabPlan.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorPrimary
                )
            )

            binding.tvTabFreeCharge.setBackgroundResource(R.drawable.pay_header_right)
            binding.tvTabFreeCharge.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                )
            )

            binding.linDataPlans.visibility = View.INVISIBLE
            binding.relDataFreeCharge.visibility = View.VISIBLE
        }

        // The whole header, plus the share and copy buttons, is only set up when a stored user
        // exists. Without one those views keep their layout defaults and the buttons do nothing.
        val userData = SharedPreferencesHelper(requireContext()).currentUserData
        if (userData != null) {
            // partner is forced with !!, so a stored user without partner data throws here.
            Glide.with(App.context.get()!!)
                .load(userData.partner!!.profile_image)
                .error(R.mipmap.ic_launcher2)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(binding.imgAvatar)

            binding.tvInviteCode.text = userData.partner.referral_code

            // Decides only the label and its colour. tvDaysLeft is made visible in both branches.
            val hasActivePackage = userData.partner.has_active_package!!
            if (hasActivePackage) {
                binding.tvCurrentPlan.text = getString(R.string.pro_account)
                binding.tvCurrentPlan.setTextColor(
                    ContextCompat.getColor(
                        App.context.get()!!,
                        R.color.green
                    )
                )
                binding.tvDaysLeft.visibility = View.VISIBLE
            } else {
                binding.tvCurrentPlan.text = getString(R.string.free_account_limit)
                binding.tvCurrentPlan.setTextColor(
                    ContextCompat.getColor(
                        App.context.get()!!,
                        R.color.btnColor4
                    )
                )
                binding.tvDaysLeft.visibility = View.VISIBLE
            }

            // package_days_left is shown as a string through the _x_day_left format, for example
            // "5" in the active or free case alike.
            binding.tvDaysLeft.text = getString(
                R.string._x_day_left,
                userData.partner.package_days_left.toString()
            )

            binding.imgShare.setOnClickListener {
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"

                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name_org))

                // The store link depends on the build type: the Bazaar link, the Google link, or
                // the user's own android_url for any other build, such as ZARRIN_PAL.
                val androidUrl: String = if (App.currentAppVersion == App.Companion.AppType.BAZZAR) {
                    App.bazzarLink
                } else if (App.currentAppVersion == App.Companion.AppType.GOOGLE_PLAY) {
                    App.googleLink
                } else {
                    userData.android_url
                }
                val textToSend: String
                // Google Play builds use the relationShareTextEn template, all others
                // shareCodeText. Both are filled with userData.referral_code and the link.
                textToSend = if (App.currentAppVersion == App.Companion.AppType.GOOGLE_PLAY) {
                    getString(
                        R.string.relationShareTextEn,
                        userData.referral_code,
                        androidUrl
                    )
                } else {
                    getString(
                        R.string.shareCodeText,
                        userData.referral_code,
                        androidUrl
                    )
                }

                intent.putExtra(Intent.EXTRA_TEXT, textToSend)
                startActivity(Intent.createChooser(intent, getString(R.string.share_using)))
            }

            // Copies userData.referral_code, the same value the share text uses, under the label
            // "invite code".
            binding.imgCopy.setOnClickListener {
                val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE)
                        as ClipboardManager
                val clip = ClipData.newPlainText("invite code", userData.referral_code)
                clipboard.setPrimaryClip(clip)
                showToast(getString(R.string.invite_code_copied))
            }

        }

        // True only on Google Play builds whose stored region_lang is not "fa". Other builds
        // always pass false to the adapter.
        var hasEnglishPlan = false
        if (App.currentAppVersion == App.Companion.AppType.GOOGLE_PLAY) {
            hasEnglishPlan =
                SharedPreferencesHelper(App.context.get()!!).sharedPreferencesLoad(
                    "region_lang", ""
                ) != "fa"
        }

        adapterPackage = AdapterPackage(requireContext(), packList, object :
            AdapterPackage.Interaction {
            override fun onClick(item: MdlPackage, position: Int) {

                // Branches on build type. If a build type has no branch here, a click does
                // nothing.
                when (App.currentAppVersion) {
                    App.Companion.AppType.ZARRIN_PAL -> {
                        startPaymentsZarrinPal(item.id)
                    }
                    App.Companion.AppType.BAZZAR -> {
                        // A package without sku cannot be sold through Bazaar. With a discount
                        // active, the discounted SKU is used instead and is forced with !!.
                        if (item.sku != null) {
                            currentSelectedSku = if (isDiscount) {
                                item.bazara_discounted_sku!!
                            } else {
                                item.sku!!
                            }
                            payBazzar()
                        } else {
                            showToast(getString(R.string.errBazzar))
                        }
                    }
                    App.Companion.AppType.GOOGLE_PLAY -> {
                        // Users whose region_lang is "fa" choose between the ZarrinPal web payment
                        // and Google Play in a dialog. Everyone else goes straight to Google Play.
                        if (SharedPreferencesHelper(App.context.get()!!)
                                .sharedPreferencesLoad(
                                    "region_lang",
                                    ""
                                ) == "fa"
                        ) {
                            DialogSelectPayment.newInstance(object : DialogSelectPayment.Interaction {
                                override fun onSelectZarrinPal() {
                                    startPaymentsZarrinPal(item.id)
                                }

                                override fun onSelectGooglePay() {
                                    currentSelectedSku = item.sku!!
                                    startPayGoogle()
                                }

                            })
                                .show(childFragmentManager, "dialogSelectPayment")
                        } else {
                            currentSelectedSku = item.sku!!
                            startPayGoogle()
                        }


                    }
                }


            }

        }, hasEnglishPlan, false)

        // Must come after the click handlers and before callOnClick and fetchPackList, so the list
        // and tab exist when the data arrives.
        binding.recyclerPackageList.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerPackageList.adapter = adapterPackage

        // Triggers the free-charge listener set above, so it must run after that listener is
        // assigned.
        if (showShareInviteCode) {
            binding.tvTabFreeCharge.callOnClick()
        }

        fetchPackList()
        return view
    }

    /**
     * Shows loading, asks the server for packages, refreshes the adapter, and applies a discount
     * when one is returned.
     */
    private fun fetchPackList() {
        showLoading()
        val call = retrofitService.getPackageList()
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                // The response arrives as Any. It is turned into a JSON tree, then a string, then
                // parsed as ResponsePackList, so the fields must match that class's names.
                val res = Gson().toJsonTree(response).asJsonObject.toString()
                val mdlResponse = Gson().fromJson(res, ResponsePackList::class.java)
                packList.clear()

                packList.addAll(mdlResponse.data.packages)
                adapterPackage.notifyDataSetChanged()

                // Only a non-null discount changes state. Otherwise isDiscount keeps its earlier
                // value, which starts as false.
                if (mdlResponse.data.discount != null) {
                    handleDiscount(mdlResponse.data.discount)
                }
            }

            override fun onFailed(error: String) {
                showToast(error)
            }

            override fun onLogOut() {
                logOut()
            }

            // Loading is hidden here rather than in onSuccess or onFailed, so it ends in the
            // callback shared by both outcomes.
            override fun onResult(code: Int) {
                hideLoading()
            }
        })
    }

    /**
     * id is the package id. The server returns a payment page URL, which is handed to whatever app
     * handles ACTION_VIEW for it.
     */
    fun startPaymentsZarrinPal(id: String) {
        showLoading()
        // isDiscount, set by handleDiscount, selects the discount endpoint; otherwise the normal
        // partner endpoint is used.
        val call = if (isDiscount) {
            retrofitService.startPaymentsForPartnerDiscount(id)
        } else {
            retrofitService.startPaymentsForPartner(id)
        }
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                val res = Gson().toJsonTree(response).asJsonObject.toString()
                val payResponse = Gson().fromJson(res, ResponseStartPay::class.java)

                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(payResponse.data.url)
                startActivity(intent)
            }

            override fun onFailed(error: String) {
                showToast(error)
            }

            override fun onLogOut() {
                logOut()
            }

            override fun onResult(code: Int) {
                hideLoading()
            }
        })
    }

    /**
     * Builds a fresh Payment with RSA signature checking each time, then connects. The purchase
     * itself starts only after a successful connection.
     */
    private fun payBazzar() {
        showLoading()
        val security = SecurityCheck.Enable(
            rsaPublicKey = "YOUR_BAZAAR_RSA_PUBLIC_KEY"
        )
        val paymentConfiguration = PaymentConfiguration(security)

        payment = Payment(
            context = App.context.get()!!,
            config = paymentConfiguration
        )

        // The returned Connection is kept so onDestroy can disconnect it.
        paymentConnection = payment.connect {
            connectionSucceed {
                purchaseSku()
            }

            connectionFailed {
                showToast(getString(R.string.errConnectBZR) + it.message)
                hideLoading()
            }

            // hideLoading also runs on disconnect, so the spinner clears if the service drops
            // before a purchase begins.
            disconnected {
                hideLoading()
            }
        }
    }

    /**
     * Requires payBazzar to have assigned payment and connected. It buys currentSelectedSku
     * through the activity's result registry.
     */
    fun purchaseSku() {
        val currentUserData = App.currentUserData
        // The payload is "no_username" when App.currentUserData is null, otherwise for example
        // "username: ali".
        var payload = "no_username"
        if (currentUserData != null) {
            payload = "username: ${currentUserData.username}"
        }
        val request = PurchaseRequest(
            productId = currentSelectedSku,
            payload = payload
        )
        payment.purchaseProduct(
            requireActivity().activityResultRegistry,
            request
        ) {
            // The spinner is hidden once the purchase screen opens; verifyBazzar shows it again
            // after success.
            purchaseFlowBegan {
                hideLoading()
            }
            failedToBeginFlow {
                showToast(getString(R.string.errBuyBZR) + it.message)
                hideLoading()
            }
            // The purchase token goes to the server for verification before the item is consumed.
            purchaseSucceed {
                verifyBazzar(it.purchaseToken)
            }
            purchaseCanceled {
                showToast(getString(R.string.canceled))
            }
            purchaseFailed {
                showToast(getString(R.string.errGetDataBazzar) + it.message)
            }
        }
    }

    /**
     * Closes the Poolakey connection before the fragment goes away; the Google billing client is
     * left as is.
     */
    override fun onDestroy() {
        if (paymentConnection != null) {
            paymentConnection!!.disconnect()
        }
        super.onDestroy()
    }

    /**
     * Sends the app package name, currentSelectedSku and the purchase token to the server. Only a
     * true status leads on to consumeSku.
     */
    fun verifyBazzar(tokenPay: String) {
        showLoading()

        val call = retrofitService.verifyBazzar(
            requireActivity().packageName,
            currentSelectedSku,
            tokenPay
        )

        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                val res = Gson().toJsonTree(response).asJsonObject.toString()
                val mdlRes = Gson().fromJson(res, ResponsePublic::class.java)
                // If status is false, nothing is shown; only the spinner is hidden in onResult.
                if (mdlRes.status) {
                    consumeSku(tokenPay)
                }
            }

            override fun onFailed(error: String) {
                showToast(error)
            }

            override fun onLogOut() {
                logOut()
            }

            override fun onResult(code: Int) {
                hideLoading()
            }
        })
    }

    /**
     * Consumes the verified purchase so the same SKU can be bought again, then leaves the screen
     * on success.
     */
    private fun consumeSku(tokenPay: String) {
        showLoading()
        payment.consumeProduct(tokenPay) {
            consumeSucceed {
                hideLoading()
                showToast(getString(R.string.payDone))
                // Sets the shared flag before calling onBack, so it is already true when the host
                // handles the navigation.
                Constant.needToRefreshProfile = true
                delegate.onBack()
            }
            consumeFailed {
                hideLoading()
                showToast(getString(R.string.errBazzarConsume) + it.message)
            }
        }

    }

    /**
     * Connects the billing client each time and continues to querySku only on an OK setup result.
     * Other results and disconnection show nothing.
     */
    fun startPayGoogle() {

        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    querySku()
                }
            }

            override fun onBillingServiceDisconnected() {

            }

        })

    }

    /**
     * Looks up the one INAPP product whose id is currentSelectedSku and launches its purchase
     * screen from the result.
     */
    private fun querySku() {
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(
                ImmutableList.of(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(currentSelectedSku)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
                )
            )
            .build()

        billingClient.queryProductDetailsAsync(queryProductDetailsParams) { billingResult,
                                                                            productDetailsList ->
            Constant.log(billingResult.debugMessage)
            // The query asks for exactly one product, so index 0 is taken to be the details for
            // currentSelectedSku.
            val productDetailsParamsList = listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetailsList[0])
                    .build()
            )

            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()

            // Launch the billing flow
            billingClient.launchBillingFlow(requireActivity(), billingFlowParams)

        }

    }

    /**
     * Called from the purchase listener for the first purchase. It consumes the purchase, then
     * reports it to the server.
     */
    suspend fun handlePurchase(purchase: Purchase) {

        val consumeParams =
            ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

        // consumePurchase is the suspend extension from the billing library, run on
        // Dispatchers.IO.
        val consumeResult = withContext(Dispatchers.IO) {
            billingClient.consumePurchase(consumeParams)
        }

        // The code goes back to the main thread for the toast and for doneGoogle, which shows
        // loading and starts a network call.
        requireActivity().runOnUiThread {
            showToast("Payment Done.")
            doneGoogle(purchase)
        }
    }

    /**
     * Stores the percent in App.discount, turns on the offer banner, and runs a countdown to the
     * offer's end date.
     */
    private fun handleDiscount(mdlDiscount: MdlDiscount) {
        App.discount = mdlDiscount.percent
        // A returned discount object with percent 0 leaves isDiscount false, so normal SKUs and
        // endpoints are used.
        isDiscount = App.discount > 0

        binding.linOff.visibility = View.VISIBLE

        binding.tvOffPercent.text =
            "${mdlDiscount.percent}${getString(R.string.off_percent)}"
        // A countdown of 3,599,000 ms (59 min 59 s) is started first; the call below replaces it
        // with the real remaining time.
        binding.timerProgramCountdown.startCountDown(3600000L - 1000)

        // The end date is parsed to milliseconds by
        // Constant.getPersianTinyDateFromServerDateWithLineDot, and the current time is
        // subtracted.
        var theDifference =
            Constant.getPersianTinyDateFromServerDateWithLineDot(mdlDiscount.end_date) - System.currentTimeMillis()

        // Any remaining time of 36,000,000 ms (10 hours) or less, including an already passed end
        // date, becomes 43,200,000 ms (12 hours). For example, 3 hours left shows 12.
        if (theDifference <= (60000L * 60 * 10)) {
            // remaining is lower than 10 hours.
            theDifference = (60000L * 60 * 12)
        }

        binding.timerProgramCountdown.startCountDown(
            theDifference
        )

        // When the clock reaches zero the banner is hidden. isDiscount and App.discount are not
        // reset here.
        binding.timerProgramCountdown.setCountdownListener(object :
            CountDownClock.CountdownCallBack {
            override fun countdownFinished() {
                binding.linOff.visibility = View.GONE
            }

            override fun countdownAboutToFinish() {
            }
        })
    }

    /**
     * Sends currentSelectedSku and the purchase token to the server. A true success leaves the
     * screen; otherwise a not-verified message is shown.
     */
    private fun doneGoogle(purchase: Purchase) {
        showLoading()
        val call = retrofitService.doneGooglePlay(
            RequestGooglePlay(
                currentSelectedSku,
                purchase.purchaseToken
            )
        )
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                val res = Gson().toJsonTree(response).asJsonObject.toString()
                // The reply is parsed with the ResponseGooglePayAdd class nested in
                // FrgMakeAccountPro, which has the same success and id shape.
                val mdlResponse = Gson().fromJson(res, FrgMakeAccountPro.Companion.ResponseGooglePayAdd::class.java)

                if (mdlResponse.success) {
                    showToast("Payment Verified. your account charged now.")
                    delegate.onBack()
                } else {
                    showToast("Payment Not verify. your pay is not correct. your payment will back soon. contact Admin for more support.")
                }
            }

            override fun onFailed(error: String) {
                showToast(error)
            }

            override fun onLogOut() {
                logOut()
            }

            override fun onResult(code: Int) {
                hideLoading()
            }
        })
    }

    /**
     * Posts id as RequestGetDataTypeId. On success it shows nothing; only failure messages and
     * logout reach the user.
     */
    private fun verifyGoogle(id: String) {
        showLoading()
        val call = retrofitService.verifyGooglePlay(
            RequestGetDataTypeId(id)
        )
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
            }

            override fun onFailed(error: String) {
                showToast(error)
            }

            override fun onLogOut() {
                logOut()
            }

            override fun onResult(code: Int) {
                hideLoading()
            }
        })
    }
}
