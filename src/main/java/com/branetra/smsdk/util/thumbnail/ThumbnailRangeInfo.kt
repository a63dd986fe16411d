/*
 * Pairs an HTTP Range header value with the entries it covers.
 */
package com.branetra.smsdk.util.thumbnail

internal open class ThumbnailRangeInfo(val rangeHeaderValue: String, val indices: List<ThumbnailIndex>)
