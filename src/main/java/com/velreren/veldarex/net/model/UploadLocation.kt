package com.velreren.veldarex.net.model

/** Where the video is published from; the JSON body of get_upload_params. */
data class UploadLocation(var latitude: Double, var longitude: Double)
