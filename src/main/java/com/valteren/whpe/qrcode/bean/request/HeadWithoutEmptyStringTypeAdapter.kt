/*
 * Serializes a Head to JSON for Gson and writes most header fields only when they hold a non-empty
 * string, so blank fields are left out of the request head. cmdType, cityCode and appId are always
 * written, even when empty, and interfaceType is never written.
 */
package com.valteren.whpe.qrcode.bean.request

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class HeadWithoutEmptyStringTypeAdapter : TypeAdapter<Head>() {
    /**
     * Ignores the incoming JSON and returns a new Head with its defaults, which include a fresh
     * currentTime and a random uid.
     */
    override fun read(reader: JsonReader?): Head {
        return Head()
    }

    override fun write(out: JsonWriter?, value: Head?) {
        try {
            out?.beginObject()
            if ((value?.appVersion?:"").isNotEmpty())
                out?.name("appVersion")!!.value(value?.appVersion)

            if ((value?.protocolVersion?:"").isNotEmpty())
                out?.name("protocolVersion")!!.value(value?.protocolVersion)

            if ((value?.currentTime?:"").isNotEmpty()) {
                out?.name("currentTime")!!.value(value?.currentTime)
            }

            if ((value?.token?:"").isNotEmpty()) {
                out?.name("token")!!.value(value?.token)
            }

            if ((value?.uid?:"").isNotEmpty()) {
                out?.name("uid")!!.value(value?.uid)
            }

            if ((value?.systemInfo?:"").isNotEmpty()) {
                out?.name("systemInfo")!!.value(value?.systemInfo)
            }
            // These three keys are written even when empty, so the JSON always contains them.
            out?.name("cmdType")!!.value(value?.cmdType)
            out?.name("cityCode")!!.value(value?.cityCode)
            out?.name("appId")!!.value(value?.appId)
            if ((value?.deviceType?:"").isNotEmpty()) {
                out?.name("deviceType")!!.value(value?.deviceType)
            }
            if ((value?.cityQrParamVersion?:"").isNotEmpty()) {
                out?.name("cityQrParamVersion")!!.value(value?.cityQrParamVersion)
            }

            out?.endObject()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

}
