package com.google.zxing

fun String.ascii2Str(): String {
    // Odd-length input returns an empty string instead of throwing.
    if (length % 2 != 0) {
        return ""
    }
    return String(numberFormat.HexToByteArr(this))
}

fun String.splitByLen(len: Int): ArrayList<String> {
    val chunks: ArrayList<String> = arrayListOf()
    var text = this
    if (text.length % len != 0) {
        println("长度不能等份切割，最后一个字节进行右补0，补足为等长")
        // The target length rounds up to the next multiple of len. For example, "ABCDE" with len 2
        // gives 2-1+5=6, so the chunks come out as "AB", "CD" and "E0".
        text = numberFormat.toWantLengthR(text, len - text.length % len + text.length, "0")
    }
    for (i in 0 until text.length / len) {
        val startIndex = i * len
        val endIndex = (i + 1) * len

        text.substring(startIndex, endIndex).run {
            chunks.add(this)
        }
    }
    return chunks
}

fun String.subByte(startByte: Int, endByte: Int): String {
    if (length % 2 != 0) {
        throw IllegalArgumentException("only support even length")
    }
    if (startByte > toByteArray().size / 2) {
        throw IllegalArgumentException("startByte out of range")
    }
    // An endByte at or beyond the byte count takes the rest of the string. For example,
    // "A1B2C3".subByte(1,2) gives "B2".
    return if (endByte < toByteArray().size / 2) {
        substring(startByte * 2, endByte * 2)
    } else {
        substring(startByte * 2)
    }
}

/**
 * 字符串转换unicode
 */
fun String.toUnicode(): String {
    val sb = StringBuffer()
    val chars = this.toCharArray() //将字符串转换为字符数组

    for (i in chars.indices) {
        sb.append("\\u" + Integer.toHexString(chars[i].toInt()))
    }

    return sb.toString()
}

/**
 * unicode 转字符串
 */
fun String.unicodeToString(): String {
    val sb = StringBuffer()
    val parts = this.split("\\u") //以 \\u 分割

    for (i in 1 until parts.size) {
        sb.append(Integer.parseInt(parts[i], 16).toChar())
    }

    return sb.toString()
}
