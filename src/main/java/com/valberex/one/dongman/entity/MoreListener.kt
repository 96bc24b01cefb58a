/*
 * Declares a single click callback that takes an Int position, the same shape as DownRingListener.
 */
package com.valberex.one.dongman.entity

interface MoreListener {
    fun click(position: Int)
}
