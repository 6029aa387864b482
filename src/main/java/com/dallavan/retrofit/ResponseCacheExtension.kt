package com.dallavan.retrofit

import okhttp3.Cache
import okhttp3.CacheControl
import retrofit2.Retrofit

/**
 * Makes the the given retrofit-instance use the given [Cache] and where necessary modifying the
 * response with the given [cacheControl]. If nothing is specified the default behavior is being
 * used.
 */
fun Retrofit.responseCache(
  cache: Cache,
  cacheControl: (ResponseCache) -> CacheControl = {
    CacheControl.Builder().maxAge(it.value, it.unit).build()
  }): Retrofit {
  // By default each @ResponseCache becomes a max-age header, so @ResponseCache(5,
  // TimeUnit.MINUTES) gives max-age=300.
  return ResponseCacheExtension.setup(this, cache, cacheControl)
}
