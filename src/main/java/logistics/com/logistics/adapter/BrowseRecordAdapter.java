/*
 * Binds a mixed list of MainBean records into rows of item_main_lv. Each row is drawn as a goods
 * posting or as a car posting, chosen by the record's type. The list is held by reference and read
 * on every call, so getCount and getView show whatever the owner has put in it when the ListView
 * asks. getView reuses recycled rows through a ViewHolder, then fills the header, the
 * type-specific middle blocks, the start and end place names and the release time. Tapping a row's
 * onclick_ll opens GoodsDetailsActivity or CarDetailsActivity with that record's id.
 */
package logistics.com.logistics.adapter;

import android.content.Context;
import android.content.Intent;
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
import logistics.com.logistics.activity.tab2.GoodsDetailsActivity;
import logistics.com.logistics.activity.tab3.CarDetailsActivity;
import logistics.com.logistics.bean.MainBean;
import logistics.com.logistics.tools.CityFromCodeGetName;
import logistics.com.logistics.tools.Urls;

public class BrowseRecordAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, load images with Glide, resolve colors and start the detail
     * activities.
     */
    private Context mContext;
    /**
     * The caller's list itself is kept, not a copy, so after changing it the owner calls
     * notifyDataSetChanged for the rows to refresh.
     */
    private ArrayList<MainBean> mData;

    public BrowseRecordAdapter(Context context, ArrayList<MainBean> data) {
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
        // The position doubles as the id, so an id follows the slot in the list, not the record.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its children looked up only once; the holder is stored as the
        // view's tag and read back when the ListView hands over a recycled row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_main_lv, parent, false);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.tv_addr1 = (TextView) convertView.findViewById(R.id.tv_addr1);
            holder.tv_addr2 = (TextView) convertView.findViewById(R.id.tv_addr2);
            holder.tv_addr3 = (TextView) convertView.findViewById(R.id.tv_addr3);
            holder.tv_addr4 = (TextView) convertView.findViewById(R.id.tv_addr4);
            holder.tv_money_car = (TextView) convertView.findViewById(R.id.tv_money_car);
            holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.tv_arrive_time = (TextView) convertView.findViewById(R.id.tv_arrive_time);
            holder.tv_car_length = (TextView) convertView.findViewById(R.id.tv_car_length);
            holder.tv_car_weight = (TextView) convertView.findViewById(R.id.tv_car_weight);
            holder.iv_goods_cars = (ImageView) convertView.findViewById(R.id.iv_goods_cars);
            holder.tv_publish_time = (TextView) convertView.findViewById(R.id.tv_publish_time);
            holder.view_line = convertView.findViewById(R.id.view_line);
            holder.ll_01 = (LinearLayout) convertView.findViewById(R.id.ll_01);
            holder.ll_02 = (LinearLayout) convertView.findViewById(R.id.ll_02);
            holder.ll_03 = (LinearLayout) convertView.findViewById(R.id.ll_03);
            holder.onclick_ll = (LinearLayout) convertView.findViewById(R.id.onclick_ll);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //区分两种数据的时候
        if (mData.get(position).getType() == 1) {

            // Type 1 draws a goods row: enterprise name and photo, goods icon, blue line, carriage
            // text, and ll_01 and ll_02 shown. Every other type goes to the car branch below.
            holder.tv_name.setText(mData.get(position).getEnterpriseName());
            // The image URL is Urls.fileHost followed by the stored photo path.
            Glide.with(mContext).load(Urls.fileHost + mData.get(position).getEnterprisePhoto()).into(holder.iv_head);
            holder.iv_goods_cars.setImageResource(R.mipmap.icon_goods);
            holder.view_line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_blue_gradient2));
            holder.tv_money_car.setText(mData.get(position).getCarriageStr());

            // Both branches set every visibility, icon, color and listener, because a recycled row
            // may still show the other kind's layout.
            holder.ll_01.setVisibility(View.VISIBLE);
            holder.ll_02.setVisibility(View.VISIBLE);
            holder.ll_03.setVisibility(View.GONE);

            holder.tv_goods_name.setText(mData.get(position).getCargoTypeName());
            holder.tv_arrive_time.setText(mData.get(position).getNeedAogDateStr());
            // A new listener is attached on each bind, so the captured position always matches the
            // record the row now shows.
            holder.onclick_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                    intent.putExtra("sourceGoodsId", mData.get(position).getSourceGoodsId());
                    mContext.startActivity(intent);
                }
            });


        } else {
            // For car rows, msgStatus 1 shows the enterprise's photo and name, and any other value
            // shows the driver's.
            if (mData.get(position).getMsgStatus() == 1) {
                Glide.with(mContext).load(Urls.fileHost + mData.get(position).getEnterprisePhoto()).into(holder.iv_head);
                holder.tv_name.setText(mData.get(position).getEnterpriseName());
            } else {
                Glide.with(mContext).load(Urls.fileHost + mData.get(position).getDriverPhotoPath()).into(holder.iv_head);
                holder.tv_name.setText(mData.get(position).getDriverName());
            }
            holder.iv_goods_cars.setImageResource(R.mipmap.icon_car);
            holder.view_line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_gradient2));
            holder.tv_money_car.setText(mData.get(position).getCarModelName());

            holder.ll_01.setVisibility(View.GONE);
            holder.ll_02.setVisibility(View.GONE);
            holder.ll_03.setVisibility(View.VISIBLE);

            holder.tv_car_length.setText(mData.get(position).getCarLengthName());
            holder.tv_car_weight.setText(mData.get(position).getCarMaxWeightStr());
            holder.onclick_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the car detail screen with sourceCarId, the counterpart of
                    // sourceGoodsId in the goods branch.
                    Intent  intent = new Intent(mContext, CarDetailsActivity.class);
                    intent.putExtra("sourceCarId",mData.get(position).getSourceCarId());
                    mContext.startActivity(intent);

                }
            });
        }

        //出发地
        if (mData.get(position).getStartAreaCode().length() == 2) {
            // A start code of length 2 or 4 is looked up whole into tv_addr1, and tv_addr2 is
            // cleared. A longer code puts the name of its first four characters in tv_addr1 and
            // the name of the full code in tv_addr2; for "123456", "1234" is looked up first, then
            // "123456".
            holder.tv_addr1.setText(CityFromCodeGetName.get(mContext, mData.get(position).getStartAreaCode()));
            holder.tv_addr2.setText("");

        } else if (mData.get(position).getStartAreaCode().length() == 4) {
            holder.tv_addr1.setText(CityFromCodeGetName.get(mContext, mData.get(position).getStartAreaCode()));
            holder.tv_addr2.setText("");
        } else {
            holder.tv_addr1.setText(CityFromCodeGetName.get(mContext, mData.get(position).getStartAreaCode().substring(0, 4)));
            holder.tv_addr2.setText(CityFromCodeGetName.get(mContext, mData.get(position).getStartAreaCode()));
        }

        //目的地
        if (mData.get(position).getEndAreaCode().length() == 2) {
            // The end code follows the same rule into tv_addr3 and tv_addr4. For length 4,
            // substring(0, 4) is the whole code, so lengths 2 and 4 both give one name.
            holder.tv_addr3.setText(CityFromCodeGetName.get(mContext, mData.get(position).getEndAreaCode()));
            holder.tv_addr4.setText("");
        } else if (mData.get(position).getEndAreaCode().length() == 4) {
            holder.tv_addr3.setText(CityFromCodeGetName.get(mContext, mData.get(position).getEndAreaCode().substring(0, 4)));
            holder.tv_addr4.setText("");
        } else {
            holder.tv_addr3.setText(CityFromCodeGetName.get(mContext, mData.get(position).getEndAreaCode().substring(0, 4)));
            holder.tv_addr4.setText(CityFromCodeGetName.get(mContext, mData.get(position).getEndAreaCode()));
        }
        // The release time is shown as received, without formatting.
        holder.tv_publish_time.setText(mData.get(position).getReleaseTime());


        return convertView;
    }

    /**
     * Caches the child views of one inflated row, so findViewById runs only when the row is first
     * created.
     */
    class ViewHolder {
        TextView tv_name;
        ImageView iv_head;
        TextView tv_addr1;
        TextView tv_addr2;
        TextView tv_addr3;
        TextView tv_addr4;
        TextView tv_money_car;
        TextView tv_goods_name;
        TextView tv_arrive_time;
        TextView tv_car_length;
        TextView tv_car_weight;
        ImageView iv_goods_cars;
        TextView tv_publish_time;
        View view_line;
        LinearLayout ll_01;
        LinearLayout ll_02;
        LinearLayout ll_03;
        LinearLayout onclick_ll;

    }
}
