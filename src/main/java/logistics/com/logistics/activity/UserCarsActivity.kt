/*
 * Shows the user's trucks as a paged list fetched from the server and filtered by plate number,
 * driver name and a status code chosen in a selector. Every load goes through net_list, which
 * sends pageIndex, screen and the two search texts. Its callback either replaces or appends to
 * mData, which backs CarAdapter, depending on the refresh flag. Row actions from the adapter open
 * the edit screen, delete after confirmation, send an SMS or invite the driver, and most of them
 * reload the list afterwards. On the plate field a custom keyboard from SearchCarKeyboardUtil
 * replaces the system one, and the view_shadows overlay is shown while it is up.
 */
package logistics.com.logistics.activity

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.handmark.pulltorefresh.library.PullToRefreshBase

import kotlinx.android.synthetic.main.activity_user_cars.*

import logistics.com.logistics.R
import logistics.com.logistics.adapter.CarAdapter
import logistics.com.logistics.adapter.MyArrayAdapter
import logistics.com.logistics.adapter.MyCarsLvAdapter
import logistics.com.logistics.base.BaseActivity
import logistics.com.logistics.bean.BaseBean
import logistics.com.logistics.bean.UserCarsBean
import logistics.com.logistics.tools.NetTools
import logistics.com.logistics.tools.SearchCarKeyboardUtil
import logistics.com.logistics.tools.ToastUtil
import logistics.com.logistics.tools.Urls
import logistics.com.logistics.view.SwipeLayout

class UserCarsActivity : BaseActivity(), View.OnTouchListener, AdapterView.OnItemSelectedListener {
    private var mAdapter: CarAdapter? = null

    /**
     * Zero-based page number sent as pageIndex. Pull-up increments it; every other load, which
     * replaces the list, starts again from 0.
     */
    var pageIndex = 0
    /**
     * Rows currently listed, handed to CarAdapter. Adapter callbacks index into it by position, so
     * a position is only meaningful against the contents at the time of the click.
     */
    var mData: ArrayList<UserCarsBean> = ArrayList()
    /**
     * Read by the net_list callback: true clears mData before adding the response, false appends.
     * The callback sets it back to true, so only the response that follows a pull-up appends.
     */
    var refresh = true
    private var myArrayAdapter: MyArrayAdapter? = null
    private var keyboardUtil: SearchCarKeyboardUtil? = null
    /**
     * Status filter sent as the screen parameter. An empty string is the starting value and is
     * what selector position 0 sends.
     */
    private var screen = ""
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Positions 0 to 4 map to fixed codes, for example position 2 sends "2" and position 3
        // sends "1". Any other position keeps the previous code. The list is then reloaded with
        // both search texts.
        screen = if (position == 0) {
            ""
        } else if (position == 1) {
            "10"
        } else if (position == 2) {
            "2"
        } else if (position == 3) {
            "1"
        } else if (position == 4) {
            "3"
        } else {
            screen
        }
        net_list(Search_Edi_CarNum.text.toString(), Search_Edi_CarName.text.toString())
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    /**
     * On the plate field, the system keyboard is suppressed and the custom one is shown with the
     * overlay. Touches on any other view only close the custom keyboard.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (v!!.id != R.id.Search_Edi_CarNum) {
            if (keyboardUtil!!.isShow()) {
                keyboardUtil!!.hideKeyboard()
            }
        } else {//隐藏系统键盘
            keyboardUtil!!.let {
                it.hideSystemKeyBroad() // 隐藏系统键盘
                it.hideSoftInputMethod()
                if (!it.isShow()) {
                    it.showKeyboard()
                }
                view_shadows.visibility = View.VISIBLE
            }
        }
        // Returning false lets the view carry on with its normal touch handling, such as focusing
        // the field.
        return false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back first closes the custom keyboard and reloads by plate only, leaving the activity
        // open. Only when the keyboard is already hidden does it finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyboardUtil!!.isShow()) {//隐藏自定义键盘
                keyboardUtil!!.hideKeyboard()
                net_list(Search_Edi_CarNum.text.toString(), "")
                view_shadows.visibility = View.GONE
            } else {
                finish()
            }
        }

        return false
    }

    /**
     * Receives touches that no child view consumed, so tapping empty space closes the custom
     * keyboard.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (keyboardUtil!!.isShow()) {
            keyboardUtil!!.hideKeyboard()
        }
        return super.onTouchEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_cars)
        setTextTitle("我的货车")
        setLeftBtn(true)
        setRightSpinner(true, this, MyArrayAdapter(this, arrayOf("显示所有", "自营车辆", "验证通过", "未验证", "验证失败")))
        // The keyboard is bound to the plate field. onTouch, onKeyDown, onTouchEvent and the
        // overlay click all query or toggle it.
        keyboardUtil = SearchCarKeyboardUtil(this, Search_Edi_CarNum)
        // Tapping the dimmed overlay closes the plate keyboard and reloads with the plate text and
        // an empty driver name.
        view_shadows.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                view_shadows.visibility = View.GONE
                keyboardUtil!!.hideKeyboard()//隐藏车辆号键盘
                net_list(Search_Edi_CarNum.text.toString(), "")
            }
        })
        Search_Edi_CarNum.setOnTouchListener(this);
        iv_send.setOnClickListener({
            val intent = Intent(this, PublicTruckActivity::class.java)
            startActivity(intent)
        })
        Search_Edi_CarNum.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Runs on the send action or an Enter key event. Returning false leaves the
                // default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEND || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                    net_list(Search_Edi_CarNum.text.toString(), Search_Edi_CarName.text.toString())
                }
                return false
            }

        })
        Search_Edi_CarName.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEND || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                    net_list(Search_Edi_CarNum.text.toString(), Search_Edi_CarName.text.toString())
                }
                return false
            }

        })
        // First load with empty search texts, page 0 and the default empty filter.
        net_list("", "")
        myArrayAdapter = MyArrayAdapter(this, arrayOf("", "1", "2", "3", "4", "5", "6", "7", "8", "9"))
        mAdapter = CarAdapter(this, mData)
        ry_usercars.setAdapter(mAdapter)
        // BOTH enables pull-down (reload from page 0) and pull-up (next page).
        ry_usercars.setMode(PullToRefreshBase.Mode.BOTH)
        ry_usercars.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<ListView> {
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ListView>) {
                pageIndex = 0
                net_list(Search_Edi_CarNum.text.toString(), Search_Edi_CarName.text.toString())
                refresh = true
                // The spinner is stopped after a fixed 500 ms, whether or not the response has
                // arrived.
                ry_usercars.postDelayed(Runnable {
                    ry_usercars.onRefreshComplete()
                }, 500)
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ListView>) {
                // For example, with 10 rows from page 0, a pull-up requests page 1. Because
                // refresh is false when the response is handled, its rows are appended, giving 20.
                pageIndex++
                refresh = false
                net_list(Search_Edi_CarNum.text.toString(), Search_Edi_CarName.text.toString())
                ry_usercars.postDelayed(Runnable {
                    ry_usercars.onRefreshComplete()
                }, 500)
            }

        })
        ry_usercars.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                hideSoftInput()
            }

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
            }

        })
        initListener()
        setDragButton(iv_send, user_cars_main)
    }

    override fun onResume() {
        super.onResume()
        // Reloads only when PublicTruckActivity reports a change, so returning from an unchanged
        // edit screen keeps the current list.
        if (PublicTruckActivity.isChanged) {
            net_list(Search_Edi_CarNum.text.toString(), Search_Edi_CarName.text.toString())
        }
    }

    private fun initListener() {
        // One listener object serves both the CarAdapter and MyCarsLvAdapter click interfaces.
        mAdapter!!.setOnItemClickListener(object : CarAdapter.OnItemClickListener,
                MyCarsLvAdapter.OnItemClickListener {
            override fun onEdit(position: Int) {
                // Opens the edit screen for the row, passing its carId as the "id" extra.
                val intent = Intent(this@UserCarsActivity, PublicTruckActivity::class.java)
                val bean = mData.get(position)
                intent.putExtra("id", bean.carId)
                startActivity(intent)
            }

            override fun onDeleteCar(position: Int) {
                // Builds a confirm dialog for deleting the row and shows the overlay behind it.
                // Every way of dismissing the dialog hides the overlay again.
                val view: View = LayoutInflater.from(this@UserCarsActivity).inflate(R.layout.dialog_ios, null);
                val dialog: Dialog = showCenterDialog(view)
                val view_shadows = findViewById<View>(R.id.view_shadows)
                view_shadows.setVisibility(View.VISIBLE)
                val question = view.findViewById<View>(R.id.tv_question) as TextView
                val cancel = view.findViewById<View>(R.id.tv_cancel) as TextView
                val sure = view.findViewById<View>(R.id.tv_sure) as TextView
                question.text = "是否删除该车辆信息"
                cancel.text = "点错了"
                sure.text = "是"
                dialog.show()
                cancel.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        dialog.dismiss()
                        val view_shadows = findViewById<View>(R.id.view_shadows)
                        view_shadows.setVisibility(View.GONE)
                    }

                })
                sure.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The delete request is sent before the dialog is dismissed. The dismiss
                        // listener then clears the overlay.
                        net_Delete_goods(position)
                        dialog.dismiss()
                    }

                })
                dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
                    override fun onDismiss(dialog: DialogInterface?) {
                        val view_shadows = findViewById<View>(R.id.view_shadows)
                        view_shadows.setVisibility(View.GONE)
                    }
                })
            }

            override fun onNoRead(position: Int) {
            }

            override fun onLocation(position: Int) {
                TODO("not implemented")
            }

            override fun onDelete(position: Int) {
            }

            override fun onpLacedTop(position: Int) {
            }

            override fun onInviteDriver(position: Int) {
                // Sends an invitation for the row's car. The server message is shown as a toast,
                // then the list is reloaded.
                net_vertify(position)
            }

            override fun onOpen(layout: SwipeLayout) {
                // Swipe-state callbacks only show status toasts and do not change mData.
                ToastUtil.showToast(this@UserCarsActivity, "打开")
            }

            override fun onClose(layout: SwipeLayout) {
                ToastUtil.showToast(this@UserCarsActivity, "关闭")
            }

            override fun onSwiping(layout: SwipeLayout) {
                ToastUtil.showToast(this@UserCarsActivity, "正在移动")
            }

            override fun onStartOpen(layout: SwipeLayout) {
                ToastUtil.showToast(this@UserCarsActivity, "开始打开")
            }

            override fun onStartClose(layout: SwipeLayout) {
                ToastUtil.showToast(this@UserCarsActivity, "开始关闭")
            }

            override fun onSmsInvite(position: Int) {
                // Sends an SMS request to the row's driverPhone.
                sendSms(position)
            }

            override fun onItemClick(position: Int) {
            }
        })
    }

    /**
     * 车主列表
     */
    fun net_list(carNum: String, driverName: String) {
        // Every request uses a page size of 10 and type 1.
        val map: MutableMap<String, String> = HashMap<String, String>()
        if (refresh) pageIndex = 0
        map["pageIndex"] = pageIndex.toString()
        map["pageSize"] = "10"
        map["type"] = "1"
        map["carNum"] = carNum
        map["screen"] = screen
        map["driverName"] = driverName
        NetTools.net(map, Urls.carList, this@UserCarsActivity, object : NetTools.MyCallBack {

            override fun getData(bean: BaseBean) {
                Log.e("wyt", "tab3" + bean.toString())
                // Parses the response data as a list of UserCarsBean. If it parses to null,
                // nothing is added, so after a clear the list ends up empty.
                val list: ArrayList<UserCarsBean>? = Gson().fromJson(bean.data, object : TypeToken<ArrayList<UserCarsBean>>() {}.getType())
                if (refresh) {
                    mData.clear()
                }
                list?.let {
                    mData.addAll(list)
                }
                // Notifies the adapter after mData changes so the ListView redraws with the new
                // rows.
                mAdapter!!.notifyDataSetChanged()
                refresh = true
            }
        })
        // Runs right after the request is issued, not after the response.
        hideSoftInput()
    }

    fun sendSms(position: Int) {
        val map: MutableMap<String, String> = HashMap<String, String>()
        map["driverPhone"] = mData.get(position).driverPhone
        NetTools.net(map, Urls.sendSms, this@UserCarsActivity, object : NetTools.MyCallBack {

            override fun getData(bean: BaseBean) {
                ToastUtil.showToast(this@UserCarsActivity, "发送成功")
            }
        })
    }

    /**
     * 删除车辆
     */
    fun net_Delete_goods(position: Int) {
        val map: MutableMap<String, String> = HashMap<String, String>()
        // The carId is read when the request is built, so the row must still be at this position
        // in mData.
        val carId = mData.get(position).carId
        map["carId"] = carId
        NetTools.net(map, Urls.deleteCar, this@UserCarsActivity, object : NetTools.MyCallBack {
            override fun getData(bean: BaseBean) {
                Log.e("wyt", bean.toString())
                // After a delete, the list is reloaded with empty search texts rather than the
                // current ones.
                net_list("", "")
            }
        })
    }

    fun net_vertify(position: Int) {
        val map: MutableMap<String, String> = HashMap<String, String>()
        // Uses the same position-to-carId lookup as the delete.
        val carId = mData.get(position).carId
        map["carId"] = carId
        NetTools.net(map, Urls.inviteDriverEnterEnterprise, this@UserCarsActivity, object : NetTools.MyCallBack {
            override fun getData(bean: BaseBean) {
                ToastUtil.showToast(this@UserCarsActivity, bean.message)
                net_list("", "")
            }
        })
    }

}
