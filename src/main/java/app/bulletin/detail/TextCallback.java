/*
 * Kotlin one-argument callback that casts its argument to a String and passes it, with the
 * captured activity, to the static BaseXInteractionActivity.onTextClicked, then returns Unit.
 */
package app.bulletin.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TextCallback extends Lambda implements Function1 {

   public final BaseXInteractionActivity owner;

   @Override
   public Object invoke(Object value) {
      String text = (String) value;
      BaseXInteractionActivity.onTextClicked(this.owner, text);
      return Unit.INSTANCE;
   }

   public TextCallback(BaseXInteractionActivity owner) {
      super(1);
      this.owner = owner;
   }
}
