package app.ipc.parcel;

/**
 * 标记接口。
 */
public interface ModuleMarker {
}
