/*
 * Redraws all six filter adapters once FilterDefaultsRunnable has reset their selections; it
 * reaches them through four outer links, and none may be null.
 */
package logistics.com.logistics.activity

internal class FilterDefaultsUiRunnable(val outer: FilterDefaultsRunnable) : Runnable {
    override fun run() {
        outer.outer.outer.outer.adapter_time!!.notifyDataSetChanged()
        outer.outer.outer.outer.adapter_price!!.notifyDataSetChanged()
        outer.outer.outer.outer.adapter_tiji!!.notifyDataSetChanged()
        outer.outer.outer.outer.adapter_weight!!.notifyDataSetChanged()
        outer.outer.outer.outer.adapter_length!!.notifyDataSetChanged()
        outer.outer.outer.outer.adapter_status!!.notifyDataSetChanged()

    }

}
