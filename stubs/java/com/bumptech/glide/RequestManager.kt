// Stand-in for Glide's RequestManager (com.bumptech.glide.RequestManager): asBitmap(), load(model) and
// clear(view).
// The requests it starts are carried out by Coil, see RequestBuilder.
package com.bumptech.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import coil.dispose

class RequestManager internal constructor(private val context: Context) {

    /** The next load delivers a Bitmap (to a CustomTarget<Bitmap>). */
    fun asBitmap(): RequestBuilder<Bitmap> = RequestBuilder(context, asBitmap = true)

    /** model: a URL or path String, a drawable resource id, a Uri or a File; null fails to the error image. */
    fun load(model: Any?): RequestBuilder<Drawable> = RequestBuilder<Drawable>(context, asBitmap = false).load(model)

    /** Cancels the view's pending load and empties it. */
    fun clear(view: ImageView) {
        view.dispose()
        view.setImageDrawable(null)
    }
}
