// Stand-in for CameraX's camera provider (androidx.camera:camera-lifecycle): there is no camera here. Binding reads
// the image file named by the system property gmonitor.camera_image as the camera's picture (none if unset or
// unreadable) and hands it to the bound use cases: the Preview shows it, the ImageAnalysis gets it as frames.
package androidx.camera.lifecycle

import android.content.Context
import android.graphics.BitmapFactory
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.lifecycle.LifecycleOwner
import java.io.File
import java.util.concurrent.Executor

class ProcessCameraProvider private constructor() {
    private val bound = mutableListOf<UseCase>()

    /**
     * The selector is ignored, and an unreadable image gives a null frame. CameraX throws
     * IllegalArgumentException when no camera matches.
     */
    fun bindToLifecycle(lifecycleOwner: LifecycleOwner, cameraSelector: CameraSelector, vararg useCases: UseCase): Camera {
        val frame = System.getProperty("gmonitor.camera_image")?.let { File(it) }?.takeIf { it.canRead() }
            ?.readBytes()?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        useCases.forEach {
            bound += it
            it.bind(frame, lifecycleOwner)
        }
        return Camera()
    }

    fun unbindAll() {
        bound.forEach { it.unbind() }
        bound.clear()
    }

    /** What getInstance hands back (a ListenableFuture in CameraX): the provider is ready at once. */
    class Future internal constructor(private val provider: ProcessCameraProvider) {
        fun addListener(listener: Runnable, executor: Executor) = executor.execute(listener)
        fun get() = provider
    }

    companion object {
        private val future = Future(ProcessCameraProvider())

        @JvmStatic
        fun getInstance(context: Context) = future
    }
}
