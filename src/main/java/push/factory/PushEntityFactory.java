/*
 * Creates a PushMessageEntity from raw message text; a subclass can override createEntity to build
 * entities differently.
 */
package push.factory;

import push.entity.PushMessageEntity;

public class PushEntityFactory {

    public PushMessageEntity createEntity(String content) {
        return new PushMessageEntity(content);
    }

}
