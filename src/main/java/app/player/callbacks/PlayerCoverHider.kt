/*
 * Hides the player activity's cover image, which it looks up by its view id on each call.
 */
package app.player.callbacks

import android.widget.ImageView
import app.eventbus.ViewIds
import app.passport.helper.setVisible
import com.iqiyi.flag.player.SimplePlayerActivity

fun SimplePlayerActivity.playerCoverHider() {
    findViewById<ImageView>(ViewIds.simple_player_cover).setVisible(false)
}
