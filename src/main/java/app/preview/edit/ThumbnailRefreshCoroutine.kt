/*
 * Asks the owner's thumbnail adapter to redraw every item in its list.
 */
package app.preview.edit

internal fun NoopCutCallback.refreshThumbnails() {
    owner.apply {
        thumbnailAdapter?.notifyDataSetChanged()
    }
}
