/*
 * Zero-argument factory for EditorPlayerController whose three shared instances hold kinds 0, 1
 * and 2; each invoke builds a fresh controller, so no controller is cached or shared between
 * callers.
 */
package unnamed;

import app.editor.EditorPlayerController;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EditorPlayerControllerFactory extends Lambda implements Function0 {
    public static final EditorPlayerControllerFactory DEFAULT_INSTANCE = new EditorPlayerControllerFactory(0);
    public static final EditorPlayerControllerFactory SECOND_INSTANCE = new EditorPlayerControllerFactory(1);
    public static final EditorPlayerControllerFactory THIRD_INSTANCE = new EditorPlayerControllerFactory(2);
    public final int kind;

    public EditorPlayerControllerFactory(int i) {
        super(0);
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
            // Kinds 0, 1 and 2 give the same result; any other kind, which only the public
            // constructor can create, throws.
            case 1:
                return new EditorPlayerController();
            case 2:
                return new EditorPlayerController();
            default:
                throw null;
        }
    }
}
