/*
 * Holds one mutable url string, which starts empty when no argument is given.
 */
package com.valberex.one.dongman.entity

class BizhiInfo(var url: String = "")
