package pingback.storage;

import java.util.List;

import org.velreren.android.pingback.Pingback;

/**
 * Storage contract for queued Pingbacks. The SQLite implementation returns 0 from deletes, counts
 * and batch inserts instead of throwing when its table is disabled or the provider call fails.
 */
public interface PingbackDataSource {
    /**
     * Delete the specified Pingback from database.
     *
     * @param pingback the Pingback to delete
     * @return the number of rows deleted
     */
    int deleteOne(Pingback pingback);

    /**
     * Batch version of {@link #deleteOne(Pingback)}.
     */
    int deleteAll(List<Pingback> pingbackList);

    /**
     * Returns a list of Pingbacks.
     *
     * @param offset the number of rows to skip before returning
     * @param limit  the limit count of returned Pingbacks
     * @return a list of Pingback
     */
    List<Pingback> getPingbacks(int offset, int limit);

    /**
     * Returns a list of Pingbacks recorded since a specific timestamp.
     *
     * @param offset    the number of rows to skip before returning
     * @param limit     the limit count of returned Pingbacks
     * @param timestamp the lowest timestamp to restrict
     * @return a list of Pingback
     */
    List<Pingback> getPingbacksSince(int offset, int limit, long timestamp);

    /**
     * Returns a list of Pingbacks recorded since a specific timestamp.
     *
     * @param timestamp the lowest timestamp to restrict
     * @return a list of Pingback
     */
    List<Pingback> getAllPingbacksSince(long timestamp);

    /**
     * Takes a start time and a row cap. Unlike the other queries, there is no offset parameter.
     */
    List<Pingback> getPingbacksByType(long startTime, int count);

    /**
     * Returns the number of Pingbacks with state {@code 0} and the specific type.
     *
     * @param type the type of Pingback, or a negative value for all types
     * @return a count of the specific Pingback, or {@code 0} if not found
     */
    int countByType(int type);

    /**
     * Add a new Pingback into database.
     *
     * @param pingback the Pingback
     */
    long insertOne(Pingback pingback);

    /**
     * Batch version of {@link #insertOne(Pingback)}.
     */
    int insertAll(List<Pingback> pingbackList);
}
