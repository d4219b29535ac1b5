package app.flag.goal

import app.device.util.ImageSaver

/**
 * Saves the bitmap of [owner] to the gallery.
 */
class TrackCardExposure(
    private val owner: SaveBitmapAction,
) {
    suspend operator fun invoke() {
        ImageSaver.INSTANCE.saveBitmapToGallery(owner.bitmap)
    }
}
