/*
 * Runs on a background thread to fetch a fresh token for the handler's app key; an
 * IllegalStateException from the fetch is caught and logged as a security-check refusal instead of
 * propagating.
 */
package app.upload3;

import app.publish.log.PublishLog;
import oven.client.ParamRepo;

public final class RepoRetryTask implements Runnable {
   public final ResponseHandler repo;

   public RepoRetryTask(ResponseHandler repo) {
      this.repo = repo;
   }

   @Override
   public final void run() {
      try {
         ParamRepo.fetchToken(this.repo.appKey, true);
      } catch (IllegalStateException e) {
         PublishLog.INSTANCE.error(this.repo.appKey, "OvenRepo", "OvenResponse: Prohibited by security check");
      }

   }
}
