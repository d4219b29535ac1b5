/*
 * Declares a class with no fields or methods; only its default constructor exists.
 */
package push.settings;

public class PushSettings {
}
