/*
 * Shows GoodsSelectBean items as grid cells, each with a name and a background that marks whether
 * the item is selected. The adapter only reads each bean's select flag. Changes made to the beans
 * elsewhere appear once the grid redraws, for example after notifyDataSetChanged.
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

public class DialogGridAdapter extends BaseAdapter {

    private ArrayList<GoodsSelectBean> mData;
    private Context mContext;

    public DialogGridAdapter(ArrayList<GoodsSelectBean> data, Context context) {
        this.mData = data;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        ViewHolder holder = null;

        // Children are looked up only when a cell is first inflated; recycled cells take their
        // holder from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_gridview_goods, viewGroup, false);
            holder.tv1 = view.findViewById(R.id.tv1);
            holder.ll_01 = view.findViewById(R.id.ll_01);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.tv1.setText(mData.get(i).getName());

        // Both branches set a background, so a recycled cell never keeps the selected look of the
        // item it showed before.
        if (mData.get(i).isSelect()) {
            holder.ll_01.setBackgroundResource(R.mipmap.icon_xzchoseor);
        }else {
            holder.ll_01.setBackgroundResource(R.mipmap.icon_untrue);
        }

        return view;
    }

    class ViewHolder {
        TextView tv1;
        LinearLayout ll_01;
    }
}
