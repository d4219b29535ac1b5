package lib.push.im.tigase;

import push.factory.PushEntityFactory;

/**
 * Parses the messages of the own push channel (TIGASE_PUSH). They carry a plain JSON object, both
 * as pass-through and as notification, so the factory's parsing applies unchanged.
 */
public class TigasePushHandler extends PushEntityFactory {
}
