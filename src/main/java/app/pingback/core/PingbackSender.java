package app.pingback.core;

/**
 * Pingback发送能力抽象类
 */
@SuppressWarnings("WeakerAccess")
public abstract class PingbackSender implements PingbackHandler {
}
