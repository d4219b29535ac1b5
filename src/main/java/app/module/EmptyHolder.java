/*
 * Class with no members; its instances carry no state or behavior.
 */
package app.module;

public class EmptyHolder {
}
