/*
 * Two outputs, each carrying its number: OK1 is 1 and OK2 is 2.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation.components

enum class OKOutput(val number: Int) {
    OK1(1), OK2(2)
}
