/*
 * Declares a single click callback that receives an Int position from the caller.
 */
package com.valberex.one.dongman.entity

interface DownRingListener {
    fun click(position: Int)
}
