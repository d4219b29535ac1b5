package com.iqiyi.flag.data.model

/**
 * A value with its load state, as the view models post it to their LiveData. On error, message
 * and code carry the server's msg and code.
 */
data class Resource<out T> @JvmOverloads constructor(
    val status: Status,
    val data: T?,
    val errorMessage: String? = null,
    val message: String? = null,
    val code: String? = null,
    val throwable: Throwable? = null
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun <T> success(data: T?, msg: String? = null): Resource<T> = Resource(Status.SUCCESS, data, null, msg)

        @JvmStatic
        @JvmOverloads
        fun <T> error(data: T? = null, msg: String? = null, code: String? = null, throwable: Throwable? = null): Resource<T> =
            Resource(Status.ERROR, data, msg, msg, code, throwable)

        @JvmStatic
        @JvmOverloads
        fun <T> loading(data: T? = null): Resource<T> = Resource(Status.LOADING, data)
    }
}
