/*
 * Collection helpers that chain additions and avoid needless ArrayList copies.
 */
package com.branetra.streety.api.extension

fun <T> Iterable<T>.addTo(list: MutableCollection<T>) : Iterable<T> {
    list.addAll(this)
    // Returns the receiver, not the target collection, so chaining continues on the source.
    return this
}

fun <T> List<T>.toArrayList(): ArrayList<T> {
    return if (this is ArrayList<T>) this
    else ArrayList(this)
}
