// Stand-in for ML Kit's input image (com.google.mlkit:vision-common InputImage): it holds the picture as the
// luminance source that ZXing (com.google.zxing:core) decodes. Rotation is not applied: QR codes read at any angle.
package com.google.mlkit.vision.common

import android.content.Context
import android.graphics.BitmapFactory
import android.media.Image
import android.net.Uri
import com.google.zxing.LuminanceSource
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.RGBLuminanceSource
import java.io.IOException

class InputImage private constructor(val luminance: LuminanceSource) {
    companion object {
        /** Copies the Y plane at once, as the camera frame is closed after process(). */
        @JvmStatic
        fun fromMediaImage(image: Image, rotationDegrees: Int): InputImage {
            // Reads only plane 0 and checks no format, where ML Kit accepts only YUV_420_888 or
            // JPEG images.
            val plane = image.planes[0]
            val bytes = ByteArray(plane.buffer.remaining()).also { plane.buffer.get(it) }
            return InputImage(PlanarYUVLuminanceSource(bytes, plane.rowStride, image.height, 0, 0, image.width, image.height, false))
        }

        @JvmStatic
        @Throws(IOException::class)
        fun fromFilePath(context: Context, uri: Uri): InputImage {
            val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                ?: throw IOException("Can't read an image from $uri")
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            return InputImage(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))
        }
    }
}
