package logistics.com.logistics.activity

import logistics.com.logistics.bean.GoodsSelectBean

internal class FilterDefaultsRunnable(val outer: FilterResetRunnable) : Runnable {

    /**
     * Every filter group goes back to its first option: all are cleared, then index 0 is selected.
     * Each list must be non-empty, or get(0) throws.
     */
    override fun run() {
        val indexx_weight = outer.outer.outer.list_weight.size
        for (indexx_weight2 in 0 until indexx_weight) {
            (outer.outer.outer.list_weight.get(indexx_weight2) as GoodsSelectBean).setSelect(false)
        }
        (outer.outer.outer.list_weight.get(0) as GoodsSelectBean).setSelect(true)
        //长重置
        val indexx_length = outer.outer.outer.list_length.size
        for (indexx_length2 in 0 until indexx_length) {
            (outer.outer.outer.list_length!!.get(indexx_length2) as GoodsSelectBean).setSelect(false)
        }
        (outer.outer.outer.list_length!!.get(0) as GoodsSelectBean).setSelect(true)
        //价重置
        val indexx_price = outer.outer.outer.list_price.size
        for (indexx_price2 in 0 until indexx_price) {
            (outer.outer.outer.list_price!!.get(indexx_price2) as GoodsSelectBean).setSelect(false)
        }
        (outer.outer.outer.list_price!!.get(0) as GoodsSelectBean).setSelect(true)
        //订单状态重置
        val indexx_status = outer.outer.outer.list_status.size
        for (indexx_status2 in 0 until indexx_status) {
            (outer.outer.outer.list_status!!.get(indexx_status2) as GoodsSelectBean).setSelect(false)
        }
        (outer.outer.outer.list_status!!.get(0) as GoodsSelectBean).setSelect(true)
        //体积重置
        val indexx_item = outer.outer.outer.list_tiji.size
        for (indexx_item2 in 0 until indexx_item) {
            (outer.outer.outer.list_tiji!!.get(indexx_item2) as GoodsSelectBean).setSelect(false)
        }
        (outer.outer.outer.list_tiji!!.get(0) as GoodsSelectBean).setSelect(true)
        //重置时间
        val indexx_time = outer.outer.outer.list_time.size
        for (indexx_time2 in 0 until indexx_time) {
            (outer.outer.outer.list_time!!.get(indexx_time2) as GoodsSelectBean).setSelect(false)
        }
        (outer.outer.outer.list_time!!.get(0) as GoodsSelectBean).setSelect(true)

        // Adapters are refreshed only after all six lists are reset, so they redraw the final
        // state.
        outer.outer.outer.runOnUiThread(FilterDefaultsUiRunnable(this))
    }
}
