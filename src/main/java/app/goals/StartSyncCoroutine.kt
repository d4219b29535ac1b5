/*
 * Runs clearCaches through launchAsync and suspends until that work finishes.
 */
package app.goals

import app.pelvibex.clearCaches
import app.passport.helper.launchAsync

suspend fun startSync() {
    launchAsync { clearCaches() }.await()
}
