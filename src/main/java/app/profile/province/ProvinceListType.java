/*
 * A Gson TypeToken that keeps the List<? extends ProvinceDTO> type for deserializing province
 * lists.
 */
package app.profile.province;

import com.google.gson.reflect.TypeToken;
import com.iqiyi.flag.data.model.ProvinceDTO;

import java.util.List;

public final class ProvinceListType extends TypeToken<List<? extends ProvinceDTO>> {}
