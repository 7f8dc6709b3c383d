package logistics.com.logistics.wechatlocation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import logistics.com.logistics.R;
import logistics.com.logistics.wechatlocation.bean.PoiBean;

/**
 * Rows of LocationSelectActivity's place lists: the place's title, its address (the located-place
 * entry shows locAddress, a searched place its snippet) and a check mark on the selected one. The
 * item id is the position, which the activity uses as the index into its list.
 */
public class PoiAdapter extends BaseAdapter {
    private Context mContext;
    private List<PoiBean> mData;

    public PoiAdapter(Context mContext, List<PoiBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_poi, parent, false);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_address = convertView.findViewById(R.id.tv_address);
            holder.tv_check = convertView.findViewById(R.id.tv_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PoiBean bean = mData.get(position);
        holder.tv_title.setText(bean.getTitleName());
        holder.tv_address.setText(bean.isLoc() ? bean.getLocAddress() : bean.getSnippet());
        holder.tv_check.setVisibility(bean.isSelected() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    class ViewHolder {
        TextView tv_title; // 名称
        TextView tv_address; // 地址
        TextView tv_check; // 选中
    }
}
