/*
 * Lets the user export app data to a document they create, or import data from a file they pick,
 * using system activity-result launchers. Export takes two steps: the create-document callback
 * stores the chosen Uri and sends an Export UI event, and the data later arrives as an Export
 * event on the view-model flow, which the effect writes to that stored Uri. Import reads the whole
 * file as text inside the picker callback and hands it over in an Import UI event. A local
 * read/write flag and state.isLoading together drive the loading dialog, and the first queued info
 * message is shown in a confirmation dialog.
 */
package com.sydario.gmonitordemo.feature_import_export.presentation

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.core.utils.LogUtil
import com.sydario.gmonitordemo.ui.components.ConfirmationDialog
import com.sydario.gmonitordemo.ui.components.CustomAppBar
import com.sydario.gmonitordemo.ui.components.LoadingDialog
import com.sydario.gmonitordemo.ui.theme.GMonitorDemoTheme
import java.io.PrintStream
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Screen that allows to export & import data to a file
 */
@Composable
fun ImportExportScreen(drawerState: DrawerState, state : ImportExportState, onEvent: (ImportExportUIEvent) -> Unit, onViewModelEvent : Flow<ImportExportViewModel.ViewModelEvent>){
    Scaffold(topBar = {
        CustomAppBar(drawerState = drawerState, stringResource(R.string.main_import_exposer))
    }) { paddingValues ->
        Surface(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            color = MaterialTheme.colorScheme.background
        ) {
            val context = LocalContext.current
            // Holds the Uri picked in the export launcher so the collector can write to it later;
            // it must be set before the view model emits its Export event, and remember keeps it
            // across recompositions.
            val fileURI = remember {
                mutableStateOf<android.net.Uri?>(null)
            }
            // True from the moment a file is picked until its read or write finishes, so the
            // loading dialog covers the file work as well as view-model loading.
            val isReadingWriting = remember {
                mutableStateOf(false)
            }
            // Keyed on context, so the collector restarts only when the context changes and
            // otherwise runs for as long as the screen stays composed.
            LaunchedEffect(context) {
                onViewModelEvent.collect { event ->
                    when (event) {
                        is ImportExportViewModel.ViewModelEvent.Export -> {
                            LogUtil.i(TAG, "ImportExportViewModel.ViewModelEvent.Export: URI: ${fileURI.toString()}\n${event.data}")
                            // An Export event that arrives before any Uri was picked writes
                            // nothing and leaves the flag as it was.
                            if (fileURI.value != null) {
                                // Mode "wt" opens the document for writing and truncates it, so
                                // re-exporting to an existing file does not leave trailing bytes
                                // from a longer earlier export.
                                context.contentResolver.openOutputStream(fileURI.value!!, "wt").apply {
                                    LogUtil.i(TAG, "Wringing data: ${event.data}")
                                    // println writes the data followed by a line separator;
                                    // closing the PrintStream also closes the output stream it
                                    // wraps.
                                    PrintStream(this).apply {
                                        println(event.data)
                                        flush()
                                        close()
                                    }
                                }
                                isReadingWriting.value = false
                            }

                        }
                    }
                }

            }
            val launcherExport = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.CreateDocument("*/*")
            ) { uri ->
                uri?.let {
                    isReadingWriting.value = true
                    fileURI.value = uri
                    onEvent(ImportExportUIEvent.Export)
                }
            }

            val launcherImport = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.GetContent()
            ) { uri ->
                uri?.let {

                    isReadingWriting.value = true
                    // The file is read synchronously in the callback with readText, so the whole
                    // content is held in memory as one string. If openInputStream returns null,
                    // jSonData is null and the Import event is still sent with null.
                    val inputStream = context.contentResolver.openInputStream(uri)
                    val jSonData = inputStream?.bufferedReader()?.use { reader ->
                        reader.readText()
                    }
                    onEvent(ImportExportUIEvent.Import(jSonData))
                    isReadingWriting.value = false
                    inputStream?.close()
                }
            }


            // Shows the dialog while the view model is loading or a local file operation is
            // pending.
            LoadingDialog(isDisplayed = state.isLoading || isReadingWriting.value)

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(R.string.import_export_label),
                    modifier = Modifier.padding(start = 16.dp, top = 32.dp, end = 16.dp)
                )

                Button(
                    onClick = {
                        //Export data to a file stored by the user
                        launcherExport.launch("GMonitorExport.txt")
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                        .height(56.dp),
                    shape = MaterialTheme.shapes.medium,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.primaryContainer,
                        contentColor = MaterialTheme.colorScheme.onPrimaryContainer
                    )
                ) {
                    Text(text = stringResource(R.string.export_button_label))
                }

                Button(
                    onClick = {
                        //Import data from a file stored by the user
                        launcherImport.launch("*/*")
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                        .height(56.dp),
                    shape = MaterialTheme.shapes.medium,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.primaryContainer,
                        contentColor = MaterialTheme.colorScheme.onPrimaryContainer
                    ),
                ) {
                    Text(text = stringResource(R.string.import_button_label))
                }

                //if there is info for the user, display the dialog for confirmation
                if (state.infoForUser.isNotEmpty()) {

                    // Only the first queued message is shown; any others wait until it leaves the
                    // list in the state.
                    val infoForUser = state.infoForUser.first()
                    // A title may be a string resource id (Int), which is resolved through the
                    // context; any other value is shown through toString.
                    val title = if (infoForUser.title is Int) {
                        context.getString(infoForUser.title)
                    } else {
                        infoForUser.title.toString()
                    }

                    val text = if (infoForUser.text is Int) {
                        // When args is present, it is passed to getString with the resource id to
                        // fill the format placeholders.
                        if (infoForUser.args != null) {
                            context.getString(infoForUser.text, infoForUser.args)
                        } else {
                            context.getString(infoForUser.text)
                        }
                    } else {
                        infoForUser.text.toString()
                    }

                    ConfirmationDialog(
                        title = title,
                        text = text,
                        onConfirmation = infoForUser.onConfirmation,
                        onDismissRequest = infoForUser.onDismissRequest,
                        confirmButton = context.getString(infoForUser.confirmButton),
                        dismissButton = infoForUser.dismissButton?.let { context.getString(it) },
                    )
                }

            }
        }
    }
}

@Preview
@Composable
fun StatusScreenPreview() {
    GMonitorDemoTheme {
        // The preview uses the default state, a no-op event handler and an empty flow, so the
        // effect collects nothing.
        ImportExportScreen(drawerState = rememberDrawerState(DrawerValue.Closed), state = ImportExportState(),{ }, flow{})
    }
}
/**
 * Log tag used for the LogUtil calls in the export collector.
 */
private const val TAG = "ImportExportScreen"
