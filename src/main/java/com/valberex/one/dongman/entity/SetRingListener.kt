/*
 * Declares a single click callback that takes an Int position, matching the other listener
 * interfaces.
 */
package com.valberex.one.dongman.entity

interface SetRingListener {
    fun click(position: Int)
}
