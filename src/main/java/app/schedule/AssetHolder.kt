/*
 * Gives the application's AssetManager, looked up on first use and then kept.
 */
package app.schedule

import android.content.res.AssetManager
import tool.xfy9326.schedule.App

object AssetHolder {
    val assetManager: Lazy<AssetManager> = lazy { App.instance.assets }
}
