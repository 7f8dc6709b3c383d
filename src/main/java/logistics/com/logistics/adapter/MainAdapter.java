/*
 * Builds the rows of a mixed feed of MainBean entries. Type 1 gets a goods-style row; any other
 * type gets a car-style row with its own icon, divider colour, price or model text and visible
 * detail blocks. CityFromCodeGetName turns the start and end area codes into one or two place
 * names, depending on code length. Glide loads photos from Urls.fileHost plus the stored path.
 * Rows are recycled through a ViewHolder in the row tag, so both type branches set all three
 * detail layouts' visibility explicitly.
 */
package logistics.com.logistics.adapter;

import android.content.Context;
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
import logistics.com.logistics.bean.MainBean;
import logistics.com.logistics.tools.CityFromCodeGetName;
import logistics.com.logistics.tools.Urls;

public class MainAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<MainBean> mData;

    public MainAdapter(Context mContext, ArrayList<MainBean> mData) {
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

    /**
     * Caches every child view of item_main_lv; both row styles share this one holder and switch
     * blocks by visibility.
     */
    class ViewHolder {
        ImageView iv_head, iv_goods_cars;
        TextView tv_name, tv_addr1, tv_addr2, tv_addr3, tv_addr4, tv_money_car,
                tv_goods_name, tv_car_length, tv_car_weight, tv_arrive_time, tv_publish_time;
        View view_line;
        LinearLayout ll_01, ll_02, ll_03;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // New rows are inflated with attachToRoot false and have their child views cached once;
        // recycled rows reuse the cached holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_main_lv, parent, false);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
            viewHolder.tv_addr1 = (TextView) convertView.findViewById(R.id.tv_addr1);
            viewHolder.tv_addr2 = (TextView) convertView.findViewById(R.id.tv_addr2);
            viewHolder.tv_addr3 = (TextView) convertView.findViewById(R.id.tv_addr3);
            viewHolder.tv_addr4 = (TextView) convertView.findViewById(R.id.tv_addr4);
            viewHolder.tv_money_car = (TextView) convertView.findViewById(R.id.tv_money_car);
            viewHolder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            viewHolder.tv_arrive_time = (TextView) convertView.findViewById(R.id.tv_arrive_time);
            viewHolder.tv_car_length = (TextView) convertView.findViewById(R.id.tv_car_length);
            viewHolder.tv_car_weight = (TextView) convertView.findViewById(R.id.tv_car_weight);
            viewHolder.iv_goods_cars = (ImageView) convertView.findViewById(R.id.iv_goods_cars);
            viewHolder.tv_publish_time = (TextView) convertView.findViewById(R.id.tv_publish_time);
            viewHolder.view_line = convertView.findViewById(R.id.view_line);
            viewHolder.ll_01 = (LinearLayout) convertView.findViewById(R.id.ll_01);
            viewHolder.ll_02 = (LinearLayout) convertView.findViewById(R.id.ll_02);
            viewHolder.ll_03 = (LinearLayout) convertView.findViewById(R.id.ll_03);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A type 1 row gets the goods icon, blue gradient divider and carriage text. It shows
        // goods name and arrival date, with ll_01 and ll_02 visible and ll_03 gone. The
        // enterprise's name and photo form the header.
        if (mData.get(position).getType() == 1) {
            viewHolder.iv_goods_cars.setImageResource(R.mipmap.icon_goods);
            viewHolder.view_line.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_blue_gradient2));
            viewHolder.tv_money_car.setText(mData.get(position).getCarriageStr());
            viewHolder.ll_01.setVisibility(View.VISIBLE);
            viewHolder.ll_02.setVisibility(View.VISIBLE);
            viewHolder.ll_03.setVisibility(View.GONE);
            viewHolder.tv_goods_name.setText(mData.get(position).getCargoTypeName());
            viewHolder.tv_arrive_time.setText(mData.get(position).getNeedAogDateStr());
            viewHolder.tv_name.setText(mData.get(position).getEnterpriseName());
            Glide.with(mContext).load(Urls.fileHost + mData.get(position).getEnterprisePhoto()).into(viewHolder.iv_head);
        } else {
            // The header depends on getMsgSource. The exact string "1" selects the enterprise's
            // name and photo, and any other value selects the driver's.
            if(mData.get(position).getMsgSource().equals("1")){
            Glide.with(mContext).load(Urls.fileHost + mData.get(position).getEnterprisePhoto()).into(viewHolder.iv_head);
            viewHolder.tv_name.setText(mData.get(position).getEnterpriseName());
            }else {
                Glide.with(mContext).load(Urls.fileHost + mData.get(position).getDriverPhotoPath()).into(viewHolder.iv_head);
                viewHolder.tv_name.setText(mData.get(position).getDriverName());
            }
            viewHolder.iv_goods_cars.setImageResource(R.mipmap.icon_car);
            viewHolder.view_line.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_gradient2));
            viewHolder.tv_money_car.setText(mData.get(position).getCarModelName());
            viewHolder.ll_01.setVisibility(View.GONE);
            viewHolder.ll_02.setVisibility(View.GONE);
            viewHolder.ll_03.setVisibility(View.VISIBLE);
            viewHolder.tv_car_length.setText(mData.get(position).getCarLengthName());
            viewHolder.tv_car_weight.setText(mData.get(position).getCarMaxWeightStr());
        }
        // A 2-character start code is looked up as a whole, and the second line is cleared so a
        // recycled row does not keep an old name.
        if (mData.get(position).getStartAreaCode().length() == 2) {
            viewHolder.tv_addr1.setText(CityFromCodeGetName.get(mContext, mData.get(position).getStartAreaCode()));
            viewHolder.tv_addr2.setText("");
        } else if (mData.get(position).getStartAreaCode().length() == 4) {
            viewHolder.tv_addr1.setText(CityFromCodeGetName.get(mContext, mData.get(position).getStartAreaCode().substring(0, 2)));
            viewHolder.tv_addr2.setText(CityFromCodeGetName.get(mContext, mData.get(position).getStartAreaCode()));
        } else {
            viewHolder.tv_addr1.setText(CityFromCodeGetName.get(mContext, mData.get(position).getStartAreaCode().substring(0, 4)));
            viewHolder.tv_addr2.setText(CityFromCodeGetName.get(mContext, mData.get(position).getStartAreaCode()));
        }
        // The end code follows the same length rules and fills tv_addr3 and tv_addr4.
        if (mData.get(position).getEndAreaCode().length() == 2) {
            viewHolder.tv_addr3.setText(CityFromCodeGetName.get(mContext, mData.get(position).getEndAreaCode()));
            viewHolder.tv_addr4.setText("");
        } else if (mData.get(position).getEndAreaCode().length() == 4) {
            viewHolder.tv_addr3.setText(CityFromCodeGetName.get(mContext, mData.get(position).getEndAreaCode().substring(0, 2)));
            viewHolder.tv_addr4.setText(CityFromCodeGetName.get(mContext, mData.get(position).getEndAreaCode()));
        } else {
            viewHolder.tv_addr3.setText(CityFromCodeGetName.get(mContext, mData.get(position).getEndAreaCode().substring(0, 4)));
            viewHolder.tv_addr4.setText(CityFromCodeGetName.get(mContext, mData.get(position).getEndAreaCode()));
        }
        // The release time is shown exactly as the bean returns it, with no formatting.
        viewHolder.tv_publish_time.setText(mData.get(position).getReleaseTime());
        return convertView;
    }
}
