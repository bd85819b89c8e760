/*
 * Shows a live back-camera preview inside Compose and scans each analysed frame for barcodes with
 * ML Kit, handing their raw values to a callback. The camera permission state decides what is
 * drawn: a PreviewView hosted in an AndroidView when granted, otherwise an error text and possibly
 * a permission request. When the shared provider future resolves, preview and analysis use cases
 * are bound to the given lifecycle owner, zoom is set to 2x, and autofocus is started at the view
 * centre, either at once or after the view's first measured layout. Hiding the view or opening the
 * drawer unbinds every use case from the provider.
 */
package com.sydario.gmonitordemo.feature_devices.presentation.scanner.components

import android.Manifest
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfoUnavailableException
import androidx.camera.core.CameraSelector
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import java.util.concurrent.TimeUnit

/**
 * The camera is shown only while showCameraView is true and the drawer is closed. onQRCodeScanned
 * gets the comma-joined raw values from the first frame with any detections, and the camera is
 * unbound before the callback runs. Each run of the update block builds and binds a fresh set of
 * use cases and a new scanner.
 */
@ExperimentalComposeUiApi
@ExperimentalMaterial3Api
@ExperimentalGetImage
@ExperimentalPermissionsApi
@Composable
fun QRCodeScanner(
    drawerState: DrawerState,
    showCameraView: MutableState<Boolean>,
    modifier: Modifier = Modifier,
    context: Context,
    lifecycleOwner: LifecycleOwner,
    onQRCodeScanned: (String) -> Unit
){

    // state of permission
    val camPermissionState = rememberPermissionState(
        Manifest.permission.CAMERA
    )

    // for camera
    val cameraProviderFuture = remember {
        // Remembered so every recomposition, in both the shown and hidden branches, listens on the
        // same provider future instead of requesting a new one.
        ProcessCameraProvider.getInstance(context)
    }

    // to show the camera if drawer is closed and camera is shown
    if(showCameraView.value && drawerState.isClosed){

    // Without the permission the preview is never composed, so no use cases are bound from this
    // path.
    if (camPermissionState.status.isGranted) {

        // factory creates the PreviewView once; update runs after it and again whenever this
        // AndroidView recomposes.
        AndroidView(
            modifier = modifier,
            factory = { ctx ->
                PreviewView(ctx).apply {
                    // MATCH_PARENT lets the preview fill whatever bounds the modifier gives the
                    // AndroidView.
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
            },
            update = { previewView ->

                // add listener for the camera
                cameraProviderFuture.addListener({
                    // get the cameraProvider
                    val cameraProvider = cameraProviderFuture.get()

                    // the preview of the camera
                    val previewUseCase = Preview.Builder()
                        .build()
                        .also { preview ->
                            preview.setSurfaceProvider(previewView.surfaceProvider)
                        }

                    // the analyzer use case for the images
                    val analysisUseCase = ImageAnalysis.Builder()
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build()

                    // object to scan barcodes
                    val options = BarcodeScannerOptions.Builder()
                        .setBarcodeFormats(
                            Barcode.FORMAT_ALL_FORMATS)
                        .build()
                    // The options accept all formats, so one-dimensional barcodes are reported as
                    // well as QR codes.
                    val scanner = BarcodeScanning.getClient(options)



                    // function to process taken images of the camera
                    analysisUseCase.setAnalyzer(ContextCompat.getMainExecutor(context)) { imageProxy ->
                        val mediaImage = imageProxy.image
                        // Frames without a backing media image are not passed to the scanner.
                        if (mediaImage != null) {
                            // Passing the frame rotation lets ML Kit read the barcode upright
                            // whatever the sensor orientation.
                            val image = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
                            scanner.process(image)
                                .addOnSuccessListener {
                                    // An empty detection list is ignored so analysis goes on with
                                    // later frames. Barcodes without a raw value are dropped; for
                                    // example, detections "A", null and "B" yield "A,B", and if
                                    // every value is null the callback still receives an empty
                                    // string.
                                    it?.takeIf { it.isNotEmpty() }?.let {
                                        val scanCodes = mutableListOf<String>()
                                        for (barcode in it){
                                            barcode.rawValue?.let {
                                                scanCodes.add(it)
                                            }
                                        }
                                        // The frame is released and the camera unbound before the
                                        // callback, so no later frame from this binding is
                                        // delivered once a result is reported.
                                        imageProxy.close()
                                        cameraProvider.unbindAll()
                                        onQRCodeScanned(scanCodes.joinToString(","))
                                    }
                                }
                                .addOnCompleteListener {
                                    // Runs on success and failure alike, releasing the frame; with
                                    // the keep-only-latest strategy the analyzer gets no newer
                                    // frame until the current one is closed.
                                    imageProxy.close()
                                }
                        }
                    }

                    // assign the camera
                  val localCameraSelector: CameraSelector = CameraSelector.Builder()
                      .requireLensFacing(CameraSelector.LENS_FACING_BACK).build()

                    // add the actual usecases of the camera
                  val camera : Camera =  cameraProvider.bindToLifecycle(
                            lifecycleOwner,
                      localCameraSelector,
                      previewUseCase,
                      analysisUseCase
                        )


                    // set the zoom ratio
                    camera.cameraControl.setZoomRatio(2f)

                    // focus on a specific point
                    // once the view is measured
                    if(previewView.measuredWidth > 0 && previewView.measuredHeight > 0) {
                        // A factory sized 1 by 1 takes coordinates as fractions of the surface, so
                        // the point (0.5, 0.5) is its centre.
                        val factory = SurfaceOrientedMeteringPointFactory(
                            1f,
                            1f
                        )
                        val point = factory.createPoint(0.5f, 0.5f)
                        // FLAG_AF requests autofocus only, with no exposure or white-balance
                        // metering. The auto-cancel ends the focus action after 2 seconds.
                        try {
                            val action = FocusMeteringAction.Builder(
                                point,
                                FocusMeteringAction.FLAG_AF
                            ).apply {
                                // auto calling cancelFocusAndMetering in 2 seconds
                                setAutoCancelDuration(2, TimeUnit.SECONDS)
                            }.build()
                            camera.cameraControl.startFocusAndMetering(action)
                        } catch (e: CameraInfoUnavailableException) {
                            Log.d("ERROR", "cannot access camera", e)
                        }
                    } else{ // measure view first
                        // Before the first layout the view has zero size, so focusing waits for a
                        // layout pass with non-zero dimensions. The listener removes itself there,
                        // so focusing happens only once for this binding.
                        previewView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
                            override fun onGlobalLayout() {
                                if(previewView.measuredWidth > 0 && previewView.measuredHeight > 0) {

                                    // remove listener because its not needed anymore
                                    previewView.viewTreeObserver.removeOnGlobalLayoutListener(this)

                                    val factory = SurfaceOrientedMeteringPointFactory(
                                        1f,
                                        1f
                                    )
                                    val point = factory.createPoint(0.5f, 0.5f)
                                    try {
                                        val action = FocusMeteringAction.Builder(
                                            point,
                                            FocusMeteringAction.FLAG_AF
                                        ).apply {
                                            // auto calling cancelFocusAndMetering in 2 seconds
                                            setAutoCancelDuration(2, TimeUnit.SECONDS)
                                        }.build()
                                        camera.cameraControl.startFocusAndMetering(action)
                                    } catch (e: CameraInfoUnavailableException) {
                                        Log.d("ERROR", "cannot access camera", e)
                                    }
                                }
                            }
                        })
                    }

                }, ContextCompat.getMainExecutor(context))
            }

        )
    } else {
        // When a rationale should be shown, only the message appears and no request is launched
        // from this branch.
        if (camPermissionState.status.shouldShowRationale) {
            Text(
                "Camera Permission permanently denied",
                color = MaterialTheme.colorScheme.error
            )
        } else {
            // SideEffect runs after each successful composition of this branch, so the system
            // permission dialog is requested from outside composition itself.
            SideEffect {
                camPermissionState.launchPermissionRequest()
            }
            Text(
                "No Camera Permission",
                color = MaterialTheme.colorScheme.error
            )
        }
    }
    }  else{
        // Reached on every composition while the preview is hidden or the drawer is open;
        // unbinding releases the camera even if nothing is currently bound.
        cameraProviderFuture.addListener({
            // get the cameraProvider
            val cameraProvider = cameraProviderFuture.get()
            cameraProvider.unbindAll()
        }, ContextCompat.getMainExecutor(context))

    }
}

/**
 * Runs block at once when the view already has a non-zero size; otherwise runs it a single time on
 * the first global layout pass that produces one, then removes its listener. This is the same
 * wait-for-measurement logic that QRCodeScanner writes out inline.
 */
fun View.afterMeasured(block : () -> Unit){
    if(this.measuredWidth > 0 && this.measuredHeight > 0){
        block()
    } else {
        this.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                if(this@afterMeasured.measuredWidth > 0 && this@afterMeasured.measuredHeight > 0){
                    this@afterMeasured.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    block()
                }
            }
        })
    }
}
