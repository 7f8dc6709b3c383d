/*
 * Binds CarsBean postings into rows of item_cars_lv, reusing recycled rows through a ViewHolder
 * stored as the view's tag. Each bind fills the release time, start and end places, car model,
 * length, weight, contact name and a masked phone. It then picks an enterprise or personal look
 * from msgSource. Tapping the call icon hands the unmasked contact phone to the OnCallLisener set
 * through setOnCallLisenter, which must be set before a call icon is tapped.
 */
package logistics.com.logistics.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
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
import logistics.com.logistics.bean.CarsBean;
import logistics.com.logistics.tools.CityFromCodeGetName;
import logistics.com.logistics.tools.Urls;

public class CarsAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<CarsBean> mData;

    public CarsAdapter(Context context, ArrayList<CarsBean> data) {
        mContext = context;
        mData = data;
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
     * The body still branches on SDK_INT, using Resources.getColor up to Lollipop MR1 and Context
     * or ContextCompat lookups above it.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Children are looked up only when a row is first inflated; recycled rows reuse the holder
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cars_lv, parent, false);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.tv_start = (TextView) convertView.findViewById(R.id.tv_start);
            holder.tv_end = (TextView) convertView.findViewById(R.id.tv_end);
            holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
            holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
            holder.tv5 = (TextView) convertView.findViewById(R.id.tv5);
            holder.iv_call = (ImageView) convertView.findViewById(R.id.iv_call);
            holder.tv = (TextView) convertView.findViewById(R.id.tv);
            holder.item_main = (LinearLayout) convertView.findViewById(R.id.item_main);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The release time is shown as received.
        holder.tv_date.setText(mData.get(position).getReleaseTime());

        //出发地
        if (mData.get(position).getStartAreaCode().length() == 2) {
            // A start code of length 2 or 4 shows one looked-up name. A longer code shows, in the
            // single tv_start, the name of its first four characters, a space, then the name of
            // the full code.
            holder.tv_start.setText(CityFromCodeGetName.get(mContext, mData.get(position).getStartAreaCode()));

        } else if (mData.get(position).getStartAreaCode().length() == 4) {
            holder.tv_start.setText(CityFromCodeGetName.get(mContext, mData.get(position).getStartAreaCode()));
        } else {
            holder.tv_start.setText(CityFromCodeGetName.get(mContext, mData.get(position).getStartAreaCode().substring(0, 4)) + " " + CityFromCodeGetName.get(mContext, mData.get(position).getStartAreaCode()));
        }

        //目的地
        if (mData.get(position).getEndAreaCode().length() == 2) {
            // The destination follows the same rule in tv_end.
            holder.tv_end.setText(CityFromCodeGetName.get(mContext, mData.get(position).getEndAreaCode()));
        } else if (mData.get(position).getEndAreaCode().length() == 4) {
            holder.tv_end.setText(CityFromCodeGetName.get(mContext, mData.get(position).getEndAreaCode()));
        } else {
            holder.tv_end.setText(CityFromCodeGetName.get(mContext, mData.get(position).getEndAreaCode().substring(0, 4)) + " " + CityFromCodeGetName.get(mContext, mData.get(position).getEndAreaCode()));
        }
        holder.tv1.setText(mData.get(position).getCarModelName());
        holder.tv2.setText(mData.get(position).getCarLengthName());
        holder.tv3.setText(mData.get(position).getCarMaxWeightStr());
        holder.tv4.setText(mData.get(position).getContactName());
        // Only phones longer than 10 characters are shown, masked: characters 3 to 6 are replaced.
        // For example, "13812345678" becomes "138****5678". For shorter phones tv5 is left empty.
        holder.tv5.setText("");
        if (mData.get(position).getContactPhone().length() > 10) {
            StringBuilder builder = new StringBuilder(mData.get(position).getContactPhone());
            builder.replace(3, 7, "****");
            holder.tv5.setText(builder.toString());

        }

        // The tap passes the full phone from the bean, not the masked text shown in tv5.
        holder.iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                lisener.OnCallLisenter(mData.get(position).getContactPhone());

            }
        });
        // msgSource "1" shows the label "企业" on colo_car with the enterprise's photo and name. Any
        // other value shows the driver's photo and name with "个人" on color_gradient2. The texts
        // and colors are set in both branches, so a recycled row never keeps the other kind's
        // label.
        if (mData.get(position).getMsgSource().equals("1")){
            holder.tv.setText("企业");
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                holder.tv.setBackgroundColor(mContext.getResources().getColor(R.color.colo_car));
            }else {
                holder.tv.setBackgroundColor(mContext.getColor(R.color.colo_car));
            }
            Glide.with(mContext).load(Urls.fileHost + mData.get(position).getEnterprisePhoto()).into(holder.iv_head);
            holder.tv_name.setText(mData.get(position).getEnterpriseName());
        }else {
            Glide.with(mContext).load(Urls.fileHost + mData.get(position).getDriverPhotoPath()).into(holder.iv_head);
            holder.tv_name.setText(mData.get(position).getDriverName());
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                holder.tv.setBackgroundColor(mContext.getResources().getColor(R.color.color_gradient2));
            }else {
                holder.tv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_gradient2));
            }
            holder.tv.setText("个人");
        }
        return convertView;
    }

    /**
     * Child views of one item_cars_lv row, cached so recycled rows skip findViewById.
     */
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
        TextView tv;
        LinearLayout item_main;
    }

    /**
     * The single call handler. The click reads this field when the tap happens, so a new handler
     * also applies to rows already bound.
     */
    OnCallLisener lisener;

    public void setOnCallLisenter(OnCallLisener lisenter) {
        this.lisener = lisenter;

    }

    /**
     * Receives the contact phone exactly as stored in the bean.
     */
    public interface OnCallLisener {
        void OnCallLisenter(String ph);
    }
}
