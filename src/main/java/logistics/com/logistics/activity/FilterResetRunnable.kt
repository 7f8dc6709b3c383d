/*
 * Hands the default-selection reset to the UI thread through runOnUiThread.
 */
package logistics.com.logistics.activity

internal class FilterResetRunnable(val outer: FilterResetListener) : Runnable {
    override fun run() {
        outer.outer.runOnUiThread(FilterDefaultsRunnable(this))
    }

}
