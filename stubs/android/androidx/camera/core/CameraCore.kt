// Stand-in for the CameraX core classes the scanner calls (androidx.camera:camera-core): there is no camera here.
// The "camera" is the image file named by the system property gmonitor.camera_image (ProcessCameraProvider);
// zoom and focus have no lens to move, so they do nothing.
package androidx.camera.core

import android.graphics.Bitmap
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.TimeUnit

@androidx.annotation.RequiresOptIn
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalGetImage

class CameraInfoUnavailableException(message: String) : Exception(message)

/** What the provider binds: it hands each use case the frame (null when no image is set) until unbound. */
abstract class UseCase {
    internal abstract fun bind(frame: Bitmap?, owner: LifecycleOwner)
    internal abstract fun unbind()
}

class Camera internal constructor() {
    val cameraControl = CameraControl()
}

class CameraControl internal constructor() {
    fun setZoomRatio(ratio: Float) {}
    fun startFocusAndMetering(action: FocusMeteringAction) {}
}

class CameraSelector private constructor() {
    class Builder {
        /**
         * The lens facing is ignored, whereas CameraX picks among cameras by it.
         */
        fun requireLensFacing(lensFacing: Int) = this
        fun build() = CameraSelector()
    }
    companion object {
        const val LENS_FACING_BACK = 1
    }
}

class MeteringPoint internal constructor(val x: Float, val y: Float)

class SurfaceOrientedMeteringPointFactory(private val width: Float, private val height: Float) {
    fun createPoint(x: Float, y: Float) = MeteringPoint(x / width, y / height)
}

class FocusMeteringAction private constructor() {
    class Builder(point: MeteringPoint, flags: Int) {
        fun setAutoCancelDuration(duration: Long, unit: TimeUnit) = this
        fun build() = FocusMeteringAction()
    }
    companion object {
        const val FLAG_AF = 1
    }
}

/** The preview shows the frame on the surface it was given (PreviewView). */
class Preview private constructor() : UseCase() {
    fun interface SurfaceProvider {
        fun show(frame: Bitmap?)
    }
    private var surfaceProvider: SurfaceProvider? = null

    /**
     * This only stores the provider, so a provider set after binding never gets the frame; CameraX
     * streams to a provider set at any time.
     */
    fun setSurfaceProvider(provider: SurfaceProvider) {
        surfaceProvider = provider
    }
    override fun bind(frame: Bitmap?, owner: LifecycleOwner) { surfaceProvider?.show(frame) }
    override fun unbind() { surfaceProvider?.show(null) }

    class Builder {
        fun build() = Preview()
    }
}
