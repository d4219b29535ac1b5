/*
 * Flattens a ProfileEditable into string key/value pairs for a profile update. Only non-null
 * fields are copied, under the same keys the Gson annotations use (icon, self_intro, sex, and so
 * on).
 */
package com.iqiyi.flag.data.model

import java.util.HashMap

class ProfileEditableMap {

    /**
     * parse never clears this map, so a second call merges into it and keeps any keys it does not
     * overwrite.
     */
    var map = HashMap<String, String>()

    fun parse(profileEditable: ProfileEditable) {
        profileEditable.avatar?.let {
            map["icon"] = it
        }
        profileEditable.nickname?.let {
            map["nickname"] = it
        }
        profileEditable.signature?.let {
            map["self_intro"] = it
        }
        // Numbers are stored as their toString text, for example birthday 0L becomes "0" and a
        // longitude of 116.4 becomes "116.4".
        profileEditable.birthday?.let {
            map["birthday"] = it.toString()
        }
        profileEditable.gender?.let {
            map["sex"] = it.toString()
        }
        profileEditable.longitude?.let {
            map["longitude"] = it.toString()
        }
        profileEditable.latitude?.let {
            map["latitude"] = it.toString()
        }
        profileEditable.province?.let {
            map["province"] = it
        }
        profileEditable.city?.let {
            map["city"] = it
        }
        profileEditable.education?.let {
            map["education"] = it.toString()
        }
        profileEditable.iconFileId?.let {
            map["icon_file_id"] = it
        }
        profileEditable.cover?.let {
            map["cover"] = it
        }
        profileEditable.coverFileId?.let {
            map["cover_file_id"] = it
        }

    }

}
