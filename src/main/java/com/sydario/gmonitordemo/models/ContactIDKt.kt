/*
 * Prints the qualifier and English meaning of a sample ContactID event.
 */
@file:JvmName("ContactIDKt")

package com.sydario.gmonitordemo.models

fun main() {
    val ci = ContactID(event = "R30501905")

    println("${ci.getEventQualifier()}: ${ci.getEventCodeGroupAndMeaning("en").second}")

}
