/*
 * MessageRepository links the IM client session to a remote requester: it loads history and
 * offline messages, decodes their content, and tracks the highest store id per message type key.
 * init must run before any load or updateViewed call, because it sets the requester; it also logs
 * into ImManager when the passport login, session id and auth cookie are all present. Each loaded
 * list passes through decodeMessages, which rewrites content and extra placeholders, and then
 * updateLastStoreId, which can only raise lastStoreIds. updateViewed sends those values for the
 * chosen keys, and resetLastStoreIds sets the four tracked keys back to zero.
 */
package app.pelvibex

import com.google.gson.Gson
import com.iqiyi.flag.data.model.HistoryMessage
import com.iqiyi.flag.data.model.KeplerMessage
import com.iqiyi.flag.data.model.MessageBody
import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JRequester
import com.iqiyi.flag.data.remote.JResponse
import com.iqiyi.flag.data.remote.JSuccess
import com.iqiyi.flag.data.remote.PaginationResult
import com.iqiyi.flag.data.remote.utils.ServerEnvironment
import com.iqiyi.flag.data.remote.utils.awaitOrError
import com.iqiyi.flag.data.remote.utils.createError
import com.iqiyi.hcim.connector.CloudProtoMessageParser
import app.pelvibex.LoginManager
import app.common.util.getPassportUserName
import app.common.util.isPassportLogin
import im.flag.ImCallbackListener
import im.flag.ImManager
import app.device.util2.AppLog
import app.passport.helper.toChatMessage
import flag.app.AppContext
import app.deviceid.DeviceIdManager
import unnamed.JsonPathLookup
import kotlin.jvm.internal.Ref
import org.json.JSONObject

object MessageRepository : ImCallbackListener {
  // Highest store id seen so far for each message type key
  @JvmField val lastStoreIds = mutableMapOf<Int, Long>(
    2 to 0L,
    4 to 0L,
    3 to 0L,
    99 to 0L
  )
  /**
   * Assigned only in init, so a load or updateViewed call made earlier throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var requester: JRequester
  private val seenIds = mutableSetOf<String>()
  @JvmField var listeners = mutableListOf<(KeplerMessage) -> Unit>()
  fun getSeenIds() = seenIds
  fun getListeners() = listeners

  fun init(requester: JRequester) {
    ImManager.instance.init(
      AppContext.instance,
      DeviceIdManager.getDeviceId(AppContext.instance),
      ServerEnvironment.keplerHostMap
    )
    ImManager.instance.setCallback(this)
    this.requester = requester
    val userId = LoginManager.sessionId
    val token = LoginManager.authCookie
    val isLogin = isPassportLogin()
    AppLog.debug(this::class.java, "init, isLogin: $isLogin, userId: $userId, token: ${if (token.isNullOrBlank()) "" else "******"}")
    // When any of the three is missing, no IM login happens here, and saveUser can log in later.
    if (isLogin && !userId.isNullOrBlank() && !token.isNullOrBlank()) {
      ImManager.instance.login(userId, token)
    }
  }

  suspend fun loadHistory(
    status: Int,
    pageIndex: Int,
    storeId: Long?,
  ): JResponse<PaginationResult<HistoryMessage>> {
    val response = requester.getHistoryMessagesAsync(status, pageIndex, storeId).awaitOrError()
    // Errors and failures are wrapped again so that their type matches this function's paginated
    // return type.
    if (response is JError) return JError(response.throwable)
    if (response is JFailure) return JFailure(response.failureCode, response.failureMessage)
    return runCatching {
      // A missing uid throws inside runCatching and comes back through createError, so no success
      // is returned with undecoded content.
      val uid = getPassportUserName() ?: throw NullPointerException("current user uid is null.")
      val result = response.data
      val list = result?.list
      list?.decodeMessages(uid)
      list?.updateLastStoreId(status)
      // When the data or its list is null, the success carries a null payload.
      JSuccess(response.msg ?: "", if (result != null && list != null) {
        PaginationResult(result.index, result.total, list, result.hasMore)
      } else null)
    }.getOrElse { e -> e.createError() }
  }

  suspend fun loadOfflineMessages(): JResponse<Map<Int, List<HistoryMessage>>> {
    val response = requester.getOfflineMessagesAsync().awaitOrError()
    if (response is JError) return JError(response.throwable)
    if (response is JFailure) return JFailure(response.failureCode, response.failureMessage)
    return runCatching {
      val uid = getPassportUserName() ?: throw NullPointerException("current user uid is null.")
      // Keys that are not numbers are dropped
      val result = response.data?.mapKeys { it.key.toIntOrNull() ?: -1 }?.filterKeys { it != -1 }
        ?.mapValues { entry -> entry.value.decodeMessages(uid).also { it.updateLastStoreId(entry.key) } }
      // For example, keys "2" and "abc" keep only 2, and that list updates lastStoreIds[2].
      JSuccess(response.msg ?: "", result)
    }.getOrElse { e -> e.createError() }
  }

  private fun List<HistoryMessage>.decodeMessages(uid: String): List<HistoryMessage> {
    onEach {
      val rawJson: Ref.ObjectRef<JSONObject> = Ref.ObjectRef()
      // The snapshot is taken before content and storeId are overwritten below, and it is what
      // JsonPathLookup receives.
      rawJson.element = JSONObject(Gson().toJson(it))
      val msg = toChatMessage(CloudProtoMessageParser.parse(it.content, uid))
      // When the parse gives null, the message keeps its raw content and storeId.
      if (msg != null) {
        // A body without a msg field leaves the content empty.
        it.content = Gson().fromJson(msg.body, MessageBody::class.java).msg ?: ""
        it.storeId = msg.storeId
        // Matches ${path} placeholders
        val pattern = "\\$\\{([\\.\\w]+)\\}".toRegex()
        with(it) {
          // Extra is resolved with a first argument of 1, and content with 0; a null extra is left
          // alone.
          extra?.value = extra?.value.orEmpty().replace(
            pattern,
            transform = { m -> JsonPathLookup(1, rawJson, it).invoke(m) as CharSequence }
          )
          content = content.replace(pattern, transform = { m -> JsonPathLookup(0, rawJson, it).invoke(m) as CharSequence })
        }
      }
    }
    return this
  }

  private fun List<HistoryMessage>.updateLastStoreId(status: Int) {
    // An empty list leaves the map untouched.
    if (isEmpty()) return
    // For example, with lastStoreIds[2] = 10 and store ids 7 and 15, the maximum 15 is stored; a
    // maximum of 8 changes nothing. Keys that are absent start from 0.
    val lastId = lastStoreIds[status] ?: 0L
    maxByOrNull { it.storeId }
      ?.also { if (it.storeId > lastId) lastStoreIds[status] = it.storeId }
  }

  fun saveUser(userId: String, token: String) {
    // A blank token skips the IM login.
    if (token.isNullOrBlank()) return
    ImManager.instance.login(userId, token)
  }

  fun clearSession() {
    ImManager.instance.logout()
  }

  fun resetLastStoreIds() {
    lastStoreIds[2] = 0L
    lastStoreIds[4] = 0L
    lastStoreIds[3] = 0L
    lastStoreIds[99] = 0L
  }

  suspend fun updateViewed(status: List<Int>): JResponse<Unit> {
    // Only keys that are both in status and in lastStoreIds are sent.
    val currentViewedMap = lastStoreIds.filter { status.contains(it.key) }
    // For example, status [2, 4] with values 15 and 0 gives {"2":15,"4":0}; if serialisation
    // fails, an empty string is sent.
    val param = runCatching { JSONObject(currentViewedMap.mapKeys { it.key.toString() }).toString() }
      .onFailure { AppLog.error(Map::class.java, "tryOrNull", it) }
      .getOrNull() ?: ""
    return requester.updateViewedAsync(param).awaitOrError()
  }

}
