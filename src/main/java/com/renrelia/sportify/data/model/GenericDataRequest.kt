package com.renrelia.sportify.data.model

import com.google.gson.annotations.SerializedName

data class GenericDataRequest(
    @SerializedName("app_id") val appId: String,
    @SerializedName("table_name") val tableName: String,
    @SerializedName("data") val data: Any
)
