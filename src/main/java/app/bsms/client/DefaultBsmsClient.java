package app.bsms.client;

/**
 * @see BsmsClient
 */
public final class DefaultBsmsClient extends BsmsClient {
}
