/*
 * Gives five named int identifiers, running one apart from 2130903049 to 2130903053, as
 * compile-time constants copied into readers.
 */
package app.res;

public final class LayoutRes {
    public static final int psdk_account_problems_verify2 = 2130903049;
    public static final int psdk_account_problems_verify3 = 2130903050;
    public static final int psdk_account_problems_verify4 = 2130903051;
    public static final int psdk_astro = 2130903052;

    public static final int psdk_phone_register_region_name = 2130903053;
}
