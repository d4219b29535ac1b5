/*
 * Asks the activity's view controller to fetch feeds, passing true.
 */
package app.bulletin.view

import com.iqiyi.flag.bulletin.BulletinDetailActivity

internal class BulletinDetailCoroutine(private val activity : BulletinDetailActivity){

    fun run(){
            activity.viewController.getFeeds(true)

    }
}
