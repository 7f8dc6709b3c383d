/*
 * Lists ChildrenBean entries, the type nested inside ChildrenBeanX, by region name in
 * item_select_area_lv rows. A row view handed back for reuse keeps its ViewHolder in the tag, so
 * only new rows call findViewById. Text colour comes from each bean's isSelect flag, #Ff0000 when
 * set and #121111 otherwise. The flag is read at bind time, so a change appears once the list
 * redraws its rows, e.g. after notifyDataSetChanged.
 */
package logistics.com.logistics.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import logistics.com.logistics.R;
import logistics.com.logistics.bean.AreaBean;

public class SelectArea3Adapter extends BaseAdapter {
    /**
     * The caller's list, held by reference; its size and order define the rows.
     */
    private ArrayList<AreaBean.ItemsBean.ChildrenBeanX.ChildrenBean> mData;
    private Context mContext;


    public SelectArea3Adapter(ArrayList<AreaBean.ItemsBean.ChildrenBeanX.ChildrenBean> mData, Context context) {
        this.mContext = context;
        this.mData = mData;
    }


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
        // Position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_area_lv, parent, false);
            holder.tv1 = (TextView) convertView.findViewById(R.id.tv_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv1.setText(mData.get(position).getRegion_name());
        // A colour is chosen on both paths so a reused row never keeps a stale highlight from
        // another entry.
        if (mData.get(position).isSelect()) {
            holder.tv1.setTextColor(Color.parseColor("#Ff0000"));
        } else {
            holder.tv1.setTextColor(Color.parseColor("#121111"));
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv1;

    }

}
