/*
 * A BaseModel subclass with no fields beyond the inherited id.
 */
package com.eltevel.core.models

class Category : BaseModel()
