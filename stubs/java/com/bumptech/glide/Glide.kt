// Stand-in for Glide (com.bumptech.glide.Glide), which no registry serves. Written from the app's
// call sites: only Glide.with(Context). The loading itself is handed on to Coil (io.coil-kt:coil).
package com.bumptech.glide

import android.content.Context

class Glide private constructor() {
    companion object {
        /** Starts a request chain; every caller in the app passes a Context. */
        @JvmStatic
        fun with(context: Context): RequestManager = RequestManager(context)
    }
}
