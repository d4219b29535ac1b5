/*
 * Parcelable message holding a module name, an action int, a deprecated Parcelable payload and a
 * string-keyed extras map. The low 22 bits of action are the command code and the upper bits are
 * flags. The constructor and writeToParcel handle fields in the same order: action, module,
 * eventData, extras. A shared pool of up to ten instances lets beans be reused after resetBean
 * clears them. Errors while reading or writing extras are logged and reported rather than thrown.
 */
package app.module;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pools;

import app.core.exception.BaseApiException;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;
import java.util.Set;

import org.velreren.video.module.utils.APMUtils;
import org.velreren.video.module.utils.LogUtils;

/**
 * 通用信息类，可通过Extra携带数据。
 */

public class ModuleBean implements Parcelable {

    /**
     * 模块名
     */
    public String module;
    /**
     * 模块指令
     */
    public int action;

    /**
     * 参数保存
     */
    public ArrayMap<String, Object> extras = new ArrayMap<>();

    /**
     * 事件数据
     */
    @Deprecated
    public Parcelable eventData;

  /**
   * 对象池
   */
  public static final Pools.SynchronizedPool<ModuleBean> beanCache = new Pools.SynchronizedPool<>(10);

    public Object getExtra(String key) {
        return extras.get(key);
    }

    // 低22位为指令码
    public int getActionCode() {
        // For example, an action of 0xc000c8 gives a code of 0xc8, which is 200.
        return (action & 0x3fffff);
    }

    // 指令码以外的标志位
    public int getFlagBits() {
        // The same 0xc000c8 gives flag bits of 0xc00000.
        return (action & ~0x3fffff);
    }

    public ModuleBean() {
    }

    /**
     * Fields are read in the order writeToParcel writes them. Changing either side alone shifts
     * every later field.
     */
    public ModuleBean(Parcel in) {
        action = in.readInt();
        module = in.readString();
        eventData = in.readParcelable(ModuleBean.class.getClassLoader());
      try {
        // A read failure is swallowed, so the bean is still built from the fields already read.
        in.readMap(extras, ModuleBean.class.getClassLoader());
      } catch (RuntimeException e) {
        LogUtils.sLogger.e("MMV2_ModuleBean", "read from Parcel error !");
        APMUtils.reportBizException(new BaseApiException(e), "read from Parcel");
      }
    }

    /**
     * Parcel uses this creator to rebuild beans on the receiving side.
     */
    public static final Creator<ModuleBean> CREATOR = new ModuleBeanCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(action);
        dest.writeString(module);
        dest.writeParcelable(eventData, flags);
        if (extras == null) {
          // A count of -1 marks a missing map.
          dest.writeInt(-1);
        } else {
          Set<Map.Entry<String, Object>> entries = extras.entrySet();
          // The layout is the entry count, then each key and value written with writeValue. This
          // matches what Parcel.readMap in the constructor consumes.
          dest.writeInt(entries.size());
          for (Map.Entry<String, Object> entry : entries) {
            dest.writeValue(entry.getKey());
            try {
              dest.writeValue(entry.getValue());
            } catch (RuntimeException e) {
              // A null is written in place of a value that cannot be written, so the key/value
              // pairing stays aligned for the reader.
              dest.writeValue(null);
              LogUtils.sLogger.e("MMV2_ModuleBean", "write to Parcel error !");
              APMUtils.reportBizException(new BaseApiException(e), "write to Parcel");
            }
          }
        }
    }

    @Override
    public String toString() {
        return "ModuleBean{" +
                "mAction=" + action +
                ", mExtra=" + extras +
                ", mModuleName='" + module + '\'' +
                ", mEventData=" + eventData +
                '}';
    }

  /**
   * Clears every field before passing the bean to beanCache.release; extras is cleared, not replaced, so
   * it must not be null.
   */
  public static void resetBean(ModuleBean bean) {
    bean.action = 0;
    bean.module = null;
    bean.eventData = null;
    bean.extras.clear();
    beanCache.release(bean);
  }
}
