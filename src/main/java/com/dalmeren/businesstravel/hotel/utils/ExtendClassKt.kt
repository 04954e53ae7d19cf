/*
 * Filters a string down to selected characters in their original order, in extension and
 * plain-call forms.
 */
@file:JvmName("ExtendClassKt")

package com.dalmeren.businesstravel.hotel.utils

import java.util.regex.Pattern

fun String.extractChinese(): String {

    // The range is the basic CJK ideograph block, so "北京123路" becomes "北京路".
    val pattern = Pattern.compile("[\\u4e00-\\u9fa5]")
    val matcher = pattern.matcher(this)
    val asStr = StringBuffer()
    while (matcher.find()) {
        asStr.append(matcher.group())
    }
    return asStr.toString()

}

fun String.extractNumber(): String {

    val pattern = Pattern.compile("[0-9]")
    val matcher = pattern.matcher(this)
    val asStr = StringBuffer()
    while (matcher.find()) {
        asStr.append(matcher.group())
    }
    return asStr.toString()

}

/**
 * JvmName avoids a clash with the extension, which compiles to the same static
 * extractChinese(String) signature.
 */
@JvmName("extractChineseOf")
fun extractChinese(text: String): String = text.extractChinese()

@JvmName("extractNumberOf")
fun extractNumber(text: String): String = text.extractNumber()
