/*
 * Builds a province and city picker dialog from the cached city list. doInBackground runs
 * CityFileLoadCoroutine, which fills the list with the extension functions declared here.
 * onPostExecute then opens a two-column AddressPicker on the main thread. It preselects the
 * entries that match the picker's current selection, styles the picker and attaches listener. An
 * empty result shows a toast instead.
 */
package app.profile.province

import android.app.Activity
import android.os.AsyncTask
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.iqiyi.flag.R
import com.iqiyi.flag.data.model.ProvinceDTO
import app.passport.helper.showToast
import app.passport.helper.getColorCompat
import app.profile.actions.LocationPickListener
import app.ui.job.dipToPx
import area.City
import area.District
import area.Province
import area.Region
import cn.qqtheme.framework.picker.AddressPicker
import cn.qqtheme.framework.util.LogUtils
import cn.qqtheme.framework.widget.WheelView
import kotlinx.coroutines.runBlocking
import java.lang.ref.WeakReference
import java.lang.reflect.Type

class CityDataLoadTask(activity: Activity) : AsyncTask<String, Void, ArrayList<Province>>() {

    /**
     * Held weakly so the task does not keep the activity alive. It is checked before loading and
     * again before showing the picker.
     */
    private val activityReference = WeakReference(activity)

    var listener: CityLoadListener? = null

    override fun onPreExecute() {}

    /**
     * Always returns the list. It is empty if the activity is gone, the file is missing or blank,
     * or parsing throws.
     */
    override fun doInBackground(vararg params: String): ArrayList<Province> {
        val list = ArrayList<Province>()

        try {
            if (activityReference.get() != null) {
                // CityFileLoadCoroutine appends into this same list instance, which is the one
                // returned to onPostExecute; this method waits for it to finish.
                runBlocking { CityFileLoadCoroutine(this@CityDataLoadTask, list).run() }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return list

    }

    override fun onPostExecute(result: ArrayList<Province>) {
        // An empty list goes to the toast branch. A non-empty list with a collected activity
        // returns without showing anything.
        if (result.size > 0) {
            val activity = activityReference.get() ?: return
            val optionsPicker = AddressPicker(activity, result)
            optionsPicker.setGravity(81)
            optionsPicker.setSize(optionsPicker.screenWidthPixels, 0)
            optionsPicker.setSize(0, 272.dipToPx)

            optionsPicker.hideProvince = false
            // The county column is hidden and given zero weight, so the province and city columns
            // split the width evenly.
            optionsPicker.hideCounty = true
            optionsPicker.firstColumnWeight = 0.5f
            optionsPicker.secondColumnWeight = 0.5f
            optionsPicker.thirdColumnWeight = 0f

            // 设置初始选中项
            var options1 = 0
            var options2 = 0
            var options3 = 0

            // These are the picker's current selections. The loops below turn each one into an
            // index into the provider's data.
            val firstProvince  = optionsPicker.selectedProvince
            val secondCity  = optionsPicker.selectedCity
            val thirdDistrict  = optionsPicker.selectedCounty

            val provider = optionsPicker.provider ?: throw IllegalArgumentException("please set data provider at first")
            // The loop matches by identity, by equal areaId, or by the entry's name containing the
            // selected name. For example, an entry named "Guangdong Province" matches a selected
            // "Guangdong" at index 3. Without a match, selectedFirstIndex keeps its earlier value.
            for (province in (provider as AddressPicker.AddressProvider).provideFirstData()) {
                if (province == firstProvince  ||
                    (province as Region).areaId == firstProvince.areaId ||
                    province.name.contains(firstProvince.name)) {
                    optionsPicker.selectedFirstIndex = options1
                    break
                }
                options1++
            }
            LogUtils.debug("init select first: ${firstProvince.name}, index:${optionsPicker.selectedFirstIndex}")
            // The cities come from the province index set just above, so the first loop must run
            // before this one.
            for (city in (optionsPicker.provider as AddressPicker.AddressProvider).provideSecondData(optionsPicker.selectedFirstIndex)) {
                if (city == secondCity) {
                    optionsPicker.selectedSecondIndex = options2
                    break
                } else if ((city as Region).areaId == secondCity.areaId ||
                    city.name.contains(secondCity.name)) {
                    optionsPicker.selectedSecondIndex = options2
                    break
                }
                options2++
            }
            LogUtils.debug("init select second: ${secondCity.name}, index:${optionsPicker.selectedSecondIndex}")

            (optionsPicker.provider as AddressPicker.AddressProvider).isOnlyTwo()
            // Districts match by identity, or by areaId or name only when the element is a
            // District.
            for (district in (optionsPicker.provider as AddressPicker.AddressProvider).provideThirdData(optionsPicker.selectedFirstIndex, optionsPicker.selectedSecondIndex)) {
                if (district == thirdDistrict  ||
                    district is District &&
                    ((district as Region).areaId == thirdDistrict.areaId || district.name.contains(
                            thirdDistrict.name))) {
                    optionsPicker.selectedThirdIndex = options3
                    break
                }
                options3++
            }
            LogUtils.debug("init select third: $thirdDistrict, index:${optionsPicker.selectedThirdIndex}")
            optionsPicker.onAddressPickListener = listener

            optionsPicker.topHeight = 58
            optionsPicker.topPadding = 27
            optionsPicker.setCancelTextColor(getColorCompat(activity, R.color.JTextMajor))
            optionsPicker.cancelTextSize = 18
            optionsPicker.setSubmitTextColor(getColorCompat(activity, R.color.colorAccentGreen))
            optionsPicker.submitTextSize = 18
            optionsPicker.topLineVisible = false
            optionsPicker.contentLeftAndRightPadding = 67
            optionsPicker.contentTopAndBottomPadding = 5
            // The divider is a 0.5-thick line in the minor text color, set through
            // setDividerConfig.
            val lineConfig = WheelView.DividerConfig()
            lineConfig.thick = 0.5f
            lineConfig.alpha = 255
            optionsPicker.lineSpaceMultiplier = 3.0f
            lineConfig.color = getColorCompat(activity, R.color.JTextMinor)
            lineConfig.ratio = 0.16f
            optionsPicker.setDividerConfig(lineConfig)
            // Scrolling stops at the ends of each column instead of wrapping around.
            optionsPicker.cycleDisable = true
            val backgroundColor = getColorCompat(activity, R.color.colorPageBackground)
            val backgroundColor30 = activity.resources.getColor(R.color.colorPageBackground30)
            optionsPicker.backgroundColor = backgroundColor
            optionsPicker.maskColor = backgroundColor30
            optionsPicker.show()
        } else {
           showToast((listener!! as LocationPickListener).activity, "数据初始化失败")
        }
    }

    /**
     * Folds each ProvinceDTO into a Province whose id is the DTO id as a string, with one City
     * child per DTO city. For example, a DTO with id 11 and two cities gives Province("11", …)
     * with two children. A null city list gives no children.
     */
    fun List<ProvinceDTO>.toProvinceItems():List<Province>{
        return this.fold(ArrayList<Province>(),{acc,curr->
            val cities = ArrayList<City>()
            curr.cities?.fold(cities){acc,curr->
                acc.add(City(curr.id.toString(),curr.city))
                acc
            }
            val province = Province(curr.id.toString(),curr.province)
            province.children = cities

            acc.add(province)
            acc
        })
    }

    fun String.parseProvinces(): List<ProvinceDTO> {
        // The TypeToken keeps the generic List element type, which Gson needs to build ProvinceDTO
        // objects rather than maps.
        val type: Type = object : TypeToken<List<ProvinceDTO?>?>() {}.type
        val cities: List<ProvinceDTO> = Gson().fromJson(this, type)

        return cities
    }

    /**
     * The listener type the picker reports province and city choices to.
     */
    interface CityLoadListener : AddressPicker.OnAddressPickListener
}
