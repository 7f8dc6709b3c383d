/*
 * Shows RightDrawerBean entries as rows with a name and an image, inflated from item_right_drawer.
 * getView inflates a row only when no recycled view is offered. Otherwise it reuses the Holder
 * stored in that view's tag, then sets the text and image resource from the bean at that position.
 */
package logistics.com.logistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import logistics.com.logistics.R;
import logistics.com.logistics.bean.RightDrawerBean;

public class RightDrawerAdapter extends BaseAdapter {

    private List<RightDrawerBean> list;
    private Context context;

    public RightDrawerAdapter(List<RightDrawerBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder hodler;
        if (convertView == null) {
            hodler = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_right_drawer, parent, false);
            hodler.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            hodler.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            convertView.setTag(hodler);
        } else {
            hodler = (Holder) convertView.getTag();
        }
        // Both views are set on every call because a recycled row still shows whatever entry it
        // was last bound to.
        hodler.tv_name.setText(list.get(position).getName());
        hodler.imageView.setImageResource(list.get(position).getImageId());
        return convertView;
    }


    /**
     * Cached view lookups for one row, stored as the row view's tag so recycling skips
     * findViewById.
     */
    public class Holder {
        public TextView tv_name;
        public ImageView imageView;
    }
}
