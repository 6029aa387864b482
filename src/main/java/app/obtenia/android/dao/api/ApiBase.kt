/*
 * Runs a Retrofit call in the background after a connectivity check, then turns its outcome into
 * calls on a response delegate. On any HTTP response or transport failure, onResult gets the code
 * first, followed by onSuccess, onFailed or onLogOut. Error bodies are read with Gson as
 * ResponsePublicError, and a localized string is used when that parsing throws.
 */
package app.obtenia.android.dao.api

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.util.Log
import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.dao.entity.ResponsePublicError
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ApiBase {

	var context: Context

	init {
		// Taken once at construction, and the !! throws if App.context holds no value then.
		context = App.context.get()!!
	}

	fun execute(call: Call<Any>, delegate: ApiDelegates.OnWebServicesResponse, isCheckLogout: Boolean = true): Call<*> {
		if (isInternetAvailable()) {
			// Add debug logging
			Log.d("ApiBase", "Executing call: ${call.request().url}")
			Log.d("ApiBase", "Headers: ${call.request().headers.names()}")
			Log.d("ApiBase", "Method: ${call.request().method}")

			call.enqueue(object : Callback<Any> {
				override fun onResponse(call: Call<Any>, response: Response<Any>?) {
					// The request finishes later, so the application context is checked again, and
					// if it is gone the delegate hears nothing.
					if (App.context.get() == null) {
						Log.e("ApiBase", "Context is null, aborting callback")
						return
					}

					if (response != null) {
						// Runs for every response before the code-specific handling, including
						// successes.
						delegate.onResult(response.code())
						when (response.code()) {
							WebServiceFactory.CODE_SUCCESS, WebServiceFactory.CODE_CREATED_DUPLICATE -> delegate.onSuccess(response.body()!!)
							WebServiceFactory.CODE_CREATED -> delegate.onSuccess(response.body()!!)
							// isCheckLogout picks between a logout and showing the server's
							// message for this code.
							WebServiceFactory.CODE_UN_AUTH -> {
								if (isCheckLogout) {
									try {
										delegate.onLogOut()
									} catch (e: Exception) {
										Log.e("ApiBase", "Error during logout: ${e.message}")
									}
								} else {
									try {
										delegate.onFailed(Gson().fromJson(response.errorBody()!!.charStream().readText(), ResponsePublicError::class.java).message)
									} catch (e: Exception) {
										delegate.onFailed(context.getString(R.string.ERR_SERVER_RESPONSE_CANT_PARSE))
									}
								}
							}

							WebServiceFactory.CODE_FORBIDDEN -> {
								try {
									delegate.onFailed(Gson().fromJson(response.errorBody()!!.charStream().readText(), ResponsePublicError::class.java).message)
								} catch (e: Exception) {
									delegate.onFailed(context.getString(R.string.ERR_SERVER_RESPONSE_CANT_PARSE))
								}
							}

							else -> {
								try {
									val bodyResponse = Gson().fromJson(response.errorBody()!!.charStream().readText(), ResponsePublicError::class.java)
									// For example, message "Invalid" and errors "x" give
									// "Invalid-x".
									delegate.onFailed(bodyResponse.message + "-" + bodyResponse.errors)
								} catch (e: Exception) {
									delegate.onFailed(context.getString(R.string.ERR_SERVER_RESPONSE_CANT_PARSE))
								}
							}
						}
					} else {
						// A null response is reported the same way as a transport failure.
						delegate.onResult(WebServiceFactory.CODE_SERVER_ERROR)
						delegate.onFailed(context.getString(R.string.ERR_SERVER_NOT_RESPONDING))
					}
				}

				override fun onFailure(call: Call<Any>, t: Throwable) {
					if (App.context.get() == null) {
						Log.e("ApiBase", "Context is null, aborting callback")
						return
					}

					delegate.onResult(WebServiceFactory.CODE_SERVER_ERROR)
					delegate.onFailed(context.getString(R.string.ERR_SERVER_NOT_RESPONDING))
				}
			})
		} else {
			// No request is sent here, and onResult is not called.
			delegate.onFailed(context.getString(R.string.ERR_NO_NETWORK))
		}
		// The same call is returned in every case, so the caller can cancel it.
		return call
	}

	private fun isInternetAvailable(): Boolean {
		val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
		val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
		// False when there is no active network.
		return activeNetwork?.isConnectedOrConnecting == true
	}
}
