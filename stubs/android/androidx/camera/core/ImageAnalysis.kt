// Stand-in for CameraX's image analysis (androidx.camera:camera-core ImageAnalysis, ImageProxy, ImageInfo): while
// bound, it hands the analyzer the camera's frame (the image file the provider read) as an android.media.Image with
// one luminance (Y) plane, again ~10 times a second, each time the previous ImageProxy is closed
// (STRATEGY_KEEP_ONLY_LATEST).
package androidx.camera.core

import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.media.Image
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import java.nio.ByteBuffer
import java.util.concurrent.Executor

class ImageAnalysis private constructor() : UseCase() {
    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    private var executor: Executor? = null
    private var analyzer: Analyzer? = null
    private var frame: Bitmap? = null
    private var owner: LifecycleOwner? = null
    private val handler = Handler(Looper.getMainLooper())

    fun setAnalyzer(executor: Executor, analyzer: Analyzer) {
        this.executor = executor
        this.analyzer = analyzer
        deliver()
    }

    override fun bind(frame: Bitmap?, owner: LifecycleOwner) {
        this.frame = frame
        this.owner = owner
        deliver()
    }

    override fun unbind() {
        frame = null
    }

    private fun deliver() {
        val frame = frame ?: return
        val analyzer = analyzer ?: return
        // Frames start only if the owner is already STARTED at bind, setAnalyzer or the next
        // close. CameraX instead starts analysis whenever the lifecycle reaches STARTED.
        if (owner?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) != true) return
        executor?.execute {
            // Rotation is always 0 here, where CameraX reports each frame's actual rotation.
            analyzer.analyze(ImageProxy(LuminanceImage(frame), ImageInfo(0)) { handler.postDelayed(::deliver, 100) })
        }
    }

    class Builder {
        fun setBackpressureStrategy(strategy: Int) = this
        fun build() = ImageAnalysis()
    }

    companion object {
        const val STRATEGY_KEEP_ONLY_LATEST = 0
    }
}

class ImageInfo internal constructor(val rotationDegrees: Int)

class ImageProxy internal constructor(
    @get:ExperimentalGetImage val image: Image?,
    val imageInfo: ImageInfo,
    private val onClose: () -> Unit
) : AutoCloseable {
    private var closed = false

    override fun close() {
        if (!closed) {
            closed = true
            image?.close()
            onClose()
        }
    }
}

/** A camera frame in the YUV_420_888 layout, of which only the Y plane (luminance) is filled. */
private class LuminanceImage(bitmap: Bitmap) : Image() {
    private val w = bitmap.width
    private val h = bitmap.height
    private val y = ByteBuffer.wrap(IntArray(w * h).also { bitmap.getPixels(it, 0, w, 0, 0, w, h) }
        .let { px -> ByteArray(px.size) { i -> luminance(px[i]).toByte() } })

    private fun luminance(c: Int) = ((c shr 16 and 0xff) * 299 + (c shr 8 and 0xff) * 587 + (c and 0xff) * 114) / 1000

    override fun getFormat() = ImageFormat.YUV_420_888
    override fun getWidth() = w
    override fun getHeight() = h
    override fun getTimestamp() = System.nanoTime()
    override fun getTransform() = 0
    override fun getScalingMode() = 0
    override fun getPlanes(): Array<Plane> = arrayOf(object : Plane() {
        override fun getRowStride() = w
        override fun getPixelStride() = 1
        override fun getBuffer(): ByteBuffer = y.duplicate()
    })
    override fun close() {}
}
