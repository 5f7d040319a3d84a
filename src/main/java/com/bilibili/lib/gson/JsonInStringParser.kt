/*
 * Deserializes any JSON element into its JSON text, so an object field can be read into a String.
 */
package com.bilibili.lib.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class JsonInStringParser : JsonDeserializer<String> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): String {
        return json.toString()
    }

}
