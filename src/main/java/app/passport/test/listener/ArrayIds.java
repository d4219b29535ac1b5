/*
 * Four named int constants; being compile-time constants, their values are inlined into the code
 * that reads them, so any change needs those readers recompiled.
 */
package app.passport.test.listener;

public final class ArrayIds {
    public static final int psdk_account_problems_verify2 = 2130903049;
    public static final int psdk_account_problems_verify3 = 2130903050;
    public static final int psdk_account_problems_verify4 = 2130903051;
    public static final int psdk_phone_register_region_name = 2130903053;

}
