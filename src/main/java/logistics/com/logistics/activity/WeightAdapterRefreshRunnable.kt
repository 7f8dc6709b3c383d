/*
 * Redraws the weight preset adapter after typed input has deselected every preset.
 */
package logistics.com.logistics.activity

internal class WeightAdapterRefreshRunnable(val outer: WeightTextWatcher) : Runnable {
    override fun run() {
        outer.outer.adapter_weight!!.notifyDataSetChanged()

    }

}
