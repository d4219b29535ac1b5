package lib.push.im.tigase;

import push.factory.PushEntityFactory;

/**
 * Entity factory of the own push channel (TIGASE_PUSH): its messages carry the same JSON text as
 * the vendor channels, so both message kinds are read as one object.
 */
public class TigasePushHandler extends PushEntityFactory {
}
