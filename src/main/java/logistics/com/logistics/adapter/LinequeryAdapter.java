/*
 * Renders one row per LineListBean: the enterprise's store photo, the enterprise name and up to
 * two routes from the bean's line list. Glide loads the photo asynchronously from Urls.fileHost
 * joined with the stored path. The second route's block, ll, is visible only when at least two
 * routes exist. Rows are recycled through a ViewHolder kept in each row's tag, so every branch of
 * getView sets the first route's texts and the visibility of ll.
 */
package logistics.com.logistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import logistics.com.logistics.R;
import logistics.com.logistics.bean.LineListBean;
import logistics.com.logistics.tools.Urls;

public class LinequeryAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<LineListBean> mData;

    public LinequeryAdapter(Context mContext, ArrayList<LineListBean> mData) {
        this.mContext = mContext;
        this.mData = mData;

    }
    /**
     * tv_start2 is bound to the layout's tv_star2 id.
     */
    class ViewHolder {
        ImageView iv_head;
        TextView tv_name, tv_start, tv_end,tv_end2,tv_start2;
        LinearLayout ll;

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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_linequery, parent, false);
            viewHolder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_start = (TextView) convertView.findViewById(R.id.tv_start);
            viewHolder.tv_start2 = (TextView) convertView.findViewById(R.id.tv_star2);
            viewHolder.tv_end = (TextView) convertView.findViewById(R.id.tv_end);
            viewHolder.tv_end2 = (TextView) convertView.findViewById(R.id.tv_end2);
            viewHolder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Glide ties each request to its target view, so a recycled row's earlier load is replaced
        // and does not land on the wrong item.
        Glide.with(mContext).load(Urls.fileHost + mData.get(position).getEnterprise().getStorePhotoPath()).into(viewHolder.iv_head);
        viewHolder.tv_name.setText(mData.get(position).getEnterprise().getEnterpriseName());
        // Exactly one route fills the first pair. The second-route block is hidden with INVISIBLE,
        // which keeps its space in the row, unlike GONE.
        if(mData.get(position).getLineList()!=null&&mData.get(position).getLineList().size()==1){
            viewHolder.tv_start.setText(mData.get(position).getLineList().get(0).getStartAddrName());
            viewHolder.tv_end.setText(mData.get(position).getLineList().get(0).getEndAddrName());
            viewHolder.ll.setVisibility(View.INVISIBLE);
        }else if(mData.get(position).getLineList()!=null&&mData.get(position).getLineList().size()>=2){
            viewHolder.tv_start.setText(mData.get(position).getLineList().get(0).getStartAddrName());
            viewHolder.tv_end.setText(mData.get(position).getLineList().get(0).getEndAddrName());
            viewHolder.tv_start2.setText(mData.get(position).getLineList().get(1).getStartAddrName());
            viewHolder.tv_end2.setText(mData.get(position).getLineList().get(1).getEndAddrName());
            viewHolder.ll.setVisibility(View.VISIBLE);
        }else {
            viewHolder.tv_start.setText("");
            viewHolder.tv_end.setText("");
            viewHolder.ll.setVisibility(View.INVISIBLE);
        }


        return convertView;
    }
}
