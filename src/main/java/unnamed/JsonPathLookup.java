/*
 * Maps a regex MatchResult to replacement text. A match whose text has no dot uses its first group
 * as a key of the JSONObject held in the shared Ref. A dotted match instead walks the
 * HistoryMessage, converted to JSON with Gson, one key at a time, and yields "" when the path
 * leads nowhere. Both action codes run the same lookup; other codes throw.
 */
package unnamed;

import com.google.gson.Gson;
import com.iqiyi.flag.data.model.HistoryMessage;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class JsonPathLookup extends Lambda implements Function1 {
   public final int action;
   /**
    * A Ref.ObjectRef whose element is read at call time, so the JSONObject it holds can be swapped
    * between calls.
    */
   public final Object jsonHolder;
   /**
    * Cast to HistoryMessage and serialized again with Gson on every dotted lookup.
    */
   public final Object message;

   public JsonPathLookup(int action, Object jsonHolder, Object message) {
      super(1);
      this.action = action;
      this.jsonHolder = jsonHolder;
      this.message = message;
   }

   @Override
   public final Object invoke(Object argument) {
      try {
         int action = this.action;
         int index = 0;
         if (action != 0) {
            if (action != 1) {
               throw null;
            }

            MatchResult result = (MatchResult)argument;
            String value;
            // The dot test looks at the whole matched text, while keys come from group 1. On this
            // flat path JSONObject.get throws JSONException when the key is absent, and that
            // exception leaves invoke unchanged.
            if (!StringsKt.contains((CharSequence)result.getValue(), (CharSequence)".", false)) {
               value = ((JSONObject)((Ref.ObjectRef)this.jsonHolder).element).get(result.getGroupValues().get(1)).toString();
            } else {
               // Example: group 1 "user.name" gives keys ["user", "name"]; the loop steps into the
               // "user" object, then reads "name" from it.
               List keys = StringsKt.split((CharSequence)result.getGroupValues().get(1), new char[]{'.'}, false, 0);
               JSONObject json = new JSONObject(new Gson().toJson((HistoryMessage)this.message));
               Iterator iterator = keys.iterator();
               value = "";
               while (iterator.hasNext()) {
                  Object next = iterator.next();
                  int nextIndex = index + 1;
                  if (index < 0) {
                     CollectionsKt.throwIndexOverflow();
                     throw null;
                  }

                  String key = (String)next;
                  // Only the last key reads a value; each earlier key must name a nested object,
                  // and if one is missing json becomes null and the result is "".
                  if (index == keys.size() - 1) {
                     Object found = json != null ? json.opt(key) : null;
                     if (found != null) {
                        value = found.toString();
                        if (value == null) {
                           value = "";
                        }
                     } else {
                        value = "";
                     }
                  } else {
                     // optJSONObject returns null when the key is missing or its value is not an
                     // object, which ends the walk.
                     json = json != null ? json.optJSONObject(key) : null;
                  }

                  index = nextIndex;
               }
            }

            return value;
         }

         MatchResult result = (MatchResult)argument;
         String value;
         if (!StringsKt.contains((CharSequence)result.getValue(), (CharSequence)".", false)) {
            value = ((JSONObject)((Ref.ObjectRef)this.jsonHolder).element).get(result.getGroupValues().get(1)).toString();
         } else {
            List keys = StringsKt.split((CharSequence)result.getGroupValues().get(1), new char[]{'.'}, false, 0);
            JSONObject json = new JSONObject(new Gson().toJson((HistoryMessage)this.message));
            Iterator iterator = keys.iterator();
            value = "";
            while (iterator.hasNext()) {
               Object next = iterator.next();
               int nextIndex = index + 1;
               if (index < 0) {
                  CollectionsKt.throwIndexOverflow();
                  throw null;
               }

               String key = (String)next;
               if (index == keys.size() - 1) {
                  if (json != null) {
                     Object found = json.opt(key);
                     if (found != null) {
                        value = found.toString();
                        if (value == null) {
                           value = "";
                        }
                     } else {
                        value = "";
                     }
                  } else {
                     value = "";
                  }
               } else if (json != null) {
                  json = json.optJSONObject(key);
               } else {
                  json = null;
               }

               index = nextIndex;
            }
         }

         return value;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Rethrows checked JSON exceptions without declaring them.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
