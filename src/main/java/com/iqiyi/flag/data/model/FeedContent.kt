/*
 * Abstract Parcelable base type with no members, left for subclasses to implement.
 */
package com.iqiyi.flag.data.model

import android.os.Parcelable

abstract class FeedContent : Parcelable
