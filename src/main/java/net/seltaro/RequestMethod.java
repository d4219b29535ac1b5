/*
 * Enumerates two request methods, GET and SEND.
 */
package net.seltaro;

public enum RequestMethod
{
    GET,
    SEND,
}
