package com.valteren.whpe.qrcode.utils

object RichText2Html {
    /** Wraps a rich-text fragment (optionally led by a meta tag) into a full HTML page. */
    fun transContent(content: String): String {
        // The charset meta tells the viewer to read the page as UTF-8.
        return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"></head><body>" + content + "</body></html>"
    }
}
