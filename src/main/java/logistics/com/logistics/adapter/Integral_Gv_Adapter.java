/*
 * Supplies one row view per LineListBean in the list given to the constructor. It inflates
 * item_integral_gv and caches the row's button, text and image views in a ViewHolder stored as the
 * view's tag. Count and item come straight from that list, and the item id is the position.
 */
package logistics.com.logistics.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import logistics.com.logistics.R;
import logistics.com.logistics.bean.LineListBean;

public class Integral_Gv_Adapter extends BaseAdapter{
    private Context mContext;
    private ArrayList<LineListBean> mData;
    public Integral_Gv_Adapter(Context mContext, ArrayList<LineListBean> mData){
        this.mContext=mContext;
        this.mData=mData;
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
    /**
     * Holds the child views found once per inflated row, so recycled rows skip findViewById.
     */
    class ViewHolder{
        Button bt;
        TextView tv;
        ImageView img;
    }
    /**
     * The lint suppression only silences the cast warning on the findViewById casts below. The
     * casts still run, and they throw ClassCastException if the layout's view types differ.
     */
    @SuppressLint("WrongViewCast")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to recycle, so the layout is inflated with
        // attachToRoot false and the parent attaches it. Otherwise the holder saved by setTag is
        // read back.
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView= LayoutInflater.from(mContext).inflate(R.layout.item_integral_gv,parent,false);
            viewHolder.bt=(Button) convertView.findViewById(R.id.item_integral_bt);
            viewHolder.tv=(TextView) convertView.findViewById(R.id.item_integral_tv);
            viewHolder.img=(ImageView) convertView.findViewById(R.id.item_integral_img);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder) convertView.getTag();
        }

        return convertView;
    }
}
