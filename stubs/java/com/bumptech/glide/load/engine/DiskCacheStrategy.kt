// Stand-in for Glide's DiskCacheStrategy (com.bumptech.glide.load.engine.DiskCacheStrategy): the two
// values the app uses. NONE turns Coil's disk cache off for the request; AUTOMATIC leaves it on.
package com.bumptech.glide.load.engine

class DiskCacheStrategy private constructor(private val name: String) {
    override fun toString(): String = name

    companion object {
        @JvmField val NONE = DiskCacheStrategy("NONE")
        @JvmField val AUTOMATIC = DiskCacheStrategy("AUTOMATIC")
    }
}
