/*
 * Accepts a coroutine scope and performs no work with it.
 */
package app.image.save

import kotlinx.coroutines.CoroutineScope

fun placeholderCoroutine(scope: CoroutineScope) {
    // 这是一个占位函数，当前没有实际功能
}
