/*
 * Single-method interface through which parsed KeplerExtMessage instances reach a listener.
 */
package app.kepler.message;

public interface MessageCallback
{
	/**
	 * 消息回调
	 */
	void onMessage(KeplerExtMessage message);
}
