// Stand-in for ML Kit barcode scanning (com.google.mlkit:barcode-scanning BarcodeScanning, BarcodeScanner,
// BarcodeScannerOptions): the decoding is done by ZXing (com.google.zxing:core), reading every format it knows
// (the app asks for FORMAT_ALL_FORMATS). An image without a code succeeds with an empty list, as in ML Kit; the
// listeners run on the main thread.
package com.google.mlkit.vision.barcode

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.GenericMultipleBarcodeReader

class BarcodeScannerOptions private constructor() {
    class Builder {
        /**
         * The formats are ignored and all of ZXing's formats are tried, where ML Kit looks only
         * for those given.
         */
        fun setBarcodeFormats(format: Int, vararg moreFormats: Int) = this
        fun build() = BarcodeScannerOptions()
    }
}

class BarcodeScanner internal constructor() {
    /**
     * Decodes synchronously on the caller's thread, unlike ML Kit.
     */
    fun process(image: InputImage): Task<List<Barcode>> = try {
        val results = GenericMultipleBarcodeReader(MultiFormatReader())
            .decodeMultiple(BinaryBitmap(HybridBinarizer(image.luminance)), mapOf(DecodeHintType.TRY_HARDER to true))
        Tasks.forResult(results.map { Barcode(it.text) })
    } catch (e: NotFoundException) {
        Tasks.forResult(emptyList())
    } catch (e: Exception) {
        Tasks.forException(e)
    }
}

object BarcodeScanning {
    @JvmStatic
    fun getClient(options: BarcodeScannerOptions) = BarcodeScanner()
}
