/*
 * Groups a primary and a secondary entity factory with an integer index, which is taken from the
 * constructor's id argument.
 */
package push.entity;

import com.iqiyi.pushservice.PushType;

import push.factory.PushEntityFactory;

public class PushMessageHolder {

    public PushEntityFactory primaryFactory;

    public PushEntityFactory secondaryFactory;

    public int index;

    public PushMessageHolder(PushType pushType, int channelId, int id, PushEntityFactory primaryFactory, PushEntityFactory secondaryFactory) {
        this.index = id;
        this.primaryFactory = primaryFactory;
        this.secondaryFactory = secondaryFactory;
    }

}
