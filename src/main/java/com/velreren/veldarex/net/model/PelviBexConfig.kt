/*
 * Maps the JSON key upload_policy to an Int uploadPolicy field.
 */
package com.velreren.veldarex.net.model

import com.google.gson.annotations.SerializedName

data class PelviBexConfig (@SerializedName("upload_policy")
                      var uploadPolicy:Int)
