/*
 * Holds a reply comment and, when run, inserts it through ReplyRepo.
 */
package app.pelvibex

import app.data.repo.ReplyRepo
import com.iqiyi.flag.data.local.db.entities.ReplyCommentInfo

class ReplyDeleteCoroutine(private val replyComment:ReplyCommentInfo){
    fun run() {
        ReplyRepo.insertReply(replyComment)
    }
}
