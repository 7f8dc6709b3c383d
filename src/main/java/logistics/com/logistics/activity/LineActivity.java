/*
 * Shows the user's frequently used logistics routes as fetched from the server, opens
 * NewLineActivity to add a route or edit one, and deletes routes after a confirmation dialog.
 * netList replaces mData with the server's list and refreshes Adapter; it runs in onCreate and
 * again from onResume, so changes saved in NewLineActivity appear on return. Tapping a row passes
 * the route's start code and name to NewLineActivity, whose edit mode depends on those extras.
 * Confirming a delete sends the request and removes the row locally without waiting for the
 * server's reply.
 */
package logistics.com.logistics.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import logistics.com.logistics.R;
import logistics.com.logistics.base.BaseActivity;
import logistics.com.logistics.bean.BaseBean;
import logistics.com.logistics.bean.lineBean;
import logistics.com.logistics.tools.NetTools;
import logistics.com.logistics.tools.ToastUtil;
import logistics.com.logistics.tools.Urls;

public class LineActivity extends BaseActivity {

    /**
     * Header row that opens NewLineActivity with no extras, which starts it in new-route mode.
     */
    LinearLayout Rl_Visible_detailed;
    ListView Lv_Line;
    Adapter adapter;
    /**
     * Rows shown by Adapter; only netList fills them and only the delete confirmation removes one.
     */
    ArrayList<lineBean> mData = new ArrayList<>();
    /**
     * This instance is only used to reach shouldReloadLines, which is static, so it is never shown
     * as a screen.
     */
    NewLineActivity newLineActivity=new NewLineActivity();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line);
        setTextTitle("物流线路维护");
        setLeftBtn(true);
        adapter = new Adapter();
        Rl_Visible_detailed = (LinearLayout) findViewById(R.id.Rl_Visible_detailed);
        Lv_Line = (ListView) findViewById(R.id.Lv_Line);
        Lv_Line.setAdapter(adapter);

        Rl_Visible_detailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LineActivity.this, NewLineActivity.class);
                startActivity(intent);

            }
        });
        // Only the start code and name are passed; NewLineActivity fetches the route's
        // destinations itself, keyed by that code.
        Lv_Line.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(LineActivity.this, NewLineActivity.class);
                intent.putExtra("sTarcode",mData.get(position).getStartAddrCode());
                intent.putExtra("sTaraddress",mData.get(position).getStartAddrName());
                startActivity(intent);

            }
        });

        netList();

        new Thread(new Runnable() {
            @Override
            public void run() {

            }
        }).start();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // shouldReloadLines always returns true, so the list is fetched again on every resume,
        // including the first one right after onCreate.
        if(newLineActivity.shouldReloadLines()){
            netList();
        }

    }
    /**
     * Sends an empty parameter map and parses bean.getData() with Gson as a list of lineBean.
     * mData is cleared before parsing, so a null or empty result leaves the list empty while the
     * adapter still refreshes.
     */
    public void netList() {
        HashMap<String, String> map = new HashMap<>();
        NetTools.net(map, Urls.queryOftenUsedLineList, this, new NetTools.MyCallBack() {
            @Override
            public void getData(BaseBean bean) {
                mData.clear();
                Gson gson = new Gson();
                ArrayList<lineBean> list = gson.fromJson(bean.getData(), new TypeToken<ArrayList<lineBean>>() {
                }.getType());
                if (list != null && list.size() > 0) {
                    mData.addAll(list);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Posts only startAddrCode, so a route is identified by its start address. The callback only
     * toasts the server's message and never touches mData.
     */
    public void del(String startAddrCode){
        HashMap<String, String> map = new HashMap<>();
        map.put("startAddrCode",startAddrCode);
        NetTools.net(map, Urls.deleteOftenUsedLine, this, new NetTools.MyCallBack() {
            @Override
            public void getData(BaseBean bean) {
                ToastUtil.showToast(LineActivity.this,bean.getMessage());
            }
        });
    }

    /**
     * Reads straight from mData, so every change to mData has to be followed by
     * notifyDataSetChanged for the list to match.
     */
    class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row reuses the ViewHolder stored in its tag, so the findViewById lookups
            // run once per inflated row.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(LineActivity.this).inflate(R.layout.item_linequery_two, parent, false);
                holder.tv_start = (TextView) convertView.findViewById(R.id.tv_start);
                holder.tv_end = (TextView) convertView.findViewById(R.id.tv_end);
                holder.Img_delete=(ImageView) convertView.findViewById(R.id.Img_delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_end.setText(mData.get(position).getEndAddrName());
            holder.tv_start.setText(mData.get(position).getStartAddrName());
            // The listener is replaced on every bind, so a recycled row deletes the item at the
            // position it now shows, not the one it was first inflated for.
            holder.Img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LayoutInflater factory = LayoutInflater.from(LineActivity.this);
                    final View wxDialog = factory.inflate(R.layout.dialog_ios,null);
                    final Dialog dialog=showCenterDialog(wxDialog);
                    // view_shadow belongs to the activity layout; it dims the screen behind the
                    // dialog and both dialog buttons hide it again.
                    final View view_shadow = findViewById(R.id.view_shadow);
                    view_shadow.setVisibility(View.VISIBLE);
                    TextView tvMessage = (TextView) wxDialog.findViewById(R.id.tv_message);
                    TextView tvCancel = (TextView) wxDialog.findViewById(R.id.tv_cancel);
                    TextView tvSure = (TextView) wxDialog.findViewById(R.id.tv_sure);
                    tvMessage.setText("确定删除吗？");
                    tvCancel.setText("点错了");
                    tvSure.setText("是");
                    dialog.show();
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            view_shadow.setVisibility(View.GONE);
                        }
                    });
                    tvSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The code is read before mData.remove, because removing first shifts
                            // the list. Example: deleting position 1 of three routes sends route
                            // 1's code; afterwards the former route 2 sits at position 1.
                            del(mData.get(position).getStartAddrCode());
                            dialog.dismiss();
                            mData.remove(position);
                            adapter.notifyDataSetChanged();
                            view_shadow.setVisibility(View.GONE);
                        }
                    });

                }
            });

            return convertView;
        }

        class ViewHolder {
            TextView tv_start, tv_end;
            ImageView Img_delete;

        }
    }

}
