/*
 * Empty final implementation of ModuleConfig's ModuleBridge, adding no members.
 */
package support.bridge;

import cable.bridge.ModuleConfig;

public final class DefaultProvider implements ModuleConfig.ModuleBridge {
}
