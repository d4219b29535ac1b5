/*
 * Runnable that builds a bean through reflection and sends it. It takes the class stored as the
 * map entry's value and calls that class's declared int constructor with the code plus flag bits.
 * It then attaches the Parcelable payload and hands the bean to the given communication. The
 * manager argument is not kept.
 */
package app.module;

import android.os.Parcelable;

import java.lang.reflect.Constructor;
import java.util.Map;

import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

/**
 * 通过反射创建ModuleBean并发送给对应模块的任务
 */
public class ReflectiveDispatchTask implements Runnable {

  public final Parcelable data;
  public final int code;
  public final ICommunication communication;
  public final Map.Entry entry;

  public ReflectiveDispatchTask(ModuleManager manager, Map.Entry entry, int code, Parcelable data, ICommunication communication) {
    this.entry = entry;
    this.code = code;
    this.data = data;
    this.communication = communication;
  }

  @Override
  public void run() {
    // If the entry value is not a class with a declared (int) constructor, the exception is caught
    // and printed and nothing is sent.
    Class<ModuleBean> cl = (Class<ModuleBean>) entry.getValue();
    try {
      Constructor<ModuleBean> constructor = cl.getDeclaredConstructor(int.class);
      constructor.setAccessible(true);
      // 在指令码上加0xc00000标志位
      final ModuleBean bean = constructor.newInstance(0xc00000 | code);
      bean.eventData = data;
      communication.sendDataToModule(bean);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
