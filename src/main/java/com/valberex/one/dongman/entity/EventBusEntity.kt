/*
 * Carries an Int resultCode and a filePath string, which default to zero and empty.
 */
package com.valberex.one.dongman.entity

class EventBusEntity(var resultCode: Int = 0, var filePath: String = "")
