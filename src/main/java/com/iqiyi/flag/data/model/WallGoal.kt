package com.iqiyi.flag.data.model

/** A wall goal the user has not checked in to; no caller reads its fields. */
class WallGoal
