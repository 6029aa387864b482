package com.dallavan.retrofit

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import retrofit2.Invocation

private const val CACHE_CONTROL: String = "Cache-Control"
private const val CACHE_PRAGMA: String = "Pragma"

/**
 * Network interceptor that sets the Cache-Control header of GET responses whose Retrofit method
 * carries @ResponseCache, so OkHttp's cache keeps them for the time the annotation gives. A
 * server's own Cache-Control is kept unless the annotation says override.
 */
class ResponseCacheInterceptor(
  private val cacheControl: (ResponseCache) -> CacheControl
) : Interceptor {

  /**
   * Annotations found so far, by Retrofit method, so each method is looked up once.
   */
  private val annotations: MutableMap<String, ResponseCache> = java.util.concurrent.ConcurrentHashMap()

  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    val response = chain.proceed(request)
    if (request.method != "GET") return response
    val annotation = findAnnotation(request) ?: return response
    if (response.headers.names().contains(CACHE_CONTROL) && !annotation.override) return response
    return response.newBuilder()
      .removeHeader(CACHE_PRAGMA)
      .removeHeader(CACHE_CONTROL)
      .header(CACHE_CONTROL, cacheControl(annotation).toString())
      .build()
  }

  private fun findAnnotation(request: Request): ResponseCache? {
    val method = request.tag(Invocation::class.java)?.method() ?: return null
    val key = method.toString()
    annotations[key]?.let { return it }
    val found = method.getAnnotation(ResponseCache::class.java)
      ?: return null
    annotations[key] = found
    return found
  }
}
