/*
 * Gson TypeToken subclass that captures the generic type List of StyleText for StyleText's
 * listType.
 */
package e.k.f.privacy;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StyleTextListToken extends TypeToken<List<? extends StyleText>> {}
