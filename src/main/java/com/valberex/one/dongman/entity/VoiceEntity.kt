/*
 * Holds three mutable strings, title, typeimg and hurl, each starting as an empty string.
 */
package com.valberex.one.dongman.entity

class VoiceEntity {
    var title: String = ""
    var typeimg: String = ""
    var hurl: String = ""
}
