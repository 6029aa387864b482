package com.dallavan.retrofit

import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.OkHttpClient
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

/**
 * Rebuilds [retrofit] on a copy of its OkHttp client that keeps responses in [cache] and gives each
 * GET response of a method annotated with @ResponseCache the Cache-Control header [cacheControl]
 * makes from the annotation (unless the server sent its own and the annotation does not say
 * override).
 */
object ResponseCacheExtension {
  @JvmStatic
  fun setup(
    retrofit: Retrofit,
    cache: Cache,
    cacheControl: (ResponseCache) -> CacheControl
  ): Retrofit {
    val callFactory = retrofit.callFactory()
    check(callFactory is OkHttpClient) { "ResponseCache needs OkHttp as the HTTP client" }
    val client = callFactory.newBuilder()
      .addNetworkInterceptor(ResponseCacheInterceptor(cacheControl))
      .cache(cache)
      .build()
    return retrofit.newBuilder()
      .client(client)
      .build()
  }
}
