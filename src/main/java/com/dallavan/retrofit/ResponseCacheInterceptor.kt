package com.dallavan.retrofit

private const val CACHE_CONTROL: String = "Cache-Control"
private const val CACHE_PRAGMA: String = "Pragma"
