/*
 * Binds CarsBean driver-vehicle records to ListView rows. Each row shows the driver name and
 * photo, start and end areas from area codes, vehicle details, a masked phone number and the
 * distance from the user's stored location. Distance is measured with
 * AMapUtils.calculateLineDistance, from the driver's latitude and longitude to the latitude and
 * longitude strings kept in SPTools. Three callbacks can be registered: a call listener gets the
 * driver's phone, a register listener gets the row position from tv_1, and an item listener gets
 * the distance label and position when the row body is tapped.
 */
package logistics.com.logistics.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import logistics.com.logistics.R;
import logistics.com.logistics.bean.CarsBean;
import logistics.com.logistics.tools.CityFromCodeGetName;
import logistics.com.logistics.tools.SPTools;
import logistics.com.logistics.tools.Urls;
import logistics.com.logistics.tools.isEmptyUtils;

public class DriversCarsAdapter extends BaseAdapter {
    private ArrayList<CarsBean> mData;
    private Context mContext;
    OnCallLisener lisener;
    OnRigistLisener liseners;
    OnItemClickListene ClickListener;
    /**
     * These location fields are scratch values rewritten on every getView call; they hold only the
     * last row bound and are not kept per row.
     */
    private LatLng driver = null;
    private LatLng myLocation = null;
    private double latitude;  //纬度
    private double longitude; //经度
    private String calculateLine = null;

    public DriversCarsAdapter(Context mContext, ArrayList<CarsBean> data) {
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
        return i;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_driverscars_lv, viewGroup, false);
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
            holder.tv = view.findViewById(R.id.tv);
            holder.item_main = view.findViewById(R.id.item_main);
            holder.tv_1 = view.findViewById(R.id.tv_1);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_name.setText(mData.get(position).getDriverName());
        // This release time is always overwritten below, by either the distance label or an empty
        // string.
        holder.tv_date.setText(mData.get(position).getReleaseTime());
        Glide.with(mContext).load(Urls.fileHost + mData.get(position).getDriverPhotoPath()).into(holder.iv_head);
        // Lengths 2 and 4 show the single name for the code. Longer codes show the name of the
        // first four characters, a space, then the full code's name.
        if (mData.get(position).getStartAddrCode().length() == 2) {
            holder.tv_start.setText(CityFromCodeGetName.get(mContext, mData.get(position).getStartAddrCode()));
        } else if (mData.get(position).getStartAddrCode().length() == 4) {
            holder.tv_start.setText(CityFromCodeGetName.get(mContext, mData.get(position).getStartAddrCode()));
        } else {
            holder.tv_start.setText(CityFromCodeGetName.get(mContext, mData.get(position).getStartAddrCode().substring(0, 4)) + " " + CityFromCodeGetName.get(mContext, mData.get(position).getStartAddrCode()));
        }

        if (mData.get(position).getEndAddrCode().length() == 2) {
            holder.tv_end.setText(CityFromCodeGetName.get(mContext, mData.get(position).getEndAddrCode()));
        } else if (mData.get(position).getEndAddrCode().length() == 4) {
            holder.tv_end.setText(CityFromCodeGetName.get(mContext, mData.get(position).getEndAddrCode()));
        } else {
            holder.tv_end.setText(CityFromCodeGetName.get(mContext, mData.get(position).getEndAddrCode().substring(0, 4)) + " " + CityFromCodeGetName.get(mContext, mData.get(position).getEndAddrCode()));
        }
        holder.tv1.setText(mData.get(position).getCarModelName());
        holder.tv2.setText(mData.get(position).getCarLengthName());
        holder.tv3.setText(mData.get(position).getCarMaxWeightStr());
        holder.tv4.setText(mData.get(position).getDriverName());


        driver = new LatLng(mData.get(position).getLatitude(), mData.get(position).getLongitude());
        // Distance is shown only when the driver's latitude is non-zero and a stored latitude
        // exists. Stored values come back as objects and are turned into strings with +"" before
        // parsing.
        if (mData.get(position).getLatitude() != 0 && !isEmptyUtils.issEmpty(SPTools.INSTANCE.get(mContext, "latitude", "")+"")) {
            Log.e("s", SPTools.INSTANCE.get(mContext, "latitude", "")+"");
            latitude = Double.parseDouble(SPTools.INSTANCE.get(mContext, "latitude", "")+"");
            longitude = Double.parseDouble(SPTools.INSTANCE.get(mContext, "longitude", "")+"");
            myLocation = new LatLng(latitude, longitude);
            // calculateLineDistance gives metres as a float. The text is cut at the decimal point,
            // and past three digits the last three are dropped to show whole kilometres: 1234.56
            // becomes "1234" and then 1 km, while 850.2 becomes "850" and shows as 850 m.
            calculateLine = String.valueOf(AMapUtils.calculateLineDistance(driver, myLocation));
            Log.e("calculateLine", calculateLine);
            calculateLine = calculateLine.substring(0, calculateLine.indexOf("."));
            Log.e("calculateLine", calculateLine);
            if (calculateLine.length() > 3) {
                holder.tv_date.setText("距我"+calculateLine.substring(0, calculateLine.length() - 3) + "km");
            } else {
                holder.tv_date.setText("距我"+calculateLine + "m");
            }
        }else {
            holder.tv_date.setText("");
        }

        // Rows whose invited value is "true" hide tv_1, so the register callback can fire only
        // from rows that are not invited.
        if (mData.get(position).getInvited().equals("true")) {
            holder.tv_1.setVisibility(View.GONE);
        } else {
            holder.tv_1.setVisibility(View.VISIBLE);
        }
        // Phones longer than 10 characters have characters 3 to 6 replaced by four asterisks, so
        // 12345678901 shows as 123****8901.
        if (mData.get(position).getDriverPhone().length() > 10) {
            StringBuilder sb = new StringBuilder(mData.get(position).getDriverPhone());
            sb.replace(3, 7, "****");
            holder.tv5.setText(sb.toString());
        }
        // The call icon is shown only while the stored isLogin flag is true.
        if ((boolean) SPTools.INSTANCE.get(mContext, "isLogin", false)) {
            holder.iv_call.setVisibility(View.VISIBLE);
        } else {
            holder.iv_call.setVisibility(View.GONE);
        }

        holder.iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener gets the full phone from the bean, not the masked text shown in
                // tv5.
                lisener.OnCallLisenter(mData.get(position).getDriverPhone());
            }
        });

        holder.tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                liseners.OnRigistLisener(position);
            }
        });
        // holder is reassigned above, so an effectively final copy is needed for the anonymous
        // listener to capture it.
        ViewHolder finalHolder = holder;
        holder.item_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the text now in tv_date, which is the distance label or empty and never
                // the release time.
                ClickListener.OnItemClickListene(String.valueOf(finalHolder.tv_date.getText()), position);
            }
        });

        return view;
    }

    /**
     * Replaces any earlier call listener. It must be set before a visible call icon is tapped,
     * because onClick calls it directly.
     */
    public void setOnCallLisenter(OnCallLisener lisener) {
        this.lisener = lisener;
    }

    /**
     * Replaces any earlier register listener. It must be set before tv_1 is tapped.
     */
    public void setOnRigistLisenter(OnRigistLisener liseners) {
        this.liseners = liseners;
    }

    /**
     * Replaces any earlier item listener. It must be set before a row body is tapped.
     */
    public void setOnItemClickListener(OnItemClickListene listene) {
        this.ClickListener = listene;
    }

    public interface OnCallLisener {
        void OnCallLisenter(String phone);
    }

    public interface OnItemClickListene {
        /**
         * distance is the displayed label text, including its prefix and unit, not a number.
         */
        void OnItemClickListene(String distance, int positon);
    }

    public interface OnRigistLisener {
        void OnRigistLisener(int position);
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
        TextView tv;
        LinearLayout item_main;
        TextView tv_1;
    }

}
