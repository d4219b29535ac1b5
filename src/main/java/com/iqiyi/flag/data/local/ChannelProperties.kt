/*
 * Holds the channel configuration as a lazily created singleton. Construction seeds the export key
 * with a default. init(context) then decrypts a bundled asset with DES and loads it over that
 * default. The companion's getters read the loaded key to tell online packages from debug ones and
 * to build version names. They return the default-based answers until init has loaded the asset.
 */
package com.iqiyi.flag.data.local

import android.annotation.SuppressLint
import android.content.Context
import app.device.util2.AppLog
import app.pingback.input.PropertiesLoader
import hotfix.patch.PatchManager
import app.log.debug.DebugLog
import java.security.Key
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.spec.SecretKeySpec

class ChannelProperties private constructor() {

    val channelConfiguration = PropertiesLoader()

    init {
        // Seeding here makes getChannelKey return the default even before init runs or when the
        // asset fails to load.
        channelConfiguration.properties.setProperty(ChannelProperties.QIYI_EXPORT_KEY, "delpand")
    }

    @SuppressLint("GetInstance")
    fun init(context: Context) {
        try {
            val cipher = Cipher.getInstance("DES")
            cipher.init(Cipher.DECRYPT_MODE, getKey("KEY_RULE_PLACEHOLDER"))
            val fis = context.resources.assets.open(PROPERTY_BIN_FILE)
            // use closes the cipher stream, and with it the asset stream, even when load throws.
            CipherInputStream(fis, cipher).use {
                channelConfiguration.load(it)
                AppLog.debug(javaClass, "init, properties bin load from $PROPERTY_BIN_FILE")
            }
        } catch (ex: Throwable) {
            // the default channel key stays when the asset can't be read
        }
        // Runs whether or not decryption succeeded.
        DebugLog.enabled = false
        getChannelKey()
    }

    private fun getKey(keyRule: String) : Key {
        // DES keys are 8 bytes: the rule is truncated or zero-padded
        val key = ByteArray(8)
        var i = 0
        val bytes = keyRule.toByteArray()
        while (i < key.size && i < bytes.size) {
            key[i] = bytes[i]
            i++
        }
        return SecretKeySpec(key, "DES")
    }

    /**
     * The instance is built once, the first time getInstance touches this holder.
     */
    private object InnerHolder {
        val instance = ChannelProperties()
    }

    companion object {

        const val TAG = "ChannelProperties"
        const val PROPERTY_BIN_FILE = "qiyi.properties.bin"
        const val PROPERTY_FILE = "qiyi.properties"
        const val QIYI_EXPORT_KEY = "qiyi.export.key"

        fun getInstance(): ChannelProperties {
            return InnerHolder.instance
        }

        fun getChannelKey(): String = getInstance().channelConfiguration.properties.getProperty(
                QIYI_EXPORT_KEY, "delpand")

        fun getVersionName(): String = if (isOnlinePackage()) "1.2.5" else "debug"

        fun isOnlinePackage(): Boolean {
            // True only when the loaded key is non-blank and differs from the seeded default.
            return getChannelKey().isNotBlank() && !("delpand" == getChannelKey())
        }

        /**
         * A patch version is appended with a dash. For example, patch "p2" gives
         * "1.2.5-136--0361431-p2"; a null or empty patch leaves the base string.
         */
        fun getFullVersionName(): String {
            val hotFixVersionName = PatchManager.getPatchVersion()
            var result = "1.2.5-136--0361431"
            if (!hotFixVersionName.isNullOrEmpty())
                result += "-$hotFixVersionName"
            return result
        }

    }

}
