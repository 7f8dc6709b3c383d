/*
 * Shows the user's paged browse records in a pull-to-refresh list and opens a car or goods detail
 * screen when a row is tapped. onCreateView binds the shared mData list to the adapter and
 * requests the first page through net_list. Pull-down resets pageIndex to 0 and marks the next
 * response as a refresh, and pull-up advances pageIndex and marks it as an append. The callback in
 * net_list reads the refresh flag to decide whether to clear mData before adding rows.
 */
package logistics.com.logistics.activity.tab5.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import logistics.com.logistics.R;
import logistics.com.logistics.activity.tab2.GoodsDetailsActivity;
import logistics.com.logistics.activity.tab3.CarDetailsActivity;
import logistics.com.logistics.adapter.BrowseRecordAdapter;
import logistics.com.logistics.bean.BaseBean;
import logistics.com.logistics.bean.MainBean;
import logistics.com.logistics.tools.NetTools;
import logistics.com.logistics.tools.ToastUtil;
import logistics.com.logistics.tools.Urls;

/**
 * A simple {@link Fragment} subclass.
 */
public class FirstFragment extends Fragment {


    public FirstFragment() {
        // Required empty public constructor
    }

    View view;
    private PullToRefreshListView lv;
    /**
     * Zero-based page number sent to the server; only pull-down resets it, so a pull-up after the
     * last page keeps advancing it.
     */
    private int pageIndex = 0;
    /**
     * Read only when a response arrives in getData: true replaces the rows, false appends them.
     */
    private boolean refresh = true;
    /**
     * The adapter holds this same list, so net_list mutates it in place and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<MainBean> mData = new ArrayList<>();
    BrowseRecordAdapter recordAdapter;
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_first, null);
        lv= (PullToRefreshListView) view.findViewById(R.id.Pull_First);
        recordAdapter =new BrowseRecordAdapter(getActivity(),mData);
        lv.setAdapter(recordAdapter);
        // BOTH enables pull-down to reload from page 0 and pull-up to load the next page.
        lv.setMode(PullToRefreshBase.Mode.BOTH);
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 0;
                net_list();
                refresh = true;
                // The spinner is closed after a fixed 500 ms whether or not the response has
                // arrived.
                lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lv.onRefreshComplete();
                    }

                }, 500);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex++;
                net_list();
                refresh = false;
                lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lv.onRefreshComplete();
                    }

                }, 500);
            }
        });

        net_list();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                //判断物流还是车辆  1是物流 2是车辆配置类型
                if (mData.get(i - 1).getMsgStatus() == 1){         //是否存在
                    // Type 2 opens car details by sourceCarId; any other type opens goods details
                    // by sourceGoodsId.
                    if (mData.get(i - 1).getType() == 2){
                        Intent intent = new Intent(getActivity(), CarDetailsActivity.class);
                        intent.putExtra("sourceCarId",mData.get(i - 1).getSourceCarId());
                        getActivity().startActivity(intent);
                    }else {
                        Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                        intent.putExtra("sourceGoodsId",mData.get(i - 1).getSourceGoodsId());
                        getActivity().startActivity(intent);
                    }
                }
            }
        });

        return view;
    }
    private void net_list() {
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", String.valueOf(pageIndex));
        // Each request asks for 20 rows of footmarkType "1" at the current pageIndex.
        map.put("pageSize", String.valueOf(20));
        map.put("footmarkType", "1");

        NetTools.net(map, Urls.user_records, getActivity(), new NetTools.MyCallBack() {

            @Override
            public void getData(BaseBean bean) {
                Log.e("wyt", bean.toString());
                // The data field is parsed as a JSON array of MainBean; a null result is handled
                // below like an empty page.
                ArrayList<MainBean> mRecordList = new Gson().fromJson(bean.getData(), new TypeToken<ArrayList<MainBean>>() {
                }.getType());
                // On a refresh the old rows are cleared even when the new page is empty, and the
                // adapter is notified either way, so a cleared list shows no stale rows.
                if (refresh) {
                    mData.clear();
                }
                if (mRecordList != null && mRecordList.size() > 0) {
                    mData.addAll(mRecordList);
                } else {
                    // An empty or null page shows a toast instead of adding rows, and pageIndex is
                    // not rolled back.
                    ToastUtil.showToast(getActivity(), "已全部加载");
                }
                recordAdapter.notifyDataSetChanged();
            }
        });
    }
}
