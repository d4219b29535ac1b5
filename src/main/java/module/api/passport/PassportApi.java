/*
 * Declares an empty passport module interface carrying a ModuleApi id and name.
 */
package module.api.passport;

import org.velreren.annotation.module.v2.ModuleApi;

@ModuleApi(
        id = 8388608,
        name = "passport"
)
public interface PassportApi {
}
