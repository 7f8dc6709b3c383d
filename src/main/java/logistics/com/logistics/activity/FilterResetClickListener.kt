/*
 * Resets the filter panel on click. Both et_bulk and et_weight are emptied. For FromWhere 1, 2 or
 * 4, every item in the weight, length, price, status, tiji and time lists is deselected, the item
 * at index 0 is selected, and the length, status and tiji adapters are notified. For 1 this
 * happens during onClick. For 2 and 4 a new thread only posts the same work to the UI thread, so
 * the reset runs after onClick returns. Any other FromWhere value clears only the two text fields.
 */
package logistics.com.logistics.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.EditText

import logistics.com.logistics.R

@SuppressLint("SetTextI18n")
internal class FilterResetClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // Emptying et_bulk runs BulkTextWatcher with empty text. That skips its list_tiji deselect
        // and its caps, and the tiji reset below selects index 0 again.
        activity.findViewById<EditText>(R.id.et_bulk).setText("")
        activity.findViewById<EditText>(R.id.et_weight).setText("")

        // Only 1, 2 and 4 are handled. A value such as 3 falls through all the branches.
        if (activity.FromWhere == 1) {
            // 重置车辆筛选栏目
            for (i in activity.list_weight.indices) {
                activity.list_weight[i].select = false
            }
            // Each list must hold at least one item, or index 0 throws IndexOutOfBoundsException.
            // For length and status, that item is the "不限" entry CodeListCallback adds first.
            activity.list_weight[0].select = true

            for (i in activity.list_length.indices) {
                activity.list_length[i].select = false
            }
            activity.list_length[0].select = true

            for (i in activity.list_price.indices) {
                activity.list_price[i].select = false
            }
            activity.list_price[0].select = true

            for (i in activity.list_status.indices) {
                activity.list_status[i].select = false
            }
            activity.list_status[0].select = true

            // 体积单位
            for (i in activity.list_tiji.indices) {
                activity.list_tiji[i].select = false
            }
            activity.list_tiji[0].select = true

            // 出车时间
            for (i in activity.list_time.indices) {
                activity.list_time[i].select = false
            }
            activity.list_time[0].select = true

            // 刷新
            activity.runOnUiThread {
                run {
                    // Of the six lists changed above, only these three adapters are notified here.
                    activity.adapter_length!!.notifyDataSetChanged()
                    activity.adapter_status!!.notifyDataSetChanged()
                    activity.adapter_tiji!!.notifyDataSetChanged()
                }
            }
        } else if (activity.FromWhere == 2) {
            // The thread does no work of its own. It only hands the reset to the UI thread, where
            // the lists are changed after this click has been handled.
            Thread({
                run {
                    activity.runOnUiThread {
                        run {
                            // 重置车辆筛选栏目
                            for (i in activity.list_weight.indices) {
                                activity.list_weight[i].select = false
                            }
                            activity.list_weight[0].select = true

                            for (i in activity.list_length.indices) {
                                activity.list_length[i].select = false
                            }
                            activity.list_length[0].select = true

                            for (i in activity.list_price.indices) {
                                activity.list_price[i].select = false
                            }
                            activity.list_price[0].select = true

                            for (i in activity.list_status.indices) {
                                activity.list_status[i].select = false
                            }
                            activity.list_status[0].select = true

                            // 体积单位
                            for (i in activity.list_tiji.indices) {
                                activity.list_tiji[i].select = false
                            }
                            activity.list_tiji[0].select = true

                            // 出车时间
                            for (i in activity.list_time.indices) {
                                activity.list_time[i].select = false
                            }
                            activity.list_time[0].select = true

                            // 刷新
                            activity.runOnUiThread {
                                run {
                                    activity.adapter_length!!.notifyDataSetChanged()
                                    activity.adapter_status!!.notifyDataSetChanged()
                                    activity.adapter_tiji!!.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                }
            }).start()

        } else if (activity.FromWhere == 4) {
            // This branch repeats the FromWhere 2 branch step for step.
            Thread {
                run {
                    activity.runOnUiThread {
                        run {
                            // 重置车辆筛选栏目
                            for (i in activity.list_weight.indices) {
                                activity.list_weight[i].select = false
                            }
                            activity.list_weight[0].select = true

                            for (i in activity.list_length.indices) {
                                activity.list_length[i].select = false
                            }
                            activity.list_length[0].select = true

                            for (i in activity.list_price.indices) {
                                activity.list_price[i].select = false
                            }
                            activity.list_price[0].select = true

                            for (i in activity.list_status.indices) {
                                activity.list_status[i].select = false
                            }
                            activity.list_status[0].select = true

                            // 体积单位
                            for (i in activity.list_tiji.indices) {
                                activity.list_tiji[i].select = false
                            }
                            activity.list_tiji[0].select = true

                            // 出车时间
                            for (i in activity.list_time.indices) {
                                activity.list_time[i].select = false
                            }
                            activity.list_time[0].select = true

                            // 刷新
                            activity.runOnUiThread {
                                run {
                                    activity.adapter_length!!.notifyDataSetChanged()
                                    activity.adapter_status!!.notifyDataSetChanged()
                                    activity.adapter_tiji!!.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                }
            }.start()
        }
    }
}
