/*
 * Binds a list of recommended-vehicle records to rows of the item_cars_lv layout for an Android
 * list view. getView reuses recycled rows through a ViewHolder stored as the view's tag. It then
 * fills each row from the record at that position: a Glide-loaded photo, route names looked up
 * from area codes, vehicle and contact details, a masked phone number and a match percentage. The
 * call icon appears only when the stored "isLogin" flag is true, and tapping it passes the
 * unmasked phone number to the listener set through setOnCallLisenter.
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
import logistics.com.logistics.bean.RecommendCarsbean;
import logistics.com.logistics.tools.CityFromCodeGetName;
import logistics.com.logistics.tools.SPTools;
import logistics.com.logistics.tools.Urls;

public class RecommendCarsApdater extends BaseAdapter {
    private Context mContext;
    private ArrayList<RecommendCarsbean> mData;
    /**
     * Typed as CarsAdapter's OnCallLisener rather than this class's nested interface; it stays
     * null until setOnCallLisenter is called, so it must be set before any call icon is tapped.
     */
    CarsAdapter.OnCallLisener lisener;
    public RecommendCarsApdater(Context mContext, ArrayList<RecommendCarsbean> mData) {
        this.mContext = mContext;
        this.mData = mData;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no recycled row, the layout is inflated and its views are looked up once and cached
        // in a ViewHolder kept as the tag; a recycled row just reuses that holder.
        if (convertView==null){
            holder=new ViewHolder();
            convertView=LayoutInflater.from(mContext).inflate(R.layout.item_cars_lv, parent, false);
            holder.tv_name=convertView.findViewById(R.id.tv_name);
            holder.tv_date=convertView.findViewById(R.id.tv_date);
            holder.iv_head=convertView.findViewById(R.id.iv_head);
            holder.tv_start=convertView.findViewById(R.id.tv_start);
            holder.tv_end=convertView.findViewById(R.id.tv_end);
            holder.tv1=convertView.findViewById(R.id.tv1);
            holder.tv2=convertView.findViewById(R.id.tv2);
            holder.tv3=convertView.findViewById(R.id.tv3);
            holder.tv4=convertView.findViewById(R.id.tv4);
            holder.tv5=convertView.findViewById(R.id.tv5);
            holder.iv_call=convertView.findViewById(R.id.iv_call);
            holder.tv6=convertView.findViewById(R.id.tv6);
            holder.Ll_complite=convertView.findViewById(R.id.Ll_complite);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        // A message source of "1" loads the enterprise photo; any other value loads the driver
        // photo, in both cases as a path appended to Urls.fileHost.
        if (mData.get(position).getMsgSource().equals("1")){
            Glide.with(mContext).load(Urls.fileHost+mData.get(position).getEnterprisePhoto()).into(holder.iv_head);
        }else {
            Glide.with(mContext).load(Urls.fileHost+mData.get(position).getDriverPhotoPath()).into(holder.iv_head);
        }
        holder.Ll_complite.setVisibility(View.VISIBLE);
        // A degree sum of 85 shows as "85%  匹配度".
        holder.tv6.setText(mData.get(position).getDegreeSum()+"%  匹配度");
        holder.tv_name.setText(mData.get(position).getEnterpriseName());
        holder.tv_date.setText(mData.get(position).getReleaseTime());
        // Each route end shows two looked-up names separated by a space, one for the first four
        // characters of the area code and one for the full code, so "110105" is looked up as
        // "1101" and "110105"; the code needs at least four characters or substring throws.
        holder.tv_start.setText(CityFromCodeGetName.get(mContext,mData.get(position).getStartAreaCode().substring(0,4)) +" "+
                CityFromCodeGetName.get(mContext,mData.get(position).getStartAreaCode()));
        holder.tv_end.setText(CityFromCodeGetName.get(mContext,mData.get(position).getEndAreaCode().substring(0,4)) +" "+
                CityFromCodeGetName.get(mContext,mData.get(position).getEndAreaCode()));
        holder.tv1.setText(mData.get(position).getCarModelName());
        holder.tv2.setText(mData.get(position).getCarLengthName());
        holder.tv3.setText(mData.get(position).getCarMaxWeightStr());
        holder.tv4.setText(mData.get(position).getContactName());
        // Only numbers longer than 10 characters are shown, masked. Characters 3 to 6 become four
        // stars, so 13812345678 shows as 138****5678. Shorter numbers leave tv5 empty.
        holder.tv5.setText("");
        if (mData.get(position).getContactPhone().length()>10) {
            StringBuilder sb = new StringBuilder(mData.get(position).getContactPhone());
            sb.replace(3, 7, "****");
            holder.tv5.setText(sb.toString());
        }
        // The flag is read through SPTools on every bind and defaults to false when absent, so the
        // icon stays hidden until a true value is stored.
        if ((Boolean) SPTools.INSTANCE.get(mContext,"isLogin",false)){
            holder.iv_call.setVisibility(View.VISIBLE);
        }else {
            holder.iv_call.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind so a recycled row reports the phone of its
        // current position, not that of the record it showed before.
        holder.iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lisener.OnCallLisenter(mData.get(position).getContactPhone());
            }
        });
        return convertView;
    }

    class ViewHolder{
        TextView tv_name;
        ImageView iv_head;
        TextView tv_date;
        TextView tv_start;
        TextView tv_end;
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        TextView tv5;
        ImageView iv_call;
        TextView tv6;
        LinearLayout Ll_complite;
    }

    public interface OnCallLisener{
        void OnCallLisenter(String phone);
    }

    public void setOnCallLisenter(CarsAdapter.OnCallLisener lisener){
        this.lisener=lisener;
    }
}
