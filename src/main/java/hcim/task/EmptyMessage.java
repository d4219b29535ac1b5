/*
 * A BaseMessage built from an empty string.
 */
package hcim.task;

import com.iqiyi.hcim.entity.BaseMessage;

/**
 * empty message
 *
 */
public class EmptyMessage extends BaseMessage {
    public EmptyMessage() {
        super("");
    }
}
