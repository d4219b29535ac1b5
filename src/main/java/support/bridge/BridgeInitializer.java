/*
 * Empty final implementation of ModuleConfig's AsyncHandler, adding no members.
 */
package support.bridge;

import cable.bridge.ModuleConfig;

public final class BridgeInitializer implements ModuleConfig.AsyncHandler {
}
