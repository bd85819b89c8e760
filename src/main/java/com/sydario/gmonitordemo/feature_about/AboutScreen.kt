package com.sydario.gmonitordemo.feature_about

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.content.pm.PackageInfoCompat
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.ui.components.CustomAppBar
import com.sydario.gmonitordemo.ui.components.LogoIcon
import com.sydario.gmonitordemo.ui.theme.GMonitorDemoTheme

/**
 * Returns null instead of throwing on any exception during the lookup, including a missing
 * versionName.
 */
fun getAppVersion(context: Context): AppVersion? {
    return try {
        // The PackageInfoFlags overload exists only from API 33 (TIRAMISU), so older devices need
        // the int-flags call.
        val packageInfo = if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU){
            context.packageManager.getPackageInfo(
                context.packageName,
                0
            )
        }else {
            context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.PackageInfoFlags.of(0)
            )
        }
        val version = packageInfo.versionName
        // PackageInfoCompat gives a Long version code on every API level, hiding the deprecated
        // int versionCode.
        val code = PackageInfoCompat.getLongVersionCode(packageInfo)
        // versionName may be null; the !! then throws, the catch below turns it into null.
        return AppVersion(version!!, code)

    } catch (e: Exception) {
        null
    }
}

@Composable
fun AboutScreen(
    drawerState: DrawerState,
) {
    val uriHandler = LocalUriHandler.current
    // Not wrapped in remember, so the package lookup runs again on every recomposition.
    val appVersion = getAppVersion(LocalContext.current)

    // innerPadding is applied before the extra top padding so content starts below the app bar.
    Scaffold(
        topBar = {
            CustomAppBar(
                drawerState = drawerState,
                title = stringResource(id = R.string.about_title)
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .padding(top = 16.dp)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
            ,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            LogoIcon(modifier = Modifier.size(200.dp, 188.dp))
            // Skipped when getAppVersion returned null.
            if (appVersion != null) {
                Text(
                    text = stringResource(R.string.about_app_version, appVersion.versionName)
                )
            }
            Text(
                text = stringResource(R.string.about_copyright),
            )
            Text(
                text = stringResource(R.string.about_app_provider),
            )
            // The tap offset is ignored, so any point on the label opens the site.
            ClickableText(
                text = AnnotatedString(stringResource(R.string.about_site_link_label)),
                modifier = Modifier.padding(vertical = 8.dp),
                style = TextStyle(
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = MaterialTheme.typography.titleMedium.fontSize,
                ),
            ) { offset -> uriHandler.openUri("https://appmaker.example") }

            // Same handling as the site link, but opens the privacy policy page.
            ClickableText(
                text = AnnotatedString(stringResource(R.string.about_policy_link_label)),
                modifier = Modifier.padding(top = 8.dp, bottom = 16.dp),
                style = TextStyle(
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = MaterialTheme.typography.titleMedium.fontSize,
                ),
            ) { offset -> uriHandler.openUri("https://appmaker.example/ua/privacypolicy.html") }

        }
    }
}

/**
 * Preview with a closed drawer inside the app theme.
 */
@Preview(
    showBackground = true,
)
@Composable
fun AboutScreenPreview() {
    GMonitorDemoTheme {
        AboutScreen(rememberDrawerState(initialValue = DrawerValue.Closed))
    }
}
