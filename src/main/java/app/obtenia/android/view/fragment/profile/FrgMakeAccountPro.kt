/*
 * Shows the user's account status and the purchasable packages, and runs whichever payment flow
 * matches App.currentAppVersion. onCreateView fills the header from the stored user, wires tabs,
 * share and copy buttons, and calls loadPackList, which fills packList for AdapterPackage. A
 * package click either asks the server for a payment URL and opens it, or starts the Poolakey
 * purchase chain payBazzar → purchaseSku → verifyBazzar → consumeSku. A Google Play Billing chain
 * (startPayGoogle → querySku → purchasesUpdatedListener → handlePurchase → doneGoogle) is also
 * defined. isCouple, isDiscount and currentSelectedSku are shared by every flow, so they must be
 * set before a purchase starts.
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
import app.obtenia.android.databinding.FragmentMakeAccountProBinding
import app.obtenia.android.helper.Constant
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
import com.microsoft.appcenter.analytics.Analytics
import ir.cafebazaar.poolakey.Connection
import ir.cafebazaar.poolakey.Payment
import ir.cafebazaar.poolakey.config.PaymentConfiguration
import ir.cafebazaar.poolakey.config.SecurityCheck
import ir.cafebazaar.poolakey.request.PurchaseRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Create instances through newInstance, because onCreateView and the toolbar listeners use
 * delegate, and delegate is a lateinit set only there.
 */
class FrgMakeAccountPro : FragmentBase() {



    companion object {
        /**
         * Sets delegate and showShareInviteCode on the new fragment directly rather than through
         * arguments. A fragment that Android re-creates after a configuration change therefore has
         * neither value.
         */
        fun newInstance(
            interaction: Interaction,
            showShareInviteCode: Boolean = false
        ): FrgMakeAccountPro {
            val fragment = FrgMakeAccountPro()
            fragment.delegate = interaction
            fragment.showShareInviteCode = showShareInviteCode
            return fragment
        }

        /**
         * Gson target for the start-payment response. Only data.url is used; it is opened in an
         * external viewer.
         */
        data class ResponseStartPay(
            var status: Boolean = false,
            val message: String,
            val data: ResponseStartPayData
        )

        data class ResponseStartPayData(
            val url: String
        )

        /**
         * Gson target for getPackageList. data.discount is nullable, and handleDiscount runs only
         * when the server sends one.
         */
        data class ResponsePackList(
            var status: Boolean = false,
            val message: String,
            val data: ResponsePackListData
        )

        data class ResponsePackListData(
            val packages: ArrayList<MdlPackage>,
            val discount: MdlDiscount?
        )

        /**
         * Gson target for doneGooglePlay. Only success is checked, and id is not read.
         */
        data class ResponseGooglePayAdd(
            var success: Boolean = false,
            val id: Int)
    }
    /**
     * When true, the gift button is hidden and the free-charge tab is opened as soon as the view
     * is built.
     */
    private var showShareInviteCode = false

    /**
     * Backing list for adapterPackage. loadPackList refills it in place instead of reassigning it,
     * so it stays the instance passed to the adapter.
     */
    var packList = arrayListOf<MdlPackage>()
    lateinit var delegate: Interaction
    private lateinit var binding: FragmentMakeAccountProBinding
    lateinit var adapterPackage: AdapterPackage
    /**
     * Stays null until payBazzar connects, which is why onDestroy uses a safe call.
     */
    private var paymentConnection: Connection? = null
    /**
     * Set only in handleDiscount, true when the server discount percent is above zero. It chooses
     * between the discounted and normal SKUs and endpoints.
     */
    private var isDiscount: Boolean = false
    private lateinit var payment: Payment
    /**
     * Product id of the package being bought. It is set on click and read later by purchaseSku,
     * verifyBazzar, querySku and doneGoogle, so it must be assigned before those run.
     */
    private var currentSelectedSku = ""
    /**
     * Starts true and follows switchCouple. Together with isDiscount it selects one of four SKUs
     * or payment endpoints.
     */
    private var isCouple = true


    /**
     * Shows loading, builds a signature-checked Poolakey configuration and connects. Only a
     * successful connection continues to purchaseSku; failure or disconnect just clears the
     * loading state.
     */
    private fun payBazzar() {
        showLoading()
        val rsa =
            "YOUR_BAZAAR_RSA_PUBLIC_KEY"
        val securityCheck = SecurityCheck.Enable(rsa)
        val paymentConfiguration = PaymentConfiguration(securityCheck)

        // A new Payment object is created on every call and kept in the payment field, which
        // purchaseSku and consumeSku then use.
        payment = Payment(context = App.context.get()!!, paymentConfiguration)
        paymentConnection = payment.connect {
            connectionSucceed {
                purchaseSku()
            }

            connectionFailed {
                hideLoading()
                showToast(it.message.toString())
            }

            disconnected {
                hideLoading()
            }
        }

    }
    fun purchaseSku(){
        // Payload sent with the purchase request: the current username if a user is loaded,
        // otherwise a fixed placeholder.
        val user = if (App.currentUserData!=null){
            "username: ${App.currentUserData!!.username}"
        }else{
            "no_username"
        }
        val purchaseRequest = PurchaseRequest(currentSelectedSku, user)

        // Loading is cleared once the purchase screen opens, fails to open, is canceled or fails.
        // On success, verifyBazzar shows it again while the server checks the token.
        payment.purchaseProduct(requireActivity().activityResultRegistry, purchaseRequest) {
            purchaseFlowBegan {
                hideLoading()
            }
            failedToBeginFlow {
                hideLoading()
                showToast(it.message.toString())
            }
            // The purchase token is sent to the server before anything is consumed. Consumption
            // happens only after the server confirms.
            purchaseSucceed {
                verifyBazzar(it.purchaseToken)
            }
            purchaseCanceled {
                hideLoading()
            }
            purchaseFailed {
                hideLoading()
                showToast(it.message.toString())
            }
        }
    }
    /**
     * Disconnects the Poolakey connection before the fragment goes away. If payBazzar never ran,
     * the null connection is simply skipped.
     */
    override fun onDestroy() {
        paymentConnection?.disconnect()
        super.onDestroy()
    }
    /**
     * Consumes a verified token so the same in-app product can be bought again. It is reached only
     * from verifyBazzar after a positive server status.
     */
    private fun consumeSku(purchaseToken:String){
        showLoading()
        payment.consumeProduct(purchaseToken) {
            consumeSucceed {
                hideLoading()
            }
            consumeFailed {
                hideLoading()
                showToast(it.message.toString())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_make_account_pro, container, false)
        binding = FragmentMakeAccountProBinding.bind(view)
        // The header data comes from the stored preferences user via a non-null assertion. The
        // gift-button check below reads App.currentUserData instead, so the two sources can
        // differ.
        val sharePref = SharedPreferencesHelper(App.context.get()!!)
        val user = sharePref.currentUserData!!

        Analytics.trackEvent("${App.versionCode}pro-accounts")

        binding.toolbarImgBack.setOnClickListener {
            delegate.onBack()
        }
        binding.toolbarTvHistory.setOnClickListener {
            delegate.onShowPaymentHistory()

        }
        //check for show gift button
        val currentUser = App.currentUserData
        // The gift button shows only when a current user exists, that user is not single, and the
        // fragment was not opened for invite sharing.
        if (showShareInviteCode || currentUser == null || currentUser.single) {
            binding.toolbarImgGift.visibility = View.GONE
        } else {
            binding.toolbarImgGift.visibility = View.VISIBLE
        }

        binding.toolbarImgGift.setOnClickListener {
            delegate.onGift()

        }
        // The two tabs swap styles and visibility. INVISIBLE rather than GONE keeps the hidden
        // panel's space in the layout.
        binding.tvTabPlan.setOnClickListener {
            binding.tvTabFreeCharge.background = null
            binding.tvTabFreeCharge.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorPrimary
                )
            )
            binding.tvTabPlan.setBackgroundResource(R.drawable.pay_header_left)
            binding.tvTabPlan.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                )
            )
            binding.linDataPlans.visibility = View.VISIBLE
            binding.relDataFreeCharge.visibility = View.INVISIBLE
        }
        // Besides switching panels, this tab logs an analytics event and calls Constant.showHelp
        // for the free-charge panel each time it is tapped.
        binding.tvTabFreeCharge.setOnClickListener {
            Analytics.trackEvent("${App.versionCode}free-charge")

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

            Constant.showHelp(
                "help_free_charge",
                requireActivity(),
                getString(R.string.helpFreeChargeFa),
                getString(R.string.helpFreeChargeEn),
                binding.relDataFreeCharge
            ) {}
        }

        if (user != null) {
            binding.tvInviteCode.text = user.referral_code
            // has_active_package picks the pro label, green color and heart icon, or the limited
            // label and limit icon. The days-left line is shown in both cases.
            if (user.has_active_package!!) {
                binding.tvCurrentPlan.text = getString(R.string.pro_account)
                binding.tvCurrentPlan.setTextColor(
                    ContextCompat.getColor(
                        App.context.get()!!,
                        R.color.green
                    )
                )
                binding.tvDaysLeft.visibility = View.VISIBLE
                Glide.with(App.context.get()!!).load(R.drawable.ic_pay_heart)
                    .error(R.mipmap.ic_launcher)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(binding.imgHeart)
            } else {
                binding.tvCurrentPlan.text = getString(R.string.free_account_limit)
                binding.tvCurrentPlan.setTextColor(
                    ContextCompat.getColor(
                        App.context.get()!!,
                        R.color.btnColor4
                    )
                )
                binding.tvDaysLeft.visibility = View.VISIBLE
                Glide.with(App.context.get()!!).load(R.drawable.ic_limit)
                    .error(R.mipmap.ic_launcher)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(binding.imgHeart)
            }
            binding.tvDaysLeft.text =
                getString(R.string._x_day_left, user.package_days_left.toString())
            binding.imgShare.setOnClickListener {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name_org))
                // The invite link depends on the store build: ZARRIN_PAL uses the user's
                // android_url, and the other two use fixed app links. This `when` is an expression
                // over the enum, so a new AppType needs a branch here.
                val appUrl = when (App.currentAppVersion) {
                    App.Companion.AppType.ZARRIN_PAL -> {
                        user.android_url
                    }
                    App.Companion.AppType.BAZZAR -> {
                        App.bazzarLink
                    }
                    App.Companion.AppType.GOOGLE_PLAY -> {
                        App.googleLink
                    }
                }
                // Google Play builds use the English share template; all others use shareCodeText.
                // Both receive the referral code and the chosen link.
                val text = if (App.currentAppVersion == App.Companion.AppType.GOOGLE_PLAY) {
                    getString(
                        R.string.relationShareTextEn,
                        user.referral_code,
                        appUrl
                    )
                } else {
                    getString(
                        R.string.shareCodeText,
                        user.referral_code,
                        appUrl
                    )
                }
                shareIntent.putExtra(
                    Intent.EXTRA_TEXT, text
                )
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_using)))
            }
            // Copies only the referral code to the clipboard, then confirms with a toast.
            binding.imgCopy.setOnClickListener {
                val clipboard =
                    requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("invite code", user.referral_code)
                clipboard.setPrimaryClip(clip)

                showToast(getString(R.string.invite_code_copied))
            }

        }

        // True only for GOOGLE_PLAY builds whose saved "region_lang" is not "fa". For example, an
        // empty saved value gives true. The result is passed to AdapterPackage.
        val isGoogle = when (App.currentAppVersion) {
            App.Companion.AppType.ZARRIN_PAL -> {
                false
            }
            App.Companion.AppType.BAZZAR -> {
                false
            }
            App.Companion.AppType.GOOGLE_PLAY -> {
                val lang = sharePref.sharedPreferencesLoad("region_lang","") != "fa"
                lang
            }
        }

        adapterPackage =
            AdapterPackage(requireContext(), packList, object : AdapterPackage.Interaction {
                override fun onClick(item: MdlPackage, position: Int) {
                    // ZARRIN_PAL and GOOGLE_PLAY both go through the server payment-URL flow with
                    // the package id. BAZZAR goes through Poolakey with a store SKU.
                    when (App.currentAppVersion) {
                        App.Companion.AppType.ZARRIN_PAL -> {
                            startPaymentsZarrinPal(item.id)
                        }
                        App.Companion.AppType.BAZZAR -> {
                            if (item.sku!=null) {
                                // SKU choice: couple with discount uses
                                // bazara_discounted_sku_couple; couple without discount uses
                                // bazara_sku; single with discount uses bazara_discounted_sku;
                                // single without discount uses sku. Only sku is null-checked
                                // before this.
                                currentSelectedSku = if (isCouple){
                                    if (isDiscount) item.bazara_discounted_sku_couple!! else item.bazara_sku!!
                                }else{
                                    if (isDiscount) item.bazara_discounted_sku!! else item.sku!!
                                }
                                payBazzar()

                            }else
                                showToast(getString(R.string.errBazzar))
                        }
                        App.Companion.AppType.GOOGLE_PLAY -> {
                            startPaymentsZarrinPal(item.id)
                        }
                    }


                }

            }, isGoogle,isCouple)
        binding.recyclerPackageList.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerPackageList.adapter = adapterPackage

        // Simulates a tap so the free-charge tab, its analytics event and its help call all happen
        // on open, just as for a user tap.
        if (showShareInviteCode) binding.tvTabFreeCharge.callOnClick()

        // The couple switch row is hidden for single users, so isCouple keeps its initial true for
        // them.
        if (user.single){
            binding.linCouple.visibility = View.GONE
        }else{
            binding.linCouple.visibility = View.VISIBLE
        }
        // Sets the charge label from isCouple and whether the app region is "fa". The switch
        // listener below repeats the same four-way choice.
        if (isCouple){
            if (Constant.currentAppLangRegion == "fa"){
                binding.tvCoupleCharge.text = getString(R.string.charge_couple_fa)
            }else
                binding.tvCoupleCharge.text = getString(R.string.charge_couple_en)
        }else{
            if (Constant.currentAppLangRegion == "fa"){
                binding.tvCoupleCharge.text = getString(R.string.charge_fa)
            }else
                binding.tvCoupleCharge.text = getString(R.string.charge_en)
        }
        // On toggle, the adapter and isCouple are updated first so the label and the reloaded
        // package list reflect the new mode.
        binding.switchCouple.addOnStatusChangedListener {
            adapterPackage.setIsCouple(it)
            isCouple = it
            if (isCouple){
                if (Constant.currentAppLangRegion == "fa"){
                    binding.tvCoupleCharge.text = getString(R.string.charge_couple_fa)
                }else
                    binding.tvCoupleCharge.text = getString(R.string.charge_couple_en)
            }else{
                if (Constant.currentAppLangRegion == "fa"){
                    binding.tvCoupleCharge.text = getString(R.string.charge_fa)
                }else
                    binding.tvCoupleCharge.text = getString(R.string.charge_en)
            }
            loadPackList()
        }
        // The first package load runs when the view is created; each couple toggle triggers
        // another load.
        loadPackList()
        return view
    }

    /**
     * Stores the discount percent globally, enables discounted pricing when the percent is above
     * zero, and shows the off banner with a countdown that hides the banner when it finishes.
     */
    private fun handleDiscount(discount: MdlDiscount) {
        App.discount = discount.percent
        isDiscount = App.discount > 0
        binding.linOff.visibility = View.VISIBLE
        binding.tvOffPercent.text =
            "${discount.percent}" + requireContext().getString(R.string.off_percent)
        // This fixed countdown of just under one hour is replaced almost at once by the
        // startCountDown call below.
        binding.timerProgramCountdown.startCountDown(3599 * 1000L)

        var finishDate = Constant.getPersianTinyDateFromServerDateWithLineDot(discount.end_date)
        var timeRemain = finishDate - System.currentTimeMillis()
        // If the end is 10 hours away or less, including already passed, the timer is reset to 12
        // hours. For example, 5 hours left is 18,000,000 ms, which is at most 36,000,000, so the
        // timer shows 43,200,000 ms.
        if (timeRemain <= (10 * 60 * 60 * 1000)) {
            timeRemain = (12 * 60 * 60 * 1000)
        }
        binding.timerProgramCountdown.startCountDown(timeRemain)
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
     * Fetches the package list, replaces packList's contents, refreshes the adapter, and applies
     * any discount. Loading is cleared in onResult.
     */
    private fun loadPackList() {
        showLoading()
        val call = retrofitService.getPackageList()
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                // The untyped response is turned into a JSON tree and back into a string so Gson
                // can map it onto ResponsePackList. The other API callbacks here use the same
                // pattern.
                val resp = Gson().toJsonTree(response).asJsonObject
                val respStr = resp.toString()
                val respPackList: ResponsePackList =
                    Gson().fromJson(respStr, ResponsePackList::class.java)
                // Clearing before addAll stops packages from a previous load, for example before a
                // couple toggle, from piling up.
                packList.clear()
                packList.addAll(respPackList.data.packages)
                adapterPackage.notifyDataSetChanged()
                if (respPackList.data.discount != null)
                    handleDiscount(respPackList.data.discount)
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

    //region payments
    private fun startPaymentsZarrinPal(id: String) {
        showLoading()
        // Picks one of four start-payment endpoints from isCouple and isDiscount, using the same
        // mapping as the SKU choice in the click handler.
        val call = if (isCouple)
            if (isDiscount) retrofitService.startPaymentsDiscountCouple(id)
            else retrofitService.startPaymentsCouple(id)
        else
            if (isDiscount) retrofitService.startPaymentsDiscount(id)
            else retrofitService.startPayments(id)

        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                val resp = Gson().toJsonTree(response).asJsonObject
                val respStr = resp.toString()
                val respSP: ResponseStartPay = Gson().fromJson(respStr, ResponseStartPay::class.java)
                // The returned URL is opened with ACTION_VIEW, so the payment itself happens
                // outside the app.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(respSP.data.url)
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
     * Sends the app package name, currentSelectedSku and the purchase token to the server. Only a
     * true status goes on to consume the token.
     */
    fun verifyBazzar(tokenPay: String) {
        showLoading()
        val call = retrofitService.verifyBazzar(requireActivity().packageName, currentSelectedSku, tokenPay)
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                val resp = Gson().toJsonTree(response).asJsonObject
                val respStr = resp.toString()
                val respPack: ResponsePublic = Gson().fromJson(respStr, ResponsePublic::class.java)
                // If the status is false, nothing is consumed and no message is shown; loading is
                // still cleared by onResult.
                if (respPack.status)
                    consumeSku(tokenPay)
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
    //endregion

    interface Interaction {
        /**
         * Navigation callbacks the host supplies through newInstance: back, gift, and payment
         * history.
         */
        fun onBack()
        fun onGift()
        fun onShowPaymentHistory()
    }


    //region Billing Google Play

    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            Constant.log(billingResult.debugMessage)
            // A successful result with purchases processes them one after another in a single
            // coroutine. Canceled and other results only show a toast that includes the billing
            // debug message.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                    GlobalScope.launch {
                        for (purchase in purchases) {
                            handlePurchase(purchase)
                        }
                }
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                showToast("Canceled")
                // Handle an error caused by a user cancelling the purchase flow.
            } else {
                showToast("Error on payment. try again later." + billingResult.debugMessage)
                // Handle any other error codes.
            }
        }

    /**
     * Built when the fragment is constructed, from the application context, with this fragment's
     * listener and pending purchases enabled.
     */
    private var billingClient = BillingClient.newBuilder(App.context.get()!!).setListener(purchasesUpdatedListener)
        .enablePendingPurchases()
        .build()

    /**
     * Connects the billing client; only an OK setup result goes on to querySku.
     */
    private fun startPayGoogle() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    querySku()
                } else {
                    showToast(billingResult.debugMessage)
                }
            }

            override fun onBillingServiceDisconnected() {

            }
        })
    }




    /**
     * Looks up the in-app product with id currentSelectedSku and launches the billing flow for the
     * first product details returned. The outcome arrives in purchasesUpdatedListener.
     */
    private fun querySku() {

        val skuList = ArrayList<QueryProductDetailsParams.Product>()

        skuList.add(
            QueryProductDetailsParams.Product.newBuilder().setProductType(BillingClient.ProductType.INAPP)
                .setProductId(currentSelectedSku).build()
        )
        val params = QueryProductDetailsParams.newBuilder().setProductList(
            ImmutableList.copyOf(
                skuList
            )
        ).build()

         billingClient.queryProductDetailsAsync(params) { billingResult, prodDetailsList ->
             Constant.log(billingResult.debugMessage)
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(prodDetailsList[0])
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
     * Consumes the purchase on the IO dispatcher first. Then it switches to Main for doneGoogle,
     * because that call touches views and toasts.
     */
    suspend fun handlePurchase(purchase: Purchase) {
        val consumeParams =
            ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
         withContext(Dispatchers.IO) {
             billingClient.consumePurchase(consumeParams)
            }

        withContext(Dispatchers.Main){
            doneGoogle(purchase)
        }


    }

    /**
     * Reports the SKU and purchase token to the server. A positive success value shows a
     * confirmation and navigates back; otherwise the user is told the payment was not verified.
     */
    fun doneGoogle(purchase: Purchase) {
        showLoading()
        val call = retrofitService.doneGooglePlay(RequestGooglePlay(currentSelectedSku,purchase.purchaseToken))
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                val resp = Gson().toJsonTree(response).asJsonObject
                val respStr = resp.toString()
                val respPack: ResponseGooglePayAdd = Gson().fromJson(respStr, ResponseGooglePayAdd::class.java)
                if (respPack.success) {
                    showToast("Payment Verified. your account charged now.")
                    delegate.onBack()
                }else{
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
     * Sends only the purchase token, wrapped in RequestGetDataTypeId, for server verification. A
     * successful response is not acted on; only failure, logout and loading are handled.
     */
    private fun verifyGoogle(purchaseToken: String) {
        showLoading()
        val call = retrofitService.verifyGooglePlay(RequestGetDataTypeId(purchaseToken))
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

    //endregion

}
