/*
 * Client exception carrying an integer code, fixed at construction in a public final field.
 */
package app.net.client.error;

import org.jetbrains.annotations.NotNull;

public class CodedClientException extends ClientException {

    public final int code;

    public CodedClientException(@NotNull String message, int code) {
        super(message);
        this.code = code;
    }

}
