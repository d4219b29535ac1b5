/*
 * Empty class with no members, fields or behaviour.
 */
package app.placeholder;

public class EmptyPlaceholder
{
}
