package org.velreren.video.module.events;

/**
 * EventMetro launch event for modules that start before permissions are granted; processname is
 * the process it is posted in.
 */
public class Lifecycle_Launch_initWithoutPermission {
    public String processname;
}
