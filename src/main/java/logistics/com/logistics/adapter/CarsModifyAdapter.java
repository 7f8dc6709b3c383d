/*
 * Turns a list of CarsBean records into ListView rows. Each row shows the enterprise name and
 * photo, the release time, start and end areas named from area codes, the vehicle model, length
 * and weight, and the contact name and phone. The adapter reads the caller's list directly, so the
 * row count and contents follow whatever that list holds when the ListView next asks. Each row
 * view is inflated once, its child views are cached in a ViewHolder stored as the view tag, and
 * the row is refilled on every getView call. A caller may register an OnCallLisener, which
 * receives a row's contact phone when its call icon is tapped.
 */
package logistics.com.logistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import logistics.com.logistics.R;
import logistics.com.logistics.bean.CarsBean;
import logistics.com.logistics.tools.CityFromCodeGetName;
import logistics.com.logistics.tools.Urls;

public class CarsModifyAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so callers that change the list should call
     * notifyDataSetChanged to make the ListView re-read the count and rows.
     */
    private ArrayList<CarsBean> mData;
    private Context mContext;
    /**
     * Receives the contact phone of the row whose call icon was clicked; it is set through
     * setOnCallLisenter.
     */
    OnCallLisener lisener;

    public CarsModifyAdapter(Context mContext, ArrayList<CarsBean> data) {
        this.mContext = mContext;
        this.mData = data;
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
        // The position doubles as the id, so ids stay stable only while the list order does not
        // change.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ViewHolder holder = null;
        // A null view means the ListView has no row to recycle, so a new one is inflated and its
        // children are looked up once; recycled rows reuse the holder kept in the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_cars_lv, viewGroup, false);
            holder.tv_name = view.findViewById(R.id.tv_name);
            holder.tv_date = view.findViewById(R.id.tv_date);
            holder.iv_head = view.findViewById(R.id.iv_head);
            holder.tv_start = view.findViewById(R.id.tv_start);
            holder.tv_end = view.findViewById(R.id.tv_end);
            holder.tv1 = view.findViewById(R.id.tv1);
            holder.tv2 = view.findViewById(R.id.tv2);
            holder.tv3 = view.findViewById(R.id.tv3);
            holder.tv4 = view.findViewById(R.id.tv4);
            holder.tv5 = view.findViewById(R.id.tv5);
            holder.iv_call = view.findViewById(R.id.iv_call);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.tv_name.setText(mData.get(position).getEnterpriseName());
        holder.tv_date.setText(mData.get(position).getReleaseTime());
        // The stored photo path is appended to Urls.fileHost to form the address that Glide loads.
        Glide.with(mContext).load(Urls.fileHost+mData.get(position).getEnterprisePhoto()).into(holder.iv_head);

        // Codes of length 2 or 4 show the single name for the code. Any other length shows the
        // name of its first four characters, a space, then the name of the full code; a
        // six-character code ABCDEF shows name(ABCD) + " " + name(ABCDEF).
        if (mData.get(position).getStartAreaCode().length() == 2) {
            holder.tv_start.setText(CityFromCodeGetName.get(mContext,mData.get(position).getStartAreaCode()));
        } else if (mData.get(position).getStartAreaCode().length() == 4) {
            holder.tv_start.setText(CityFromCodeGetName.get(mContext,mData.get(position).getStartAreaCode()));
        } else {
            holder.tv_start.setText(CityFromCodeGetName.get(mContext,mData.get(position).getStartAreaCode().substring(0,4))+" "+CityFromCodeGetName.get(mContext,mData.get(position).getStartAreaCode()));
        }

        // Uses the same three-way rule as the start area, applied to the end-area code.
        if (mData.get(position).getEndAreaCode().length() == 2 ) {
            holder.tv_end.setText(CityFromCodeGetName.get(mContext,mData.get(position).getEndAreaCode()));
        } else if (mData.get(position).getEndAreaCode().length() == 4) {
            holder.tv_end.setText(CityFromCodeGetName.get(mContext,mData.get(position).getEndAreaCode()));
        } else {
            holder.tv_end.setText(CityFromCodeGetName.get(mContext,mData.get(position).getEndAreaCode().substring(0,4))+" "+CityFromCodeGetName.get(mContext,mData.get(position).getEndAreaCode()));
        }

        holder.tv1.setText(mData.get(position).getCarModelName());
        holder.tv2.setText(mData.get(position).getCarLengthName());
        holder.tv3.setText(mData.get(position).getCarMaxWeightStr());
        holder.tv4.setText(mData.get(position).getContactName());
        holder.tv5.setText(mData.get(position).getContactPhone());

        // The call icon is hidden in every row this adapter binds.
        holder.iv_call.setVisibility(View.GONE);

        holder.iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when the row was bound, so the phone belongs to the
                // item shown at that moment.
                lisener.OnCallLisenter(mData.get(position).getContactPhone());
            }
        });

        return view;
    }

    /**
     * Replaces any earlier listener, since only one is held.
     */
    public void setOnCallLisenter(OnCallLisener lisener) {
        this.lisener = lisener;
    }

    public interface OnCallLisener {
        void OnCallLisenter(String phone);
    }

    class ViewHolder {

        TextView tv_name;
        TextView tv_date;
        ImageView iv_head;
        TextView tv_start;
        TextView tv_end;
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        TextView tv5;
        ImageView iv_call;
    }
}
