// Stand-in for ML Kit's barcode result (com.google.mlkit:barcode-scanning Barcode): the text a code holds.
package com.google.mlkit.vision.barcode.common

class Barcode internal constructor(val rawValue: String?) {
    companion object {
        const val FORMAT_ALL_FORMATS = 0xFFFF
    }
}
