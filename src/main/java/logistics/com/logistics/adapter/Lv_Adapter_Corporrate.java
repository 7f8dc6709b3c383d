/*
 * Lists the routes of a corporate detail, one row per CorporateDetailBean.lineInfos entry, with
 * its start and end address names in the item_lv_corporate layout. Rows are recycled through a
 * ViewHolder stored in the view tag. Count and item read the constructor's list directly, and the
 * item id is the position.
 */
package logistics.com.logistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import logistics.com.logistics.R;
import logistics.com.logistics.bean.CorporateDetailBean;

public class Lv_Adapter_Corporrate extends BaseAdapter {
    private ArrayList<CorporateDetailBean.lineInfos> mData;
    private Context mContext;

    public Lv_Adapter_Corporrate(ArrayList<CorporateDetailBean.lineInfos> mData, Context mContext) {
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
        return position;
    }

    class ViewHolder {
        TextView tv_start, tv_end;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a brand-new row is inflated and searched; reused rows take their holder from the
        // tag set here.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_corporate, parent, false);
            viewHolder.tv_start = (TextView) convertView.findViewById(R.id.tv_start);
            viewHolder.tv_end = (TextView) convertView.findViewById(R.id.tv_end);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both texts are overwritten on every call, so recycled rows show the current entry.
        viewHolder.tv_start.setText(mData.get(position).getStartAddrName());
        viewHolder.tv_end.setText(mData.get(position).getEndAddrName());
        return convertView;
    }
}
