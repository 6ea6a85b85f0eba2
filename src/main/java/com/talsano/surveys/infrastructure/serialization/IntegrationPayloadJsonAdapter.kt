/*
 * Moshi adapter that stores an IntegrationPayload in JSON as a bare string, number or boolean
 * rather than as an object.
 */
package com.talsano.surveys.infrastructure.serialization

import app.survey.IntegrationPayload
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

internal class IntegrationPayloadJsonAdapter : JsonAdapter<IntegrationPayload>() {
    @FromJson
    override fun fromJson(reader: JsonReader): IntegrationPayload {
        // readJsonValue consumes the whole next value, so objects, arrays and null all reach the
        // else branch and fail.
        return when (val jsonValue = reader.readJsonValue()) {
            is String -> IntegrationPayload(jsonValue)
            is Number -> IntegrationPayload(jsonValue)
            is Boolean -> IntegrationPayload(jsonValue)
            else -> throw JsonDataException("Unsupported type: ${jsonValue?.javaClass?.name}")
        }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: IntegrationPayload?) {
        // A null payload is written as JSON null.
        writer.jsonValue(value?.value)
    }
}
