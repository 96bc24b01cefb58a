/*
 * Holds five mutable strings that default to empty, plus an isSetVisiable flag that defaults to
 * false.
 */
package com.valberex.one.dongman.entity

class RingEntity(
    var title: String = "",
    var audiourl: String = "",
    var singer: String = "",
    var imgurl: String = "",
    var duration: String = "",
    var isSetVisiable: Boolean = false

)
