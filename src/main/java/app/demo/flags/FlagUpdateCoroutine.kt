/*
 * Submits one value through the uploader singleton, with a fresh DemoUploadCallback receiving the
 * outcome.
 */
package app.demo.flags

import kotlinx.coroutines.CoroutineScope
import oven.client.OvenUploader

/** 以 "flag" 为键提交 flagValue */
suspend fun CoroutineScope.updateFlag(flagValue : String){
    OvenUploader.INSTANCE.uploadVideo("flag", flagValue, DemoUploadCallback())
}
