/*
 * Base class for the reply beans. It holds a shared Gson instance and two string fields, all
 * marked @Transient so that Gson leaves them out of the bean's JSON. It also has a private helper
 * that flattens a JsonObject into key&value text with the keys sorted.
 */
package com.valteren.whpe.qrcode.bean

import com.google.gson.Gson
import com.google.gson.JsonObject

abstract class Base {
    @Transient
    protected val priKey =
            "YOUR_PRIVATE_KEY";

    @Transient
    protected val puKey = ""

    /**
     * Subclasses share this instance. It is transient so that Gson does not try to serialize the
     * Gson object itself.
     */
    @Transient
    protected val mGson = Gson()

    // Flattens the object into "key&value" pairs, keys in sorted order, nested objects recursively
    private fun jsonObject2KeyValue(jsonObject: JsonObject): String {
        val sortedKeys = jsonObject.keySet().sorted()
        val builder = StringBuilder()
        for (key in sortedKeys) {
            try {
                builder.append(key).append("&")
                if (jsonObject[key].isJsonObject) {
                    builder.append(jsonObject2KeyValue(jsonObject[key].asJsonObject))
                } else {
                    builder.append(jsonObject[key].asString)
                }
            } catch (e: Exception) {
                e.printStackTrace()

            }

        }
        return builder.toString()
    }



}
