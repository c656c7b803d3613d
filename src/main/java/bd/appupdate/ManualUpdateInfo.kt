/*
 * Carries a manual update's version, notes and link to AppManualUpdate.
 */
package bd.appupdate

data class ManualUpdateInfo(val version: String, val notes: String, val link: String)
