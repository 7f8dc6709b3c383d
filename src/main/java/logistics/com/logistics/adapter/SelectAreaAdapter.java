/*
 * Lists the top-level AreaBean.ItemsBean entries by region name in item_select_area_lv rows. Text
 * is coloured #Ff0000 when the bean's isSelect flag is set and #121111 otherwise. The flag is
 * checked on every bind, so the highlight follows the data after the list rebinds. Recycled rows
 * reuse the ViewHolder stored in their tag instead of looking views up again.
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

public class SelectAreaAdapter extends BaseAdapter {
    /**
     * Held by reference and read on every call; the caller's changes appear once the list is
     * rebound.
     */
    private ArrayList<AreaBean.ItemsBean> mData;
    private Context mContext;


    public SelectAreaAdapter(ArrayList<AreaBean.ItemsBean> mData, Context context) {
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
        // Each bind sets the colour both ways, since a recycled row would otherwise keep the
        // previous entry's highlight.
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
