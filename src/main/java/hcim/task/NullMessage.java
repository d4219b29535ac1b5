/*
 * A BaseMessage built from a null string.
 */
package hcim.task;

import com.iqiyi.hcim.entity.BaseMessage;

/**
 * null message
 *
 */
public class NullMessage extends BaseMessage {
    /**
     * The constructor is protected, so only subclasses and classes in this package can create one.
     */
    protected NullMessage() {
        super((String)null);
    }
}
