/*
 * Resets the weight, length, price, status, volume and time filter choices so that only the first
 * entry of each list is selected, then asks the adapters to redraw. Each list must hold at least
 * one item, or get(0) throws.
 */
package logistics.com.logistics.activity

internal class FilterDefaultsRunnable(val outer: FilterResetRunnable) : Runnable {

    override fun run() {
        for (i in outer.outer.outer.list_weight.indices) {
            outer.outer.outer.list_weight.get(i).setSelect(false)
        }
        // Clearing every entry first and then selecting index 0 leaves exactly one weight choice
        // marked.
        outer.outer.outer.list_weight.get(0).setSelect(true)
        //长重置
        for (i in outer.outer.outer.list_length.indices) {
            outer.outer.outer.list_length.get(i).setSelect(false)
        }
        outer.outer.outer.list_length.get(0).setSelect(true)
        //价重置
        for (i in outer.outer.outer.list_price.indices) {
            outer.outer.outer.list_price.get(i).setSelect(false)
        }
        outer.outer.outer.list_price.get(0).setSelect(true)
        //订单状态重置
        for (i in outer.outer.outer.list_status.indices) {
            outer.outer.outer.list_status.get(i).setSelect(false)
        }
        outer.outer.outer.list_status.get(0).setSelect(true)
        //体积重置
        for (i in outer.outer.outer.list_tiji.indices) {
            outer.outer.outer.list_tiji.get(i).setSelect(false)
        }
        outer.outer.outer.list_tiji.get(0).setSelect(true)
        //重置时间
        for (i in outer.outer.outer.list_time.indices) {
            outer.outer.outer.list_time.get(i).setSelect(false)
        }
        outer.outer.outer.list_time.get(0).setSelect(true)

        // The adapter refresh comes after all six lists change, so one redraw shows the whole
        // reset.
        outer.outer.outer.runOnUiThread(FilterDefaultsUiRunnable(this))
    }
}
