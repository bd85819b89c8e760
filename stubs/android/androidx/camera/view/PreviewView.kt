// Stand-in for CameraX's preview view (androidx.camera:camera-view): it shows the camera's picture (the image
// file the stand-in camera reads) as a plain image.
package androidx.camera.view

import android.content.Context
import android.widget.ImageView
import androidx.camera.core.Preview

/**
 * This extends ImageView, whereas CameraX's PreviewView is a FrameLayout.
 */
class PreviewView(context: Context) : ImageView(context) {
    val surfaceProvider = Preview.SurfaceProvider { setImageBitmap(it) }
}
