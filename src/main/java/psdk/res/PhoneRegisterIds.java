package psdk.res;

public final class PhoneRegisterIds {
    /**
     * Assigned in the static block, so, as in ColorIds.default_grean, this is not a compile-time
     * constant.
     */
    public static final int psdk_phone_register_region_name;

    static {
        psdk_phone_register_region_name = 2130903053;
    }

    public PhoneRegisterIds() {
    }
}
