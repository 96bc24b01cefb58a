/*
 * Pairs a required title string with a tag string that defaults to empty.
 */
package com.valberex.one.dongman.entity

class RingTonesTab(var title:String,var tag:String=""){

}
