/*
 * Declares an empty module interface carrying a ModuleApi id and name.
 */
package module.api;

import org.velreren.annotation.module.v2.ModuleApi;

@ModuleApi(
        id = 46137344,
        name = "fingerprint"
)
public interface FingerprintApi {
}
