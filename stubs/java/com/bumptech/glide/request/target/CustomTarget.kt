// Stand-in for Glide's CustomTarget (com.bumptech.glide.request.target.CustomTarget): a target that
// receives the loaded resource instead of a view. The RequestBuilder stand-in calls onResourceReady
// with Coil's result and onLoadFailed with the error drawable.
package com.bumptech.glide.request.target

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.transition.Transition

abstract class CustomTarget<T> @JvmOverloads constructor(
    /** Requested size in pixels; 0 means the image's own size. */
    internal val requestedWidth: Int = 0,
    internal val requestedHeight: Int = 0
) {
    abstract fun onResourceReady(resource: T, transition: Transition<in T>?)

    abstract fun onLoadCleared(placeholder: Drawable?)

    open fun onLoadFailed(errorDrawable: Drawable?) {}
}
