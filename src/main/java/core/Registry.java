/*
 * Holds one shared instance whose service field stays null until something assigns it.
 */
package core;

import e.q.res.ShareConfig;

public class Registry
{

    public static final Registry INSTANCE = new Registry();
    public ShareConfig service;
}
