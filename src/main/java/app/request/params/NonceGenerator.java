/*
 * Produces a hashed string from the channel id, the start time and a random long drawn from
 * SignatureInterceptor's shared generator, so the hash input changes from call to call; INSTANCE
 * is a reusable instance.
 */
package app.request.params;

import app.publish.log.HashUtil;
import app.upload.core.EnvironmentInfo;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NonceGenerator extends Lambda<String> implements Function0<String> {
  public static final NonceGenerator INSTANCE = new NonceGenerator();

  public NonceGenerator() {
    super(0);
  }

  @Override
  public String invoke() {
    return HashUtil.hash(EnvironmentInfo.INSTANCE.getChannelId() + EnvironmentInfo.INSTANCE.getStartTime() + SignatureInterceptor.random.nextLong());
  }
}
