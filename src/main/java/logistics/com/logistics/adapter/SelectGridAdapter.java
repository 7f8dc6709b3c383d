/*
 * Shows GoodsSelectBean entries as drawer_add cells with a name. The cell's background switches
 * between two mipmap images based on the bean's isSelect flag. Recycled cells reuse the ViewHolder
 * stored in their tag. The flag is read on each bind, so toggling it on a bean changes the cell
 * only after the grid rebinds, e.g. after notifyDataSetChanged.
 */
package logistics.com.logistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import logistics.com.logistics.R;
import logistics.com.logistics.bean.GoodsSelectBean;

public class SelectGridAdapter extends BaseAdapter {
    /**
     * Caller-owned list read directly on each call; getCount follows its current size.
     */
    private ArrayList<GoodsSelectBean> mData;
    private Context mContext;

    public SelectGridAdapter(ArrayList<GoodsSelectBean> mData, Context mContext) {
        this.mData = mData;
        this.mContext = mContext;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.drawer_add, parent, false);
            holder.tv1 = (TextView) convertView.findViewById(R.id.tv_1);
            // ll_01 is the container whose background marks selection, separate from the name
            // text.
            holder.ll_01 = (LinearLayout) convertView.findViewById(R.id.ll_01);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv1.setText(mData.get(position).getName());

        // Both branches set a background so a reused cell cannot keep the selected image from an
        // earlier entry.
        if (mData.get(position).isSelect()) {
            holder.ll_01.setBackgroundResource(R.mipmap.icon_xzchoseor);
        } else {
            holder.ll_01.setBackgroundResource(R.mipmap.icon_untrue);
        }
        return convertView;
    }


    class ViewHolder {
        TextView tv1;
        LinearLayout ll_01;
    }
}
