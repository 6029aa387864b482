/*
 * Callbacks that ApiBase uses to report a request's outcome.
 */
package app.obtenia.android.dao.api

class ApiDelegates {
	interface OnFailed {
		fun onFailed(error: String)
		fun onLogOut()
		fun onResult(code: Int)
	}

	interface OnWebServicesResponse : OnFailed {
		fun onSuccess(response: Any)
	}
}
