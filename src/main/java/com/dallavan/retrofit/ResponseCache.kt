package com.dallavan.retrofit

import java.util.concurrent.TimeUnit
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * Indicates if the response should be cached and if, how long it should be cached.
 */
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
@Retention(AnnotationRetention.RUNTIME)
annotation class ResponseCache(
  /**
   * Defines the amount of units of the cache-duration
   */
  val value: Int,
  /**
   * Defines the unit of a cache-duration
   */
  val unit: TimeUnit = TimeUnit.SECONDS,
  val override: Boolean = false
)
