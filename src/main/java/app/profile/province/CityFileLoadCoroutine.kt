/*
 * Reads cities.json from the external cache settings directory. If the file is present and
 * non-empty, it is parsed with CityDataLoadTask's extension functions and the provinces are
 * appended to the shared list.
 */
package app.profile.province

import flag.app.AppContext
import app.common.util.getExternalCacheSettingDir
import area.Province
import java.io.File

class CityFileLoadCoroutine(val loader: CityDataLoadTask, val cities: ArrayList<Province>) : Runnable {

    override fun run() {
        val json = File(AppContext.instance.getExternalCacheSettingDir(), "cities.json")
        if (json.exists()) {
            val content = json.readText()
            if (content.isNotEmpty()) {
                val provinceDTOList = with(loader) { content.parseProvinces() }
                cities.addAll(with(loader) { provinceDTOList.toProvinceItems() })
            }
        }
    }
}
