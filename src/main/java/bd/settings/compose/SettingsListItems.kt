/*
 * Stable keys for the fixed items of the settings lazy column, including its three spacers.
 */
package bd.settings.compose

import androidx.compose.runtime.Immutable

@Immutable
enum class SettingsListItems {

    Blank1, Blank2, Blank3,

    ConfigurationHeader,

    Header,

    Information, InformationHeader,

    Loading,

    SettingsHeader,

    Statistics1, Statistics2, StatisticsHeader,

    TestOptions,

    Update;

}
