/*
 * Empty abstract base type that ParserRegistry extends; it declares no members.
 */
package app.net.parser;

public abstract class RegistryBase {
}
