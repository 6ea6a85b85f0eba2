/*
 * Tests IntegrationPayload's value semantics and its Moshi adapter. Equality must take in both the
 * wrapped value and its runtime type. The adapter must read and write JSON strings, numbers and
 * booleans, and reject any object, array or JSON null with JsonDataException.
 */
package com.talsano.surveys.infrastructure.serialization

import app.survey.IntegrationPayload
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class IntegrationPayloadTest {
    private val adapter = Moshi.Builder().add(IntegrationPayloadJsonAdapter()).build().adapter(IntegrationPayload::class.java)

    @Test
    fun equalityComparesValueAndType() {
        assertEquals(IntegrationPayload("a"), IntegrationPayload("a"))
        assertEquals(IntegrationPayload("a").hashCode(), IntegrationPayload("a").hashCode())
        // Int 1 and Long 1 must be unequal, so equality cannot compare only the numeric value.
        assertNotEquals(IntegrationPayload(1), IntegrationPayload(1L))
    }

    @Test
    fun readsAndWritesScalars() {
        assertEquals(IntegrationPayload("hi"), adapter.fromJson("\"hi\""))
        // The JSON number 2 comes back as the Double 2.0, and since equality checks the type, an
        // Int payload would not match here.
        assertEquals(IntegrationPayload(2.0), adapter.fromJson("2"))
        assertEquals(IntegrationPayload(true), adapter.fromJson("true"))
        assertEquals("\"hi\"", adapter.toJson(IntegrationPayload("hi")))
        assertEquals("2.5", adapter.toJson(IntegrationPayload(2.5)))
        assertEquals("false", adapter.toJson(IntegrationPayload(false)))
        // A null payload is written as the JSON literal null, but reading null back is rejected,
        // as the last test shows.
        assertEquals("null", adapter.toJson(null))
    }

    @Test
    fun rejectsObjectsArraysAndNull() {
        for (json in listOf("{}", "[1]", "null")) {
            assertThrows(json, JsonDataException::class.java) { adapter.fromJson(json) }
        }
    }
}
