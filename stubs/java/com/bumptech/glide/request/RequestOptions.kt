// Stand-in for Glide's RequestOptions (com.bumptech.glide.request.RequestOptions): only
// RequestOptions().override(width, height), which the app applies to decode a cover at 100x100.
package com.bumptech.glide.request

class RequestOptions {
    internal var overrideWidth = 0
        private set
    internal var overrideHeight = 0
        private set

    fun override(width: Int, height: Int): RequestOptions {
        overrideWidth = width
        overrideHeight = height
        return this
    }
}
