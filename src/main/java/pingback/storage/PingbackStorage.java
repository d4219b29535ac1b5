/*
 * Empty marker interface; PingbackStorageHolder and QosSQLiteDataSource implement it.
 */
package pingback.storage;

public interface PingbackStorage {

}
