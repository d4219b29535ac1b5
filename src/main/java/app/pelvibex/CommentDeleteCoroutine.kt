/*
 * Holds a comment and, when run, inserts it through CommentRepo.
 */
package app.pelvibex

import app.data.repo.CommentRepo
import com.iqiyi.flag.data.local.db.entities.CommentInfo

class CommentDeleteCoroutine(private val comment:CommentInfo){
    fun run() {
        CommentRepo.insertComment(comment)
    }
}
