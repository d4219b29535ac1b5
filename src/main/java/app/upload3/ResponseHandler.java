/*
 * Turns an OkHttp Response into one callback on a subclass. onSuccess receives the raw body when
 * the HTTP call succeeded and its JSON status field is 200; any other case goes to onError.
 * Failures log the code, message and URL before the error is reported. A JSON status of 404 also
 * starts a background RepoRetryTask to fetch the token again. IO and JSON errors are rethrown
 * unchecked and reach neither callback.
 */
package app.upload3;

import java.io.IOException;

import app.publish.log.PublishLog;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseHandler<T> {
   /**
    * Key used for every log line and for the token refetch in RepoRetryTask.
    */
   public final String appKey;

   public ResponseHandler(@NotNull String appKey) {
      if (appKey == null) {
         Intrinsics.checkParameterIsNotNull(appKey, "appKey");
         throw null;
      } else {
         this.appKey = appKey;
      }
   }

   public final void handleResponse(@NotNull Response response) {
      if (response == null) {
         Intrinsics.checkParameterIsNotNull(response, "response");
         throw null;
      } else {
         try {
            String errorMessage;
            // Both HTTP success and a non-null body are required before reading; any other case
            // falls to the transport-failure branch.
            if (response.isSuccessful() && response.body() != null) {
               ResponseBody responseBody = response.body();
               if (responseBody == null) {
                  Intrinsics.throwNpe();
               }

               // OkHttp's string() consumes the body, so it is read once and the same text is
               // reused for logging and onSuccess.
               String body = responseBody.string();
               // optInt returns 0 when status is missing or not numeric, so such bodies end in
               // onError with "0"; a body that is not a JSON object throws instead.
               int status = new JSONObject(body).optInt("status");
               boolean matched;
               if (status == 200) {
                  matched = true;
               } else {
                  matched = false;
               }

               if (matched) {
                  PublishLog.INSTANCE.info(this.appKey, "OvenRepo", "OvenResponse: " + body);
                  Intrinsics.checkExpressionValueIsNotNull(body, "body");
                  this.onSuccess(body);
                  return;
               }

               // The reply succeeded at the HTTP level but the JSON status was not 200, so the
               // status line is logged as "<-- " plus the code, the message and the URL.
               PublishLog log = PublishLog.INSTANCE;
               String key = this.appKey;
               StringBuilder line = new StringBuilder("<-- ").append(response.code());
               String message = response.message();
               Intrinsics.checkExpressionValueIsNotNull(message, "response.message()");
               boolean empty;
               if (message.length() == 0) {
                  empty = true;
               } else {
                  empty = false;
               }

               // An empty message is dropped along with its leading space, so the line reads "<--
               // 200" followed by the URL, without a double space.
               if (!empty) {
                  String fullMessage = response.message();
                  Intrinsics.checkExpressionValueIsNotNull(fullMessage, "response.message()");
                  message = " " + fullMessage;
               } else {
                  message = "";
               }

               log.info(key, "OvenRepo", line.append(message).append(" ").append(response.request().url()).toString());
               PublishLog.INSTANCE.info(this.appKey, "OvenRepo", "OvenResponse: " + body);
               // A JSON status of 404 starts the token refetch on a new thread, so this method
               // does not wait for it; onError still follows.
               if (status == 404) {
                  matched = true;
               } else {
                  matched = false;
               }

               if (matched) {
                  (new Thread(new RepoRetryTask(this))).start();
               }

               // The error text is the JSON status as a string, for example "404".
               errorMessage = String.valueOf(status);
            } else {
               // HTTP failure or missing body: the same status line is logged, but with guards
               // against a null message and a null request.
               PublishLog log = PublishLog.INSTANCE;
               String key = this.appKey;
               StringBuilder line = new StringBuilder("<-- ").append(response.code());
               CharSequence message = response.message();
               boolean empty;
               if (message == null || message.length() == 0) {
                  empty = true;
               } else {
                  empty = false;
               }

               if (empty ^ true) {
                  String fullMessage = response.message();
                  Intrinsics.checkExpressionValueIsNotNull(fullMessage, "response.message()");
                  message = " " + fullMessage;
               } else {
                  message = "";
               }

               Request request = response.request();
               HttpUrl url = request != null ? request.url() : null;
               log.info(key, "OvenRepo", line.append(message).append(" ").append(url).toString());
               PublishLog responseLog = PublishLog.INSTANCE;
               String responseKey = this.appKey;
               StringBuilder responseLine = new StringBuilder("HTTP Response: ");
               String responseMessage = response.message();
               String shownMessage = responseMessage;
               // A null message is both logged and reported as "Absent Response".
               if (responseMessage == null) {
                  shownMessage = "Absent Response";
               }

               responseLog.info(responseKey, "OvenRepo", responseLine.append(shownMessage).toString());
               responseMessage = response.message();
               errorMessage = responseMessage;
               if (responseMessage == null) {
                  errorMessage = "Absent Response";
               }
            }

            // Only the two failure branches reach this call, because the success branch has
            // already returned.
            this.onError(errorMessage);
         } catch (IOException | JSONException e) {
            // An IOException from reading the body or a JSONException from parsing leaves as an
            // unchecked throw, and neither callback runs.
            throw ResponseHandler.<RuntimeException>sneakyThrow(e);
         }
      }
   }

   /**
    * Receives the JSON status text for an application-level failure, or the HTTP message ("Absent
    * Response" when null) for a transport failure.
    */
   public abstract void onError(@NotNull String message);

   /**
    * Receives the full raw body text whose JSON status was 200; any further parsing is left to the
    * subclass.
    */
   public abstract void onSuccess(@NotNull String body);

   // Passes checked exceptions on unchanged, as the Kotlin original did
   @SuppressWarnings("unchecked")
   private static <E extends Throwable> E sneakyThrow(Throwable thrown) throws E {
      throw (E) thrown;
   }
}
