/*
 * Rewrites image URLs from matching sources so their trailing size suffix reflects a chosen
 * ImageSize divided by three. URLs without a match come back unchanged.
 */
package app.flag.misc

import app.ui.job.dipToPx

object ImageUrlUtil {

    val sizeLimit = 1.dipToPx.coerceIn(2, 3)

    fun resizeUrl(url: String, sizeX3: ImageSize): String {
        // Sizes are stored at three times the target, so W528_H708 becomes 176 by 236.
        val width = sizeX3.width / 3
        val height = sizeX3.height / 3
        if (width <= 0 || height <= 0) return url
        // Only URLs containing one of these words, ignoring case, are resized.
        val matchTo = listOf("imageback", "playback", "videostream", "iqiyipic")
                .find { url.contains(it, ignoreCase = true) } ?: return url
        val pattern = ("((_\\d{2,4}_\\d{2,4})?\\.(png|jpg|jpeg|webp))?$").toRegex(
                RegexOption.IGNORE_CASE)
        return pattern.replace(url, ResizeSuffixFormatter(width, height))
    }

    enum class ImageSize(val width: Int, val height: Int) {
        W1125_H843(1125, 843), W528_H708(528, 708),
        W1053_H588(1053, 588), W1053_H300(1053, 300), W1041_H450(1041, 450),
        W1053_H900(1053, 900), W1125_H963(1125, 963), W1080_H1080(1080, 1080),
        W300_H300(300, 300)
    }
}
