// Stand-in for Glide's RequestBuilder (com.bumptech.glide.RequestBuilder), with the options the app
// chains: load, placeholder, error, diskCacheStrategy, skipMemoryCache, thumbnail, apply(RequestOptions),
// into(ImageView) and into(CustomTarget). Each request is handed on to Coil's ImageLoader.
package com.bumptech.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget

class RequestBuilder<T> internal constructor(
    private val context: Context,
    private val asBitmap: Boolean
) {
    private var model: Any? = null
    @DrawableRes private var placeholderRes = 0
    @DrawableRes private var errorRes = 0
    private var diskCache: DiskCacheStrategy = DiskCacheStrategy.AUTOMATIC
    private var skipMemory = false
    private var width = 0
    private var height = 0

    fun load(model: Any?): RequestBuilder<T> { this.model = model; return this }

    fun placeholder(@DrawableRes resourceId: Int): RequestBuilder<T> { placeholderRes = resourceId; return this }

    fun error(@DrawableRes resourceId: Int): RequestBuilder<T> { errorRes = resourceId; return this }

    fun diskCacheStrategy(strategy: DiskCacheStrategy): RequestBuilder<T> { diskCache = strategy; return this }

    fun skipMemoryCache(skip: Boolean): RequestBuilder<T> { skipMemory = skip; return this }

    /** Glide first shows a copy at this fraction of the size; Coil has no such pass, so the full image is loaded. */
    @Suppress("UNUSED_PARAMETER")
    fun thumbnail(sizeMultiplier: Float): RequestBuilder<T> = this

    fun apply(options: RequestOptions): RequestBuilder<T> {
        if (options.overrideWidth > 0 && options.overrideHeight > 0) {
            width = options.overrideWidth
            height = options.overrideHeight
        }
        return this
    }

    /** Loads the model into the view, with the placeholder while loading and the error image on failure. */
    fun into(view: ImageView) {
        Coil.imageLoader(context).enqueue(request().target(view).build())
    }

    /** Loads the model and hands the result (a Bitmap after asBitmap()) to the target. */
    fun <Y : CustomTarget<T>> into(target: Y): Y {
        if (target.requestedWidth > 0 && target.requestedHeight > 0 && width == 0) {
            width = target.requestedWidth
            height = target.requestedHeight
        }
        val request = request()
            .allowHardware(false)
            .target(
                onStart = { },
                onError = { errorDrawable -> target.onLoadFailed(errorDrawable) },
                onSuccess = { drawable ->
                    @Suppress("UNCHECKED_CAST")
                    val resource = (if (asBitmap) toBitmap(drawable) else drawable) as T
                    target.onResourceReady(resource, null)
                }
            )
            .build()
        Coil.imageLoader(context).enqueue(request)
        return target
    }

    private fun request(): ImageRequest.Builder {
        val builder = ImageRequest.Builder(context).data(model)
        if (placeholderRes != 0) builder.placeholder(placeholderRes)
        if (errorRes != 0) builder.error(errorRes)
        if (width > 0 && height > 0) builder.size(width, height)
        val disk = if (diskCache == DiskCacheStrategy.NONE) CachePolicy.DISABLED else CachePolicy.ENABLED
        builder.diskCachePolicy(disk)
        builder.memoryCachePolicy(if (skipMemory) CachePolicy.DISABLED else CachePolicy.ENABLED)
        return builder
    }

    private fun toBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
        val w = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else maxOf(width, 1)
        val h = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else maxOf(height, 1)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, w, h)
        drawable.draw(canvas)
        return bitmap
    }
}
