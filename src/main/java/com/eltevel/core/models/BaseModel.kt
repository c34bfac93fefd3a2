/*
 * An open base model carrying a mutable integer id that defaults to 0.
 */
package com.eltevel.core.models

open class BaseModel {
    var mId: Int = 0
}
