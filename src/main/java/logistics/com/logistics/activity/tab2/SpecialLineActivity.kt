/*
 * Shows the user's dedicated routes of one kind, goods or vehicles, chosen by the "Tab" extra. It
 * lets the user switch each route on or off, delete it, toggle push notifications for that kind,
 * and open a route's matching listings. onCreate wires the title-bar notify button and reads the
 * kind in initView. onResume calls net_specialLines, whose response replaces bean and calls
 * setData to rebuild the list. Every server change reloads through net_specialLines, so bean
 * reflects the last fetch, while read flags come from locally stored MyMsgReceiverBean rows
 * matched on a "start-end" code key.
 */
package logistics.com.logistics.activity.tab2

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import com.google.gson.Gson

import logistics.com.logistics.R
import logistics.com.logistics.activity.tab3.LineFromToCarActivity
import logistics.com.logistics.adapter.SpecialLineAdapater
import logistics.com.logistics.base.BaseActivity
import logistics.com.logistics.bean.BaseBean
import logistics.com.logistics.bean.MyMsgReceiverBean
import logistics.com.logistics.bean.SpecialLineBean
import logistics.com.logistics.tools.NetTools
import logistics.com.logistics.tools.Urls

import net.tsz.afinal.FinalDb

class SpecialLineActivity : BaseActivity() {
    /**
     * Latest server response. It is replaced on each fetch and read by the notify button, the list
     * click handler and the network methods for ids and current states.
     */
    internal var bean = SpecialLineBean()
    /**专线类型
     * 1——货源   其他——车源
     */
    private var specialLineType = ""
    /**
     * Word inserted into the close-notification dialog text. It is set once in initView from
     * specialLineType.
     */
    internal var specialLineName = ""
    /**
     * Recreated on every setData call, so its check and delete listeners are registered again
     * after each reload.
     */
    private var adapter1: SpecialLineAdapater? = null

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_special_line)
        setLeftBtn(true)
        setTextTitle("专线")
        setRightButton(true, R.mipmap.icon_noticeon, object : View.OnClickListener {
            override fun onClick(v: View) {
                // When notifications are on ("1"), turning them off asks for confirmation first.
                // Any other value sends the toggle request straight away.
                if ("1" == bean.getIsNotify()) {
                    val layout = LayoutInflater.from(this@SpecialLineActivity).inflate(R.layout.dialog_close, null)
                    (layout.findViewById(R.id.tv_title) as TextView).setText("关闭" + specialLineName + "推送后,将不会将符合专业的" + specialLineName + "信息推送给您,是否关闭?")
                    val dialog = showCenterDialog(layout)
                    // The shadow view stays visible while the dialog is open, and both dialog
                    // buttons hide it again.
                    val shaddow = findViewById(R.id.view_shadow) as View//阴影
                    shaddow.setVisibility(View.VISIBLE)
                    dialog.show()
                    val cancel = layout.findViewById(R.id.tv_cancel) as TextView
                    val sure = layout.findViewById(R.id.tv_sure) as TextView
                    cancel.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            dialog.dismiss()
                            val shaddow = findViewById(R.id.view_shadow) as View//阴影
                            shaddow.setVisibility(View.GONE)
                        }
                    })
                    sure.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // net_notiftStatus reads bean's current flag, so this flips the
                            // setting instead of forcing a fixed value.
                            net_notiftStatus()
                            dialog.dismiss()
                            val shaddow = findViewById(R.id.view_shadow) as View//阴影
                            shaddow.setVisibility(View.GONE)
                        }
                    })
                } else {
                    net_notiftStatus()
                }
            }
        })
        // Runs before onResume, so specialLineType is already set when the first fetch sends it.
        initView()
    }

    protected override fun onResume() {
        super.onResume()
        // Refetching on every resume picks up routes added from AddGoodsActivity and read flags
        // changed after opening a route.
        net_specialLines()

    }

    private fun initView() {
        // "1" labels the screen as goods; any other value, including "2", labels it as vehicles.
        specialLineType = intent.getStringExtra("Tab")
        if ("1" == specialLineType) {
            specialLineName = "货源"
        } else {
            specialLineName = "车源"
        }
    }

    /**查看专线
     */
    private fun net_specialLines() {
        val map = HashMap<String, String>()
        map.put("specialLineType", "" + specialLineType)
        NetTools.net(map, Urls.line_list, this@SpecialLineActivity, object : NetTools.MyCallBack {
            override fun getData(bean1: BaseBean) {
                // The response data is parsed into a new SpecialLineBean that replaces the
                // previous one.
                bean = Gson().fromJson(bean1.getData(), SpecialLineBean::class.java)
                if (bean != null) {
                    setData()
                }
            }
        })
    }

    //区分已读未读并且控件显示
    private fun setData() {
        val btn1 = (findViewById(R.id.iv_right) as ImageView)
        // The icon follows the notify flag: "0" shows the off icon, and any other value shows the
        // on icon.
        if ("0" == bean.getIsNotify()) {
            btn1.setImageResource(R.mipmap.icon_noticedown)
        } else {
            btn1.setImageResource(R.mipmap.icon_noticeon)
        }
        val fd = FinalDb.create(this)
        val beanList = fd.findAll(MyMsgReceiverBean::class.java)
        // Builds each route's key, e.g. start "A" and end "B" give "A-B", and copies isRead from
        // every stored message with that lineCode. When several match, the last one wins; routes
        // with no match keep the server's isRead.
        for (i in 0..bean.getList().size - 1) {
            //先拼接好路线
            val route = bean.getList().get(i).getStartAddrCode() + "-" + bean.getList().get(i).getEndAddrCode()
            for (j in 0..beanList.size - 1) {
                //拼接接好路线看相同吗
                if (route == beanList.get(j).getLineCode()) {
                    bean.getList().get(i).setIsRead(beanList.get(j).getIsRead())
                }
            }
        }
        adapter1 = SpecialLineAdapater(this@SpecialLineActivity, bean.getList())
        (findViewById(R.id.lv) as ListView).setAdapter(adapter1)
        (findViewById(R.id.iv_go) as ImageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                val i = Intent(this@SpecialLineActivity, AddGoodsActivity::class.java)
                i.putExtra("specialLineType", specialLineType)
                startActivity(i)

            }
        })
        // The position is used by net_updateStatus to read the route from bean, so it must index
        // the same list the adapter shows.
        adapter1!!.setOnCheckClick(object : SpecialLineAdapater.OnCheckClick {
            override fun setOnCheckClick(linesBean: SpecialLineBean.SpecialLines, postion: Int) {
                net_updateStatus(linesBean, postion)
            }
        })
        adapter1!!.setOnIsDelete(object : SpecialLineAdapater.OnDeleteClick {
            override fun setOnIsDelete(list: ArrayList<SpecialLineBean.SpecialLines>, position: Int) {
                // Asks for confirmation before deleting; the negative button only closes the
                // dialog.
                val alertDialog1 = AlertDialog.Builder(this@SpecialLineActivity)
                        .setTitle("是否删除该条专线信息？")
                        .setNegativeButton("点错了", DeleteCancelListener())
                        .setPositiveButton("是", object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, which: Int) {
                                // The route id sent to the server is read from bean at this
                                // position.
                                net_delete(list, position)
                            }
                        }).create()
                alertDialog1.show()
            }
        })

        (findViewById(R.id.lv) as ListView).setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                val fd = FinalDb.create(this@SpecialLineActivity)
                val code = bean.getList().get(position).getStartAddrCode() + "-" + bean.getList().get(position).getEndAddrCode()
                val lineType = "" + bean.getList().get(position).getSpecialLineType()
                // Loads stored messages matching both the route's code and its type. Single quotes
                // are doubled so the values stay inside the SQL string literals.
                val beanList1 = fd.findAllByWhere(MyMsgReceiverBean::class.java, "lineCode='" + code.replace("'", "''") + "' and type='" + lineType.replace("'", "''") + "'")
                val lgdList = ArrayList<Any>()
                //存储未读消息的sourceId，并把该路线的消息标为已读
                for (i in beanList1.iterator()) {
                    // Collects the sourceId of each message still unread before marking it read,
                    // so the next screen receives the ones that were new.
                    if ("0" == i.getIsRead()) {
                        lgdList.add(i.getSourceId())
                    }
                    if (code == i.getLineCode()) {
                        i.setIsRead("1")
                        fd.update(i)
                    }

                }
                // Also walks every stored message loaded in setData. Those on this route are set
                // to read, and one still marked "0" adds its sourceId unless it is listed already.
                for (i in beanList.iterator()) {
                    if ("0" == i.getIsRead() && code == i.getLineCode() && !lgdList.contains(i.getSourceId())) {
                        lgdList.add(i.getSourceId())
                    }
                    if (code == i.getLineCode()) {
                        i.setIsRead("1")
                        fd.update(i)
                    }

                }
                // The collected ids become one JSON array string passed as the "jsonString" extra.
                val jsonString = Gson().toJson(lgdList)
                // "1" opens the goods screen and "2" opens the car screen; any other type opens
                // nothing.
                if ("1" == specialLineType) {
                    val i = Intent(this@SpecialLineActivity, LineFromToGoodsActivity::class.java)
                    i.putExtra("position", "" + position)
                    i.putExtra("jsonString", jsonString)
                    i.putExtra("starCode", bean.getList().get(position).getStartAddrCode())
                    i.putExtra("starName", bean.getList().get(position).getStartAddrName())
                    i.putExtra("endCode", bean.getList().get(position).getEndAddrCode())
                    i.putExtra("title", bean.getList().get(position).getStartAddrName() + " -> " + bean.getList().get(position).getEndAddrName())
                    startActivity(i)
                } else if ("2" == specialLineType) {
                    val i = Intent(this@SpecialLineActivity, LineFromToCarActivity::class.java)
                    i.putExtra("starCode", bean.getList().get(position).getStartAddrCode())
                    i.putExtra("starName", bean.getList().get(position).getStartAddrName())
                    i.putExtra("endCode", bean.getList().get(position).getEndAddrCode())
                    i.putExtra("position", "" + position)
                    i.putExtra("jsonString", jsonString)
                    i.putExtra("title", bean.getList().get(position).getStartAddrName() + " -> " + bean.getList().get(position).getEndAddrName())

                    startActivity(i)
                }

            }


        })
    }


    /**
     * 切换专线状态
     */
    private fun net_updateStatus(linesBean: SpecialLineBean.SpecialLines, postion: Int) {
        val map = HashMap<String, String>()
        // Sends the opposite of the current status: "0" becomes "1", and any other value becomes
        // "0".
        map.put("specialLineId", "" + bean.getList().get(postion).getSpecialLineId())
        map.put("status", if ("0" == bean.getList().get(postion).getStatus())
            "1"
        else
            "0")
        NetTools.net(map, Urls.line_updateStatus, this@SpecialLineActivity, object : NetTools.MyCallBack {
            override fun getData(bean1: BaseBean) {
                // Reloads from the server instead of editing the list locally, so the screen shows
                // the stored state.
                net_specialLines()
            }
        })


    }

    /**
     * 删除
     * @param list1
     * @param position
     */
    internal fun net_delete(list1: ArrayList<SpecialLineBean.SpecialLines>, position: Int) {
        val map = HashMap<String, String>()
        // Only the id taken from bean at this position is sent.
        map.put("specialLineId", "" + bean.getList().get(position).getSpecialLineId())
        NetTools.net(map, Urls.line_delte, this@SpecialLineActivity, object : NetTools.MyCallBack {
            override fun getData(bean1: BaseBean) {
                // The refetch rebuilds the adapter, removing the deleted route from the list.
                net_specialLines()
            }
        })
    }

    internal fun net_notiftStatus() {
        val map = HashMap<String, String>()
        // Same flip as the route status: "0" becomes "1", and anything else becomes "0".
        val status = (if ("0" == bean.getIsNotify())
            "1"
        else
            "0")
        map.put("status", "" + status)
        // Sends the kind, so the toggle applies only to goods or only to vehicle notifications.
        map.put("type", "" + specialLineType)
        NetTools.net(map, Urls.line_change_notiftStatus, this@SpecialLineActivity, object : NetTools.MyCallBack {
            override fun getData(bean1: BaseBean) {
                // Reloading updates bean's notify flag and the icon drawn in setData.
                net_specialLines()
            }
        })
    }

    /**
     * Used for the negative button of the delete confirmation; it only dismisses the dialog.
     */
    private inner class DeleteCancelListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
