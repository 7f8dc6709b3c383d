/*
 * Lists ChildrenBeanX entries, the type nested in AreaBean.ItemsBean, by region name. Selected
 * entries get #Ff0000 text and the rest #121111. Rows are recycled through a ViewHolder kept in
 * the view's tag. Selection is read from each bean's isSelect flag on every bind, so changing a
 * flag shows only after the list rebinds, for example after notifyDataSetChanged.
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

public class SelectArea2Adapter extends BaseAdapter {
    /**
     * Read on every call and never copied; the caller owns the list and its selection flags.
     */
    private ArrayList<AreaBean.ItemsBean.ChildrenBeanX> mData;
    private Context mContext;


    public SelectArea2Adapter(ArrayList<AreaBean.ItemsBean.ChildrenBeanX> mData, Context context) {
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
        // Both branches set a colour because a recycled row keeps the colour from its previous
        // binding.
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
