/*
 * Asks the six filter list adapters reached through the listener's outer object to redraw; every
 * adapter must already be non-null or the call throws.
 */
package logistics.com.logistics.activity

internal class FilterAdaptersRefreshRunnable(val outer: FilterResetListener) : Runnable {
    override fun run() {
        outer.outer.adapter_time!!.notifyDataSetChanged()
        outer.outer.adapter_price!!.notifyDataSetChanged()
        outer.outer.adapter_tiji!!.notifyDataSetChanged()
        outer.outer.adapter_weight!!.notifyDataSetChanged()
        outer.outer.adapter_length!!.notifyDataSetChanged()
        outer.outer.adapter_status!!.notifyDataSetChanged()

    }

}
