/*
 * Describes one row of the information list: label, icon and click action.
 */
package com.cyrefen.android.screens.information

import androidx.annotation.DrawableRes

data class InformationItem(val name : String, @DrawableRes val icon: Int, val action : () -> Unit)
