/*
 * Whether a registration carries a mobile IMSI; RegisterMessage maps TYPE=1 to Mobile and TYPE=0
 * to NoneNumber.
 */
package e.m.a.a.message;

public enum NumberType {
    NoneNumber, Mobile;
}
