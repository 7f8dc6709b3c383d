package logistics.com.logistics.activity

internal class FilterAllUiRunnable(val outer: FilterDefaultsRunnable) : Runnable {
    /**
     * Same six-adapter refresh as the reset path, reached from FilterDefaultsRunnable; every adapter
     * must be non-null.
     */
    override fun run() {
        outer.outer.outer.outer.adapter_time!!.notifyDataSetChanged()
        outer.outer.outer.outer.adapter_price!!.notifyDataSetChanged()
        outer.outer.outer.outer.adapter_tiji!!.notifyDataSetChanged()
        outer.outer.outer.outer.adapter_weight!!.notifyDataSetChanged()
        outer.outer.outer.outer.adapter_length!!.notifyDataSetChanged()
        outer.outer.outer.outer.adapter_status!!.notifyDataSetChanged()
    }

}
