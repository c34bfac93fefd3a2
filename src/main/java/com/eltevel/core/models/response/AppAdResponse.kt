/*
 * Holds an image URL and a link for one app ad entry.
 */
package com.eltevel.core.models.response

class AppAdResponse(val mImageURL: String, val mLink: String)
