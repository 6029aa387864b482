/*
 * Declares the app's REST client as a Retrofit interface: each abstract method maps one server
 * path, every one sent as POST, and the companion object builds the implementation. Callers get an
 * instance from create, which joins a fresh OkHttpClient and the Gson converter to the base path
 * read from ServerAddress, then call a method and execute or enqueue the returned Call. When built
 * with isAuth true, an interceptor reads the saved token through SharedPreferencesHelper on each
 * request and adds it as a header. The companion also holds status-code constants and inclusive
 * ranges that callers can use to sort responses.
 */
package app.obtenia.android.dao.api

import android.content.Context
import android.util.Log

import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.dao.entity.RequestCreateGalleryAddMedia
import app.obtenia.android.dao.entity.RequestCreateGalleryCategory
import app.obtenia.android.dao.entity.RequestGetDataType
import app.obtenia.android.dao.entity.RequestGetDataTypeId
import app.obtenia.android.dao.entity.RequestGooglePlay

import com.dallavan.retrofit.ResponseCache

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Every method returns Call<Any>, so Gson turns the JSON body into generic types (objects as maps,
 * arrays as lists, numbers as Double) that callers must cast or parse again.
 */
interface WebServiceFactory {

    /**
     * Holds the factory and the constants; as a companion, its members are reached as
     * WebServiceFactory.create or WebServiceFactory.CODE_SUCCESS without an instance.
     */
    companion object {
        /**
         * Retrofit's baseUrl must end with "/". Relative endpoint paths are appended after
         * "api/v1/", so "auth/login" goes to ".../api/v1/auth/login".
         */
        // Read from ServerAddress; unset, it is "https://panel.sample-host.example/api/v1/".
        private val SERVER_PATH get() = app.obtenia.android.helper.ServerAddress.serverPath
        /**
         * This is the host root without the API prefix. It is public so other code can build URLs
         * outside "api/v1/".
         */
        // Read from ServerAddress; unset, it is "https://panel.sample-host.example/".
        val BASE_SERVER_PATH get() = app.obtenia.android.helper.ServerAddress.baseServerPath
        
        /**
         * Runs once, when the companion is first loaded, so it logs the path as it stands at that
         * moment; because SERVER_PATH is a getter, a later change in ServerAddress is not logged
         * here but is used by the next create call.
         */
        init {
            android.util.Log.d("WebServiceFactory", "Server path: $SERVER_PATH")
        }

        /**
         * Inclusive 5xx bounds; a check such as code in START_RANGE_ERROR..END_RANGE_ERROR treats
         * 503 as a server error.
         */
        const val START_RANGE_ERROR = 500
        const val END_RANGE_ERROR = 599

        /**
         * Inclusive 4xx bounds; 422 lands here, since 400 <= 422 <= 499.
         */
        const val START_RANGE_PROBLEM = 400
        const val END_RANGE_PROBLEM = 499

        /**
         * Inclusive 2xx bounds, so 200, 201 and 202 all count as success.
         */
        const val START_RANGE_SUCCESS = 200
        const val END_RANGE_SUCCESS = 299

        /**
         * Single codes for exact comparison with a response code; they are not in numeric order,
         * so scan the whole list before adding one.
         */
        const val CODE_SUCCESS = 200
        const val CODE_CREATED = 201
        /**
         * Same value as HTTP 202, which lies inside the success range above.
         */
        const val CODE_CREATED_DUPLICATE = 202
        const val CODE_INVALID_DATA = 400
        const val CODE_UN_AUTH = 401
        const val CODE_NOT_FOUND = 404
        const val CODE_REQUEST_NOT_VALID = 422
        const val CODE_FORBIDDEN = 403
        const val CODE_WRONG_REQUEST = 405
        const val CODE_BAD_MEDIA_TYPE = 415
        const val CODE_SERVER_ERROR = 500
        const val CODE_TOO_MANY_REQUEST = 429

        /**
         * Builds a new Retrofit and OkHttpClient on each call, so instances share no connection
         * pool; the base path is read at this moment, so a server change applies only to instances
         * created afterwards. With isAuth false, the client adds no headers.
         */
        fun create(context: Context, isAuth: Boolean): WebServiceFactory {
            Log.d("WebServiceFactory", "Creating new instance with auth=$isAuth")
            // Gson is the only converter, so @Body arguments are sent as JSON and every response
            // is read as JSON.
            return Retrofit.Builder().client(getOkHttpClient(context, isAuth))
                .baseUrl(SERVER_PATH).addConverterFactory(GsonConverterFactory.create()).build()
                .create(WebServiceFactory::class.java)
        }

        /**
         * Shapes each request made through the returned client: the logging interceptor runs
         * first, then the header interceptor, and the read, write and whole-call timeouts are two
         * minutes each, while the connect timeout keeps OkHttp's default.
         */
        private fun getOkHttpClient(context: Context, isAuth: Boolean): OkHttpClient {
            val intercept = HttpLoggingInterceptor().apply {
                // At NONE nothing is written; because this interceptor is added before the header
                // one, a higher level would log each request before the token and Accept headers
                // are attached.
                level = HttpLoggingInterceptor.Level.NONE
            }
            return OkHttpClient().newBuilder()
                .addInterceptor(intercept).addInterceptor { chain: Interceptor.Chain ->
                    val original = chain.request()
                    // newBuilder copies the original method, URL, headers and body, so only the
                    // added headers differ.
                    val request = original.newBuilder()
                    // Authenticated clients send the stored token with every request
                    if (isAuth) {
                        // Read inside the interceptor rather than when the client is built, so a
                        // token saved later is used by the next request without making a new
                        // instance; a new SharedPreferencesHelper is built for each request.
                        val accessToken =
                            SharedPreferencesHelper(context).sharedPreferencesLoad("token","")
                        request.addHeader("Authorization", "bearer $accessToken")
                        // Accept is set only on authenticated clients; unauthenticated requests
                        // carry only the headers OkHttp adds itself.
                        request.addHeader("Accept", "application/json")
                    }
                    // proceed hands the rebuilt request to the next stage and returns its response
                    // unchanged; status codes are not checked here, so a 401 reaches the caller's
                    // callback like any other.
                    return@addInterceptor chain.proceed(request.build())
                }
                .readTimeout(2, TimeUnit.MINUTES)
                .callTimeout(2, TimeUnit.MINUTES)
                .writeTimeout(2, TimeUnit.MINUTES).build()
        }
    }

    //auth
    @POST("auth/login")
    @FormUrlEncoded
    fun login(
            @Field("email_or_username") email_or_username: String?,
            @Field("password") password: String?,
            @Field("phone_number") phone_number: String?,
            @Field("google_id") google_id: String?,
            @Field("google_token") google_token: String?,
            @Field("device_type_id") device_type_id: String

    ): Call<Any>

    @POST("auth/register")
    @FormUrlEncoded
    fun register(
            @Field("name") name: String?,
            @Field("email") email: String?,
            @Field("username") username: String,
            @Field("password") password: String,
            @Field("device_type_id") device_type_id: String,
            @Field("fcm_id") fcm_id: String

    ): Call<Any>


    /**
     * As with login, only the non-null identifiers go into the form, and verification_code is
     * always present.
     */
    @POST("auth/verify")
    @FormUrlEncoded
    fun verify(
            @Field("email_or_username") email_or_username: String?,
            @Field("password") password: String?,
            @Field("phone_number") phone_number: String?,
            @Field("verification_code") verification_code: String

    ): Call<Any>


    /**
     * All four fields are non-null, so each one is always present in the form body.
     */
    @POST("auth/me")
    @FormUrlEncoded
    fun getMyProfile(
            @Field("fcm_id") fcm_id: String,
            @Field("app_version") app_version: String,
            @Field("app_type") app_type: String,
            @Field("device_data") device_data: String
    ): Call<Any>

    @POST("auth/me2")
    @FormUrlEncoded
    @ResponseCache(value = 5, unit = TimeUnit.MINUTES)
    fun getMyProfileWithAllData(
            @Field("fcm_id") fcm_id: String,
            @Field("app_version") app_version: String,
            @Field("app_type") app_type: String,
            @Field("device_data") device_data: String
    ): Call<Any>

    /**
     * No parameters and no body annotation, so the POST goes out with an empty body; the only
     * caller data sent is the Authorization header that an authenticated client adds.
     */
    @POST("auth/logout")
    fun logout(): Call<Any>

    @POST("auth/refresh")
    fun refreshToken(): Call<Any>


    @POST("auth/password/reset")
    @FormUrlEncoded
    fun forgetPassword(
            @Field("email") email: String
    ): Call<Any>

    @POST("auth/platform")
    @FormUrlEncoded
    fun setPlatform(
        @Field("platform_type") platform_type: String
    ): Call<Any>

    @POST("auth/resend")
    @FormUrlEncoded
    fun resendCode(
        @Field("phone_number") phone_number: String
    ): Call<Any>

    /**
     * star is sent as text, so the caller converts a numeric rating first, e.g. 4 becomes "4".
     */
    @POST("auth/vote")
    @FormUrlEncoded
    fun setAuthVote(
            @Field("type") type: String,
            @Field("star") star: String
    ): Call<Any>

    @POST("auth/version")
    @FormUrlEncoded
    fun setVersion(
        @Field("version") version: String
    ): Call<Any>

    // profile
    @POST("profile/update")
    @Multipart
    fun updateProfile(
        @Part("name") name: RequestBody?,
        @Part("username") username: RequestBody?,
        @Part("password") password: RequestBody?,
        @Part("birthday") birthday: RequestBody?,
        @Part("refer_to") refer_to: RequestBody?,
        @Part("mood") mood: RequestBody?,
        @Part("gender") gender: RequestBody?,
        @Part("email") email: RequestBody?,
        @Part profile_image: MultipartBody.Part?,
    ): Call<Any>

    // relation
    @POST("relation_ship/search")
    @FormUrlEncoded
    fun searchUser(
            @Field("username") username: String

    ): Call<Any>

    @POST("relation_ship/accept_or_decline")
    @FormUrlEncoded
    fun acceptOrDenyRelationRequest(
            @Field("username") username: String,
            @Field("status") status: String

    ): Call<Any>

    @POST("relation_ship/set_relation_date")
    @FormUrlEncoded
    fun updateRelationDate(
            @Field("date") date: String

    ): Call<Any>

    @POST("relation_ship/broke_up")
    fun breakUp(

    ): Call<Any>


    @POST("relation_ship/send_request")
    @FormUrlEncoded
    fun sendRequest(
            @Field("username") username: String

    ): Call<Any>

    @POST("relation_ship/requests")
    fun getRelationRequestList(

    ): Call<Any>

    //package

    @POST("packages")
    fun getPackageList(

    ): Call<Any>


    //reaction
    @POST("reaction/get_list")
    fun getReactionList(

    ): Call<Any>

    @POST("reaction/send_reaction")
    @FormUrlEncoded
    fun sendReaction(
            @Field("text") text: String,
            @Field("emoji") emoji: String,
            @Field("is_draft") is_draft: String

    ): Call<Any>


    @POST("reaction/get_reaction")
    @FormUrlEncoded
    fun sendReactionById(
            @Field("reaction_id") reaction_id: String

    ): Call<Any>


    @POST("touch_my_heart")
    fun touchHeart(

    ): Call<Any>

    @POST("reaction/delete_reaction_history")
    fun deleteChatHistory(

    ): Call<Any>

     @POST("reaction/delete_reaction")
    @FormUrlEncoded
    fun deleteReaction(
            @Field("reaction_id") reaction_id: String

    ): Call<Any>

    @POST("reaction/edit_reaction")
    @FormUrlEncoded
    fun editReaction(
            @Field("text") text: String,
            @Field("reaction_id") reaction_id: String

    ): Call<Any>

    @POST("seen")
    @FormUrlEncoded
    fun seenReaction(
            @Field("id") id: String

    ): Call<Any>


    //music
    @POST("music/get")
    @ResponseCache(value = 5, unit = TimeUnit.MINUTES)
    fun getMusicList(
            @Body request: RequestGetDataType

    ): Call<Any>

    @POST("music/get/playlist")
    @ResponseCache(value = 5, unit = TimeUnit.MINUTES)
    fun getMusicListInMyPlaylist(

    ): Call<Any>

    @POST("music/upload")
    @Multipart
    fun uploadMusic(
        @Part("type") type: RequestBody,
        @Part music: MultipartBody.Part
    ): Call<Any>

    @POST("music/invite")
    @FormUrlEncoded
    fun inviteMusic(
            @Field("music_id") music_id: String

    ): Call<Any>

    @POST("music/delete")
    @FormUrlEncoded
    fun deleteMusicFromPlaylist(
            @Field("music_id") music_id: String

    ): Call<Any>

    /**
     * The leading slash makes Retrofit resolve this path against the host root, so it skips the
     * API prefix held in the base path and resolves under the root that BASE_SERVER_PATH names.
     */
    @POST("/music/errors")
    @FormUrlEncoded
    fun musicError(
            @Field("error") error: String
    ): Call<Any>

    //chat
    @POST("chat")
    @ResponseCache(value = 5, unit = TimeUnit.MINUTES)
    fun getChats(
            @Query("page") page: Int
    ): Call<Any>


    //gallery
    @POST("gallery/list_of_specific_type_in_gallery")
    fun getGalleryData(
            @Body request: RequestGetDataType

    ): Call<Any>

    @POST("gallery/delete")
    @FormUrlEncoded
    fun deleteGalleryMedia(
            @Field("image_id") image_id: String

    ): Call<Any>

    /**
     * Retrofit sends each element of the list as its own part, so three files give three file
     * parts after type, and an empty list sends only type.
     */
    @POST("gallery/uploads")
    @Multipart
    fun galleryMultipleUpload(
            @Part("type") type: RequestBody,
            @Part image: ArrayList<MultipartBody.Part>
    ): Call<Any>

    @POST("gallery/upload")
    @Multipart
    fun galleryUpload(
        @Part("type") type: RequestBody,
        @Part image: MultipartBody.Part
    ): Call<Any>

    @POST("gallery/like")
    fun likeGallery(
            @Body request: RequestGetDataTypeId

    ): Call<Any>

    @POST("gallery/list_of_gallery")
    @ResponseCache(value = 5, unit = TimeUnit.MINUTES)
    fun getGalleryList(

    ): Call<Any>

    @POST("gallery/wallpapers")
    @ResponseCache(value = 5, unit = TimeUnit.MINUTES)
    fun getWallpapers(

    ): Call<Any>

    @POST("ImageCategory/get_item_from_specific_category")
    @ResponseCache(value = 5, unit = TimeUnit.MINUTES)
    fun getItemInSpecificCategory(
        @Body request: RequestGetDataTypeId
    ): Call<Any>

    @POST("ImageCategory/add_item")
    fun addMediaToGalleryCategory(
        @Body request: RequestCreateGalleryAddMedia
    ): Call<Any>

    @POST("ImageCategory/create")
    fun createImageCategory(@Body request: RequestCreateGalleryCategory): Call<Any>

    @POST("ImageCategory/delete")
    fun deleteImageCategory(@Body request: RequestGetDataTypeId): Call<Any>

    @POST("ImageCategory")
    fun getCategoryList(): Call<Any>


    //orders

    @POST("orders")
    fun getOrderList(

    ): Call<Any>

    /**
     * All three purchase values are required strings and go out as form fields.
     */
    @POST("orders/verify_bazaar_purchase")
    @FormUrlEncoded
    fun verifyBazzar(
        @Field("package_name") package_name: String,
        @Field("product_id") product_id: String,
        @Field("purchase_token") purchase_token: String
    ): Call<Any>


    //google_play

    @POST("google_play")
    fun verifyGooglePlay(
        @Body request: RequestGetDataTypeId
    ): Call<Any>

    @POST("google_play/add-new-payment")
    fun doneGooglePlay(
        @Body request: RequestGooglePlay
    ): Call<Any>


    //orders_payment
    @POST("orders/generate_invoice")
    @FormUrlEncoded
    fun startPayments(
            @Field("package_id") package_id: String

    ): Call<Any>

    /**
     * The six invoice methods share one shape and post only package_id; they differ only in path,
     * so picking the method is what picks the kind of invoice.
     */
    @POST("orders/generate_invoice_for_partner")
    @FormUrlEncoded
    fun startPaymentsForPartner(
            @Field("package_id") package_id: String

    ): Call<Any>

    @POST("orders/generate_discount_invoice")
    @FormUrlEncoded
    fun startPaymentsDiscount(
            @Field("package_id") package_id: String

    ): Call<Any>

    @POST("orders/generate_discount_invoice_for_partner")
    @FormUrlEncoded
    fun startPaymentsForPartnerDiscount(
            @Field("package_id") package_id: String

    ): Call<Any>

    @POST("orders/generate_couple_invoice")
    @FormUrlEncoded
    fun startPaymentsCouple(
            @Field("package_id") package_id: String

    ): Call<Any>

    @POST("orders/generate_discount_couple_invoice")
    @FormUrlEncoded
    fun startPaymentsDiscountCouple(
            @Field("package_id") package_id: String

    ): Call<Any>

    //appointments
    @POST("appointment/set")
    @FormUrlEncoded
    fun setAppointment(
            @Field("title") title: String,
            @Field("description") description: String,
            @Field("expire_at") expire_at: String

    ): Call<Any>


    @POST("appointment/delete")
    @FormUrlEncoded
    fun deleteAppointment(
            @Field("id") id: String

    ): Call<Any>


    @POST("appointment/acceptOrDecline")
    @FormUrlEncoded
    fun acceptOrDeclineAppointment(
            @Field("appointment_id") appointment_id: String,
            @Field("accept") accept: String

    ): Call<Any>


    //events
    @POST("event/set")
    @FormUrlEncoded
    fun setEvent(
            @Field("title") title: String,
            @Field("description") description: String,
            @Field("remind_every_year") remind_every_year: String,
            @Field("expire_at") expire_at: String

    ): Call<Any>

    @POST("event/get")
    @ResponseCache(value = 5, unit = TimeUnit.MINUTES)
    fun getEvents(

    ): Call<Any>

    /**
     * Same path and cache duration as getEvents, so both receive the same server response.
     */
    @POST("event/get")
    @ResponseCache(value = 5, unit = TimeUnit.MINUTES)
    fun getEventList(

    ): Call<Any>


    @POST("event/delete")
    @FormUrlEncoded
    fun deleteEvent(
            @Field("event_id") event_id: String

    ): Call<Any>

    /**
     * Retrofit writes each Double coordinate through its toString form, e.g. 35.7 becomes "35.7";
     * a null city, state or country is left out of the form.
     */
    @POST("location/update")
    @FormUrlEncoded
    fun updateLocation(
            @Field("latitude") latitude: Double,
            @Field("longitude") longitude: Double,
            @Field("city") city: String?,
            @Field("state") state: String?,
            @Field("country") country: String?

    ): Call<Any>


    // mail
    @POST("mail/seen")
    @FormUrlEncoded
    fun setMailSeen(
            @Field("mail_id") mail_id: String
    ): Call<Any>

    @POST("mail/like")
    @FormUrlEncoded
    fun likeAnEmail(
            @Field("mail_id") mail_id: String
    ): Call<Any>

    @POST("mail/get_list")
    fun getMailList(): Call<Any>

    /**
     * music_id and background_id are optional; when null they are left out of the form rather than
     * sent empty, while title and mail are always sent.
     */
    @POST("mail/send")
    @FormUrlEncoded
    fun sendMail(
            @Field("title") title: String,
            @Field("mail") mail: String,
            @Field("music_id") music_id: String?,
            @Field("background_id") background_id: String?
    ): Call<Any>

    @POST("mail/delete")
    @FormUrlEncoded
    fun deleteMail(
            @Field("mail_id") mail_id: String
    ): Call<Any>

    // reaction
    @POST("pinReaction")
    fun getReactionListPinned(): Call<Any>

    @POST("pinReaction/pin")
    @FormUrlEncoded
    fun pinReaction(
            @Field("reaction_id") reaction_id: String
    ): Call<Any>

    @POST("pinReaction/unpin")
    @FormUrlEncoded
    fun unPinReaction(
            @Field("reaction_id") reaction_id: String
    ): Call<Any>


    // contact_us
    @POST("contact_us")
    @FormUrlEncoded
    fun contactUs(
            @Field("title") title: String, @Field("message") message: String

    ): Call<Any>


    // notif
    @POST("notifications")
    @ResponseCache(value = 5, unit = TimeUnit.MINUTES)
    fun getNotification(): Call<Any>

    /**
     * Both fields are nullable, so a call can send either one alone, and a null value never
     * appears in the form.
     */
    @POST("notifications/fcmStatus")
    @FormUrlEncoded
    fun fcmStatus(
            @Field("vibration") vibration: String?,
            @Field("partner_fcm") partnerFCM: String?
    ): Call<Any>
    @POST("notifications/show")
    @FormUrlEncoded
    fun setNotifSeen(
            @Field("notification_id") notification_id: String
    ): Call<Any>


    /**
     * Takes no arguments and sends an empty body; the response arrives as generic JSON like every
     * other method here.
     */
    @POST("terms")
    fun getPrivacyPage(
    ): Call<Any>


}
