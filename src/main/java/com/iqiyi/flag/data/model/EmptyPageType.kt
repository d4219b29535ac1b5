/*
 * Enumerates four page states: end reached, no data, load failure and loading.
 */
package com.iqiyi.flag.data.model

enum class EmptyPageType {
    PAGE_END,
    NO_DATA,
    LOAD_FAIL,
    LOADING
}
