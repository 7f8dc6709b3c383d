/*
 * Shows a grid of images, one cell per string in the list. Each string is passed to Glide as the
 * image source exactly as stored, with no host prefix added. Cells are inflated once and their
 * ImageView is cached in a ViewHolder kept as the view tag.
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

public class CorGridAdapter extends BaseAdapter {

    private ArrayList<String> mData;
    private Context mContext;

    public CorGridAdapter(ArrayList<String> data, Context context) {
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

        // A new cell is inflated only when the grid has none to recycle; a recycled cell keeps its
        // holder and only gets a new image.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_corporate_gridview, viewGroup, false);
            holder.iv_photo = view.findViewById(R.id.iv_photo);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Glide is called on every bind, so a recycled cell's old image is replaced by the one for
        // this position.
        Glide.with(mContext).load(mData.get(i)).into(holder.iv_photo);

        return view;
    }


    class ViewHolder {
        TextView tv1;
        LinearLayout ll_01;
        ImageView iv_photo;
    }
}
