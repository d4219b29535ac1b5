/*
 * Builds strings on demand as zero-argument functions, with three shared instances that differ
 * only in variant. Variants 0 and 1 join an id looked up for the app context with a time value and
 * a random number, then return the MD5 of that text. Because of the random number, each call gives
 * a new hash. Variant 2 returns the screen height and width as digits.
 */
package unnamed;

import android.graphics.Point;

import flag.app.AppContext;
import app.startup.AppBootstrap;
import app.pelvibex.PingbackManager;
import app.ui.job.FileUtilsKt;
import app.passport.helper.PassportUtilsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.device.ids.QiyiIdUtils;

public final class IdFactory extends Lambda implements Function0 {
   public static final IdFactory TIMESTAMP_ID = new IdFactory(0);
   public static final IdFactory STARTUP_ID = new IdFactory(1);
   public static final IdFactory SCREEN_SIZE = new IdFactory(2);
   /**
    * 0 hashes the current time, 1 hashes the app start time, 2 reports screen size; any other
    * value makes invoke throw NullPointerException.
    */
   public final int variant;

   public IdFactory(int variant) {
      super(0);
      this.variant = variant;
   }

   @Override
   public final Object invoke() {
      int variant = this.variant;
      if (variant != 0) {
         if (variant != 1) {
            if (variant != 2) {
               throw null;
            } else {
               Point screenSize = PassportUtilsKt.getScreenSize(AppContext.instance);
               StringBuilder builder = new StringBuilder();
               // Height comes before width with no separator; e.g. a point with x 1080 and y 1920
               // gives "19201080".
               builder.append(screenSize.y);
               builder.append("");
               builder.append(screenSize.x);
               return builder.toString();
            }
         } else {
            String qiyiId = QiyiIdUtils.getQiyiId(AppContext.instance);
            StringBuilder builder = new StringBuilder();
            builder.append(qiyiId);
            // The start time stays the same within the process, so the random long from
            // PingbackManager's shared generator is what makes repeated calls differ.
            builder.append(AppBootstrap.INSTANCE.getStartTime());
            PingbackManager manager = PingbackManager.INSTANCE;
            builder.append(PingbackManager.random.nextLong());
            String seed = builder.toString();
            return FileUtilsKt.md5(seed);
         }
      } else {
         String qiyiId = QiyiIdUtils.getQiyiId(AppContext.instance);
         StringBuilder builder = new StringBuilder();
         builder.append(qiyiId);
         builder.append(System.currentTimeMillis());
         builder.append(Math.abs(kotlin.random.Random.Default.nextInt()));
         String seed = builder.toString();
         return FileUtilsKt.md5(seed);
      }
   }
}
