/*
 * A stateless Kotlin Function0 singleton that SettingFragment's lazy delegate calls to create its
 * BusinessLicenseFragment; super(0) declares zero parameters.
 */
package app.flag.setting;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BusinessLicenseFragmentFactory extends Lambda
    implements Function0
{

    public static final BusinessLicenseFragmentFactory INSTANCE = new BusinessLicenseFragmentFactory();

    @Override
    public Object invoke()
    {
        return new BusinessLicenseFragment();
    }

    public BusinessLicenseFragmentFactory()
    {
        super(0);
    }
}
