/*
 * Lets the user get QR or barcode text from either a live camera view or a picked gallery image,
 * pull out the IMEI that follows an "IMEI:" marker, and register the device through a dialog. The
 * screen keeps its own state: the camera toggle, the picked image URI, the raw decoded text, the
 * derived IMEI and the dialog flag. Data flows from the scanner callback or scanQRCodeFromImage
 * into rawValue, then into imei, then into RegisterDeviceDialog, and finally to onEvent as
 * RegisterDevice. When that dialog is closed, the first pending entry of state.infoForUser is
 * shown as a ConfirmationDialog instead. DisplayImage previews the picked image with Coil.
 */
package com.sydario.gmonitordemo.feature_devices.presentation.scanner

import android.content.Context
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.rememberImagePainter
import coil.request.ImageRequest
import com.sydario.gmonitordemo.core.utils.LogUtil
import com.sydario.gmonitordemo.feature_devices.presentation.scanner.components.QRCodeScanner
import com.sydario.gmonitordemo.feature_devices.presentation.scanner.components.RegisterDeviceDialog
import com.sydario.gmonitordemo.ui.components.CustomAppBar
import com.sydario.gmonitordemo.ui.components.ConfirmationDialog
import com.sydario.gmonitordemo.ui.theme.GMonitorDemoTheme
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import kotlinx.coroutines.launch

/**
 * Log tag shared by the image-scan success callback and the ML Kit failure listener.
 */
private const val TAG = "ScannerScreen"
@OptIn(ExperimentalComposeUiApi::class, ExperimentalMaterial3Api::class, ExperimentalPermissionsApi::class)
@Composable
fun ScannerScreen(
    drawerState: DrawerState,
    state: ScannerState,
    onEvent: (ScannerUIEvent) -> Unit,
){
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val scope = rememberCoroutineScope()
    // Set to true after a scan yields an IMEI, or by either register button, and set back to false
    // on dismiss or confirm. It is kept as a MutableState object rather than delegated, so every
    // click lambda writes through .value.
    var openRegisterDeviceDialog  = remember {  mutableStateOf(false) }
    // Handed to QRCodeScanner as the state object itself, so the scanner's callback, the buttons,
    // the launcher and the back handler all flip the same flag.
    var showCameraView = remember { mutableStateOf(false) }
    // A non-null value shows the image preview and its scan button; the Camera button resets it to
    // null.
    var imageUri by remember { mutableStateOf<Uri?>(null) }
    // Last decoded text; an empty string hides the Limpiar button.
    var rawValue = remember { mutableStateOf("") }
    // Substring of rawValue derived on every scan; empty means no IMEI, which shows "Not found"
    // and hides the register button.
    var imei = remember { mutableStateOf("") }

    // GetContent hands back null when the user cancels, so a cancelled pick leaves the current
    // image and the camera state unchanged.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) {
            showCameraView.value = false
            imageUri = uri
        }
    }

    // Enabled only while the camera is shown, so Back closes the camera first and otherwise falls
    // through to normal back handling.
    BackHandler(showCameraView.value) {
        scope.launch {
            showCameraView.value = false
        }
    }

    Scaffold(
        topBar = {
            CustomAppBar(
                drawerState = drawerState,
                title = "Scanner"
            )
        },
        content = { innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .padding(16.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start

            ) {
                Row(modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                )
                {
                    // Clears the old results and the picked image before toggling, so a second
                    // press closes the camera again.
                    Button(onClick = { rawValue.value = ""; imei.value = ""; imageUri = null; showCameraView.value = !showCameraView.value; },
                        modifier = Modifier.weight(1f),
                        shape = RoundedCornerShape(16.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.primaryContainer,
                            contentColor = MaterialTheme.colorScheme.primary
                        ),
                        content =  { Text(text = "Camera") }
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                    // Clears only the text results; the old image stays until a new URI arrives,
                    // and the launcher callback closes the camera at that point.
                    Button(
                        onClick = { rawValue.value = ""; imei.value = "";launcher.launch("image/*") },
                        modifier = Modifier.weight(1f),
                        shape = RoundedCornerShape(16.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.primaryContainer,
                            contentColor = MaterialTheme.colorScheme.primary
                        ),
                        content =  { Text(text = "Select Image") }
                    )
                }

                // The callback closes the camera and then parses the text the same way as the
                // image path further down.
                QRCodeScanner(
                    drawerState = drawerState,
                    showCameraView = showCameraView,
                    modifier = Modifier.weight(1f),
                    context = context,
                    lifecycleOwner = lifecycleOwner,
                    onQRCodeScanned = { scanned ->
                        showCameraView.value = false
                        rawValue.value = scanned
                        // The IMEI follows the "IMEI:" marker and is at most 15 characters long
                        var initIMEI = rawValue.value.indexOf("IMEI:") + 5
                        imei.value = if(initIMEI >= 5){
                            // Example: "ID:9;IMEI:123456789012345678" has the marker at 5, so the
                            // start is 10 and the result is substring(10, 25) = "123456789012345".
                            // With no marker, indexOf gives -1, the start is 4 and the IMEI is "".
                            // "IMEI:123" is clipped to its length and gives "123".
                            rawValue.value.substring(initIMEI, minOf(initIMEI + 15, rawValue.value.length))
                        } else ""
                        if(imei.value.length > 0){
                            // The dialog opens by itself only when a non-empty IMEI was found; a
                            // marker at the very end of the text gives "" and opens no dialog.
                            openRegisterDeviceDialog.value = true
                        }
                    }
                )

                // The preview and its scan button appear only after an image has been picked.
                imageUri?.let {
                    DisplayImage(it, modifier = Modifier
                        .height(300.dp)
                        .fillMaxWidth())
                    // Detection runs only when this button is pressed, and its result arrives
                    // later, from the ML Kit success listener.
                    Button(
                        onClick = { scanQRCodeFromImage(context, imageUri!!) { result ->
                            LogUtil.i(TAG, "scan: $result")

                            // When several codes were joined with commas, the first "IMEI:"
                            // anywhere in the combined string decides the IMEI.
                            rawValue.value = result
                            var initIMEI = rawValue.value.indexOf("IMEI:") + 5
                            imei.value = if(initIMEI >= 5){
                                rawValue.value.substring(initIMEI, minOf(initIMEI + 15, rawValue.value.length))
                            } else ""
                            if(imei.value.length > 0){
                                openRegisterDeviceDialog.value = true
                            }
                        } },
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(16.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.primaryContainer,
                            contentColor = MaterialTheme.colorScheme.primary
                        ),
                        content =  { Text(text = "Scan de QR Code") }
                    )
                }

                // Opens the dialog with the current imei value even when it is empty, for entering
                // a device by text.
                Button(
                    onClick = {
                        showCameraView.value = false; openRegisterDeviceDialog.value = true;
                    },
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(16.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.primaryContainer,
                        contentColor = MaterialTheme.colorScheme.primary
                    ),
                    content =  { Text(text = "Registrar Dispositivo por código de texto") }
                )

                // Shows "Not found" whenever no IMEI has been extracted, including before any
                // scan.
                Text(
                    text = "IMEI: ${if(imei.value.length == 0) "Not found" else imei.value}",
                    color = MaterialTheme.colorScheme.onSurface
                )
                Text(
                    text = "rawValue:\n${rawValue.value}",
                    color = MaterialTheme.colorScheme.onSurface
                )

                // Resets the text and the IMEI but keeps any picked image, so it can be scanned
                // again.
                if(rawValue.value.length > 0){
                    Button(
                        onClick = { rawValue.value = ""; imei.value = ""; },
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(16.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.primaryContainer,
                            contentColor = MaterialTheme.colorScheme.primary
                        ),
                        content =  { Text(text = "Limpiar") }
                    )
                }

                // Lets the user reopen the registration dialog after dismissing it, as long as an
                // IMEI is still held.
                if(imei.value.length > 0){
                    Button(
                        onClick = {
                            openRegisterDeviceDialog.value = true;
                                  },
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(16.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.primaryContainer,
                            contentColor = MaterialTheme.colorScheme.primary
                        ),
                        content =  { Text(text = "Registrar Dispositivo") }
                    )
                }
            }

            if(openRegisterDeviceDialog.value){
                // Confirm closes the dialog before forwarding type and uid as a RegisterDevice
                // event; the current imei is passed in as the dialog's initial data.
                RegisterDeviceDialog(
                    onDismissRequest = { openRegisterDeviceDialog.value = false; },
                    onConfirmation = { type, uid ->
                        openRegisterDeviceDialog.value = false;
                        onEvent(ScannerUIEvent.RegisterDevice(type, uid))
                    },
                    imei = imei.value
                )
            }else if(state.infoForUser.isNotEmpty()){
                // Only the first entry is shown, and only while the registration dialog is closed,
                // so later entries wait their turn.
                val firstInfo = state.infoForUser.first()
                // A title may be literal text or a string resource id; any other type falls back
                // to toString().
                val title = when(firstInfo.title){
                    is String -> firstInfo.title
                    is Int -> context?.getString(firstInfo.title) ?: ""
                    else -> { firstInfo.title.toString()}
                }
                val text = when(firstInfo.text){
                    is String -> firstInfo.text
                    is Int -> {
                        // With args present, the resource is formatted with them; without args,
                        // the plain resource string is used.
                        firstInfo.args?.let {
                            context?.getString(firstInfo.text, firstInfo.args) ?: ""
                        } ?: kotlin.run {
                            context?.getString(firstInfo.text) ?: ""
                        }
                    }
                    else -> { firstInfo.text.toString()}
                }
                // Button labels are resource ids; a missing dismiss id passes null through instead
                // of a label.
                ConfirmationDialog(
                    title, text,
                    onConfirmation = firstInfo.onConfirmation,
                    onDismissRequest = firstInfo.onDismissRequest,
                    confirmButton = context?.resources?.getString(firstInfo.confirmButton) ?: "",
                    dismissButton = firstInfo.dismissButton?.let { context?.resources?.getString(it) }
                )
            }
        }
    )
}

/**
 * Loads the image from the URI and runs ML Kit detection for every barcode format, asynchronously.
 * The callback fires only on success with at least one barcode. An empty result calls nothing, and
 * a failure is only logged.
 */
fun scanQRCodeFromImage(context: Context, uri: Uri, onQRCodeScanned: (String) -> Unit) {
    val image: InputImage = InputImage.fromFilePath(context, uri)

    val options =
        BarcodeScannerOptions.Builder()
            .setBarcodeFormats(
                Barcode.FORMAT_ALL_FORMATS
            )
            .build()
    // A new scanner client is built on each call.
    val scanner: BarcodeScanner = BarcodeScanning.getClient(options)

    scanner.process(image)
        .addOnSuccessListener { barcodes: List<Barcode> ->
            if (barcodes != null && barcodes.isNotEmpty()) {
                // Barcodes without a raw value are dropped, and the rest are comma-joined, for
                // example "A" and "IMEI:1" become "A,IMEI:1". If every barcode lacks a raw value,
                // the callback receives "".
                val qrCodes = barcodes.mapNotNull { it.rawValue }

                val qrCode = qrCodes.joinToString(",")
                onQRCodeScanned(qrCode)
            }
        }
        .addOnFailureListener {
            LogUtil.i(TAG, "scan failure")
        }
}

@Composable
fun DisplayImage(uri: Uri, modifier: Modifier = Modifier) {
    // Coil loads the URI asynchronously into the painter; the null contentDescription marks the
    // image as decorative.
    val painter = rememberImagePainter(
        ImageRequest.Builder(LocalContext.current)
            .data(uri)
            .build()
    )
    Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier
    )
}

@Composable
@Preview
fun ScannerScreenPreview(){
    // The preview renders only the theme, with empty content.
    GMonitorDemoTheme(

    ){

    }
}
