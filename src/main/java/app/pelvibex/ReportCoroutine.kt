/*
 * Loads all publish records from PublishRepo and returns them untyped.
 */
package app.pelvibex

import app.data.repo.PublishRepo

class ReportCoroutine{
    fun run(): Any? {
        return PublishRepo.loadAllPublish()
    }
}
