/*
 * Holds a nullable DataVoice that is null until assigned, so readers must null-check it.
 */
package com.valberex.one.dongman.entity

class SingleVoice {
    var data: DataVoice? = null
}
