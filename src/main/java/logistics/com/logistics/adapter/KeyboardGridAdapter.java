/*
 * Feeds a grid with one cell per GoodsSelectBean and shows each bean's name in a text view of the
 * item_gridview_goods layout. Cells are recycled through a ViewHolder kept in the view's tag, and
 * the item id is the position.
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

/**
 * 软键盘适配器
 */
public class KeyboardGridAdapter extends BaseAdapter {
        private ArrayList<GoodsSelectBean> mData;
        private Context mContext;

        public KeyboardGridAdapter(ArrayList<GoodsSelectBean> mData,Context mContext){
            this.mData=mData;
            this.mContext=mContext;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }
        class ViewHolder{
            TextView tv1;
            LinearLayout ll_01;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Child views are inflated and looked up only for a new cell; a recycled cell already
            // carries its holder in the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gridview_goods,parent,false);
                holder.tv1=(TextView)convertView.findViewById(R.id.tv_name);
                holder.ll_01=(LinearLayout)convertView.findViewById(R.id.ll_01);
                convertView.setTag(holder);
            }else {
                holder= (ViewHolder) convertView.getTag();
            }
            // The name is set on every call, for new and recycled cells alike, so a reused cell
            // never keeps the previous item's text. The position must lie within the list's size.
            holder.tv1.setText(mData.get(position).getName());
           return  convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
}
