/*
 * Inflates the corporate-detail layout and returns it as this fragment's view, also keeping it in
 * view1; mData, adapter and enterpriseId start empty and nothing in this class fills them.
 */
package logistics.com.logistics.activity.tab2.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import logistics.com.logistics.R
import logistics.com.logistics.adapter.CorGridAdapter
import logistics.com.logistics.base.Base2Fragment

class CoporateDetailFragment1 : Base2Fragment() {

    private var mData: ArrayList<String> = ArrayList()

    private var adapter: CorGridAdapter? = null

    private var enterpriseId = ""

    private var view1: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With attachToRoot false the view is only inflated, and the fragment system adds it to
        // container itself.
        view1= LayoutInflater.from(activity).inflate(R.layout.fragment1_coporate_detail,container,false)
        return view1
    }




}
