package app.profile.province

import android.app.Activity
import android.os.AsyncTask
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.iqiyi.flag.R
import com.iqiyi.flag.data.model.ProvinceDTO
import app.common.util.getColorCompat
import app.common.util.showToast
import app.profile.CityLoadHandler
import app.ui.job.dipToPx
import app.ui.task.async
import area.a_2
import area.b_2
import area.h_2
import area.i_2
import d.a.a.b.d_2
import d.a.a.e.c_2
import java.io.IOException
import java.lang.ref.WeakReference
import java.lang.reflect.Type

/**
 * Loads the province and city list and, when it is not empty, opens the three-level picker
 * preselected on the current values.
 */
class CityDataLoadTask(activity: Activity) : AsyncTask<String, Void, ArrayList<i_2>>() {

    private val activityReference = WeakReference(activity)

    var listener: CityLoadListener? = null

    override fun onPreExecute() {}

    override fun doInBackground(vararg params: String): ArrayList<i_2> {
        val list = ArrayList<i_2>()

        try {
            // Nothing is loaded once the activity has been collected, so the result stays empty.
            if (activityReference.get() != null) {
                // CityFileLoadCoroutine appends into this same list instance, which is the one
                // returned to onPostExecute; this method does not wait for it.
                async { CityFileLoadCoroutine(this@CityDataLoadTask, list).run() }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return list

    }

    override fun onPostExecute(result: ArrayList<i_2>) {
        // An empty result shows a toast instead. That path requires listener to be set and to be a
        // CityLoadHandler, otherwise it throws.
        if (result.size > 0) {
            val activity = activityReference.get() ?: return
            val optionsPicker = d_2(activity, result)
            optionsPicker.a(81)
            optionsPicker.a(optionsPicker.b, 0)
            optionsPicker.a(0, 272.dipToPx())

            optionsPicker.ca = false
            optionsPicker.da = true
            optionsPicker.Y = 0.5f
            optionsPicker.Z = 0.5f
            optionsPicker.aa = 0f

            // 设置初始选中项
            var options1 = 0
            var options2 = 0
            var options3 = 0

            val firstProvince  = optionsPicker.j()
            val secondCity  = optionsPicker.h()
            val thirdDistrict  = optionsPicker.i()

            val provider = optionsPicker.X ?: throw IllegalArgumentException("please set data provider at first")
            // A province matches by identity, by equal a, or by name containment. If nothing
            // matches, U keeps its previous value.
            for (province in (provider as d_2.a_2).a()) {
                if (province == firstProvince  ||
                    (province as a_2).a == firstProvince.a ||
                    province.name.contains(firstProvince.name)) {
                    optionsPicker.U = options1
                    break
                }
                options1++
            }
            d.a.a.d.a_2.b("init select first: ${firstProvince.name}, index:${optionsPicker.U}")
            for (city in (optionsPicker.X as d_2.a_2).a(optionsPicker.U)) {
                if (city == secondCity) {
                    optionsPicker.U = options1
                    break
                } else if ((city as a_2).a == secondCity.a ||
                    city.name.contains(secondCity.name)) {
                    optionsPicker.V = options2
                    break
                }
                options2++
            }
            d.a.a.d.a_2.b("init select second: ${secondCity.name}, index:${optionsPicker.V}")

            (optionsPicker.X as d_2.a_2).b()
            // Apart from identity, a district is compared by a or by name only when it is an h_2.
            for (district in (optionsPicker.X as d_2.a_2).a(optionsPicker.U, optionsPicker.V)) {
                if (district == thirdDistrict  ||
                    district is h_2 &&
                    ((district as a_2).a == thirdDistrict.a || district.name.contains(
                            thirdDistrict.name))) {
                    optionsPicker.W = options3
                    break
                }
                options3++
            }
            d.a.a.d.a_2.b("init select third: $thirdDistrict, index:${optionsPicker.W}")
            optionsPicker.ba = listener

            optionsPicker.j = 58
            optionsPicker.k = 27
            optionsPicker.b(activity.getColorCompat(R.color.JTextMajor))
            optionsPicker.v = 18
            optionsPicker.c(activity.getColorCompat(R.color.colorAccentGreen))
            optionsPicker.w = 18
            optionsPicker.f = false
            optionsPicker.l = 67
            optionsPicker.m = 5
            val lineConfig = c_2.a_2()
            lineConfig.h = 0.5f
            lineConfig.f = 255
            optionsPicker.F = 3.0f
            lineConfig.c = activity.getColorCompat(R.color.JTextMinor)
            lineConfig.g = 0.16f
            optionsPicker.a(lineConfig)
            optionsPicker.N = true
            val backgroundColor = activity.getColorCompat(R.color.colorPageBackground)
            val backgroundColor30 = activity.resources.getColor(R.color.colorPageBackground30)
            optionsPicker.K = backgroundColor
            optionsPicker.J = backgroundColor30
            optionsPicker.b()
        } else {
           (listener!! as CityLoadHandler).activity.showToast("数据初始化失败")
        }
    }

    /**
     * Province and city ids become strings, for example id 11 becomes "11". A null cities list
     * gives a province with an empty city list.
     */
    fun List<ProvinceDTO>.toProvinceItems():List<i_2>{
        return this.fold(ArrayList<i_2>(),{acc,curr->
            val cities = ArrayList<b_2>()
            curr.cities?.fold(cities){acc,curr->
                acc.add(b_2(curr.id.toString(),curr.city))
                acc
            }
            val province = i_2(curr.id.toString(),curr.province)
            province.c = cities

            acc.add(province)
            acc
        })
    }

    fun String.parseProvinces(): List<ProvinceDTO> {
        // The TypeToken keeps the element type so that Gson builds ProvinceDTO objects, not maps.
        // Malformed JSON throws from Gson.
        val type: Type = object : TypeToken<List<ProvinceDTO?>?>() {}.type
        val cities: List<ProvinceDTO> = Gson().fromJson(this, type)

        return cities
    }

    interface CityLoadListener : d_2.b_2
}
