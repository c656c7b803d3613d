/*
 * Reads license entries from a bundled JSON asset, sorts and normalizes them, and shows them as a
 * Compose list grouped by license name. onViewCreated starts loadLicenses, whose Single parses the
 * asset, is scheduled through fromIo and toMain, and hands the list to setupViews, with the
 * subscription tied to the lifecycle by autoDisposeOnPause. setupViews flattens the list into Item
 * rows with grouped(), and EntryItem draws each row; headers and module rows open their URLs
 * through openUri.
 */
package bd.information.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.fragment.app.Fragment
import bd.information.R
import bd.styles.Caption
import bd.styles.GO_BACK
import bd.styles.ListItemTitle
import bd.styles.MenuSpacer
import bd.styles.MiyIcon
import bd.styles.MiyListItem
import bd.styles.MiyTextButton
import bd.styles.MiyToolbar
import bd.styles.compose
import bd.utils.autoDisposeOnPause
import bd.utils.fromIo
import bd.utils.toMain
import bx.logging.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy

/**
 * Because every constructor parameter has a default, Kotlin also emits a no-argument constructor,
 * which the framework needs to recreate the fragment.
 */
class InformationLicensesFragment(
    private val gson: Gson = Gson()
) : Fragment(R.layout.layout_compose) {

    /**
     * Flat row model for the list; Space and Divider are singletons so the same object can appear
     * many times.
     */
    sealed class Item {
        data class LicenseGroup(val name: String, val licenseUrl: String) : Item()
        data class License(val info: LicenseInfo) : Item()
        object Divider : Item()
        object Space : Item()
    }

    /**
     * Matches the JSON root, which must hold a "dependencies" array; Gson fills fields by name.
     */
    private data class LicenseInfos(val dependencies: List<LicenseInfo>)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadLicenses()
    }

    /**
     * Without a context, such as when the fragment is detached, nothing is loaded and only an
     * error is logged.
     */
    private fun loadLicenses() = context?.assets?.let { assets ->
        Single.fromCallable {
            // use closes the asset stream even when reading fails; a missing asset throws here and
            // ends up in onError.
            val json = assets.open("licenses.json").use {
                it.reader(Charsets.UTF_8).readText()
            }
            // The TypeToken supplies the full target type to Gson; malformed JSON also throws
            // inside the callable and is only logged.
            val infos = gson.fromJson<LicenseInfos>(json, object : TypeToken<LicenseInfos>() {}.type)
            // Sorting by moduleName first keeps modules in that order inside each license group
            // later.
            infos.dependencies.sortedBy { it.moduleName }.map { normalized(it) }
        }.fromIo()
            .toMain()
            .subscribeBy(
                onError = { Log.error(it) },
                onSuccess = { setupViews(it) }
            )
            .autoDisposeOnPause(lifecycle)
    } ?: Log.error("no assets - bailing out")

    private fun setupViews(infos: List<LicenseInfo>) {
        compose {
            // Two extra Space rows pad the end of the list after the last group.
            val groupedInfos = infos.grouped() + listOf(Item.Space, Item.Space)
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                MiyToolbar(R.string.information_label_licenses, GO_BACK)
                LazyColumn {
                    groupedInfos.forEach { info ->
                        item { EntryItem(info) }
                    }
                }
            }
        }
    }

    // Sorted by license name; each group starts with a header and lists its modules separated by dividers.
    private fun List<LicenseInfo>.grouped() : List<Item> {
        // groupBy keeps first-seen order, so each group's modules stay sorted by moduleName.
        val grouped = groupBy { it.license }
        return grouped.keys.sorted().flatMap { key ->
            val url = grouped[key]?.firstOrNull()?.moduleLicenseUrl ?: ""
            val group = listOf(Item.Space, Item.LicenseGroup(key, url))
            // Example: modules A and B under one license give License(A), Divider, License(B),
            // Divider, and dropLast removes the trailing Divider.
            val infoItems = grouped[key].orEmpty().map { Item.License(it) }.flatMap { listOf(it, Item.Divider) }.dropLast(1)
            group + infoItems  + Item.Space
        }
    }

    @Composable
    fun EntryItem(item: Item) {
        when (item) {
            is Item.Space -> MenuSpacer()
            is Item.Divider -> Divider(color = MaterialTheme.colors.surface)
            is Item.LicenseGroup -> {
                MiyListItem(
                    backgroundColor = Color.Transparent
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        ListItemTitle(item.name)
                        MiyTextButton(R.string.information_label_show_license) { openUri(item.licenseUrl) }
                    }
                }
            }
            is Item.License -> {
                MiyListItem(
                    backgroundColor = Color.Transparent,
                    onClick = { openUri(item.info.url) }
                ) {
                    Column(
                        modifier = Modifier.weight(1F),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Caption(item.info.moduleName)
                        Caption(item.info.enforceCopyright, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.End)
                    }
                    MiyIcon(R.drawable.icon_chevron_end)
                }
            }
        }
    }

    private fun openUri(uri: String) {
        Log.dev { "view $uri" }
        // A URL no app can open throws here; runCatching logs it instead of crashing, and a null
        // activity makes the call a silent no-op.
        runCatching { activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri))) }
            .exceptionOrNull()?.let { Log.error(it) }
    }

}
