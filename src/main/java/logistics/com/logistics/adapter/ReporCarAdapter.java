/*
 * Fills one list row per UserCarsBean, switching between a goods-source layout and a vehicle
 * layout based on the status passed to the constructor. getView inflates a row, binds its text
 * fields from the bean at that position, and attaches a click handler to one of two select cards.
 * That handler forwards eighteen values from the bean to the OnCallLisener. The listener is stored
 * by setOnCallLisenter and is read only when a card is clicked, so it must be set before the user
 * taps a row. Rows whose bean reports isAlreadyApply hide both select cards.
 */
package logistics.com.logistics.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import logistics.com.logistics.R;
import logistics.com.logistics.bean.UserCarsBean;
import logistics.com.logistics.tools.CityFromCodeGetName;
import logistics.com.logistics.tools.isEmptyUtils;
import logistics.com.logistics.view.SwipeLayout;

public class ReporCarAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, and getCount, getItem and getView index straight into it, so adapter
     * positions are list indices.
     */
    private ArrayList<UserCarsBean> mData;
    OnCallLisener lisener;
    /**
     * A value of 1 selects the goods layout (Ll_goods and card car_Selects); any other value
     * selects the car layout (Ll_car and card car_Select).
     */
    private int status;
    private MyCarsLvAdapter.OnItemClickListener onItemClickListener;

    public ReporCarAdapter(Context mContext, ArrayList<UserCarsBean> data, int status) {
        this.mContext = mContext;
        this.mData = data;
        this.status = status;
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
        // The row id is the position itself, so ids shift when the list order changes.
        return position;
    }


    /**
     * Caches the row's child views; a new holder is built for every inflated row and stored as the
     * row's tag.
     */
    class ViewHolder  {
        TextView carId, driver_name, cars_type, cars_length, cars_volume, cars_square,tv_star,tv_end,goods_model,goods_price,cars_volumes,cars_squares;
        CardView car_Select,car_Selects;
        LinearLayout Ll_goods,Ll_car;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final String typeAndBulk;
        final String square;
        holder = new ViewHolder();
        // A fresh row is inflated on every call, replacing the convertView passed in, so nothing
        // set on an earlier row carries over.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_port_post_lv, parent, false);
        holder.carId = (TextView) convertView.findViewById(R.id.carId);
        holder.driver_name = (TextView) convertView.findViewById(R.id.driver_name);
        holder.cars_type = (TextView) convertView.findViewById(R.id.cars_type);
        holder.cars_length = (TextView) convertView.findViewById(R.id.cars_length);
        holder.cars_volume = (TextView) convertView.findViewById(R.id.cars_volume);
        holder.cars_square = (TextView) convertView.findViewById(R.id.cars_square);
        holder.car_Select = (CardView) convertView.findViewById(R.id.car_Select);
        holder.car_Selects = (CardView) convertView.findViewById(R.id.car_Selects);
        holder.tv_star = (TextView) convertView.findViewById(R.id.tv_star);
        holder.tv_end = (TextView) convertView.findViewById(R.id.tv_end);
        holder.goods_model = (TextView) convertView.findViewById(R.id.goods_model);
        holder.cars_volumes = (TextView) convertView.findViewById(R.id.cars_volumes);
        holder.cars_squares = (TextView) convertView.findViewById(R.id.cars_squares);
        holder.Ll_goods = (LinearLayout) convertView.findViewById(R.id.Ll_goods);
        holder.Ll_car = (LinearLayout) convertView.findViewById(R.id.Ll_car);
        holder.goods_price = (TextView) convertView.findViewById(R.id.goods_price);
        convertView.setTag(holder);
        String cityName ="";
        String endCityName ="";
        if (status == 1) {
            // Both area codes must be at least 4 characters long or substring throws. Each name is
            // the lookup of the 4-character prefix followed directly by the lookup of the full
            // code, with no separator.
            endCityName = CityFromCodeGetName.get(mContext,mData.get(position).getEndAreaCode().substring(0,4)) +CityFromCodeGetName.get(mContext,mData.get(position).getEndAreaCode());
            cityName = CityFromCodeGetName.get(mContext,mData.get(position).getStartAreaCode().substring(0,4))+CityFromCodeGetName.get(mContext,mData.get(position).getStartAreaCode());
            // Weight range text: min "10" and max "20" give "10-20" plus the unit suffix; both
            // empty give blank text.
            if(!mData.get(position).getCargoWeightMax().equals("")&&!mData.get(position).getCargoWeightMin().equals("")){
                holder.cars_volumes.setText(mData.get(position).getCargoWeightMin()+"-"+mData.get(position).getCargoWeightMax()+"吨");
            }else if(mData.get(position).getCargoWeightMax().equals("")&&mData.get(position).getCargoWeightMin().equals("")){
                holder.cars_volumes.setText("");
            }else{
                // Exactly one bound is empty here, so concatenation leaves only the other one: min
                // "" and max "20" give "20" plus the suffix.
                holder.cars_volumes.setText(mData.get(position).getCargoWeightMin()+mData.get(position).getCargoWeightMax()+"吨");
            }
            if(!mData.get(position).getCargoBulkMax().equals("")&&!mData.get(position).getCargoBulkMin().equals("")){
                holder.cars_squares.setText(mData.get(position).getCargoBulkMin()+"-"+mData.get(position).getCargoBulkMax()+"方");
            }else if(mData.get(position).getCargoBulkMax().equals("")&&mData.get(position).getCargoBulkMin().equals("")){
                holder.cars_squares.setText("");
            }else{
                holder.cars_squares.setText(mData.get(position).getCargoBulkMin() + mData.get(position).getCargoBulkMax()+"方");
            }
            holder.Ll_car.setVisibility(View.GONE);
            holder.Ll_goods.setVisibility(View.VISIBLE);
            // The carriage string is shown twice: here in goods_price and below in cars_type.
            holder.goods_price.setText(mData.get(position).getCarriageStr());
            // Shown as the lookup of the 2-character prefix, a space, then the lookup of the
            // 4-character prefix.
            holder.tv_star.setText(CityFromCodeGetName.get(mContext,mData.get(position).getStartAreaCode().substring(0,2)) + " " + CityFromCodeGetName.get(mContext,mData.get(position).getStartAreaCode().substring(0,4)));
            holder.tv_end.setText(CityFromCodeGetName.get(mContext,mData.get(position).getEndAreaCode().substring(0,2)) + " " + CityFromCodeGetName.get(mContext,mData.get(position).getEndAreaCode().substring(0,4)));
            holder.cars_type.setText(mData.get(position).getCarriageStr());
            holder.cars_length.setText(mData.get(position).getCarModelNames());
            holder.goods_model.setText(mData.get(position).getCargoTypeName());
            // Built from the bulk text already set on cars_squares. Type "X" with bulk "5-8方"
            // gives "X|5-8方"; type "X" with empty bulk gives "X|".
            if(!isEmptyUtils.issEmpty(mData.get(position).getCargoTypeName())){
                typeAndBulk = mData.get(position).getCargoTypeName() +"|" + holder.cars_squares.getText().toString();
            }else{
                typeAndBulk = holder.cars_squares.getText().toString();
            }
            // A trailing bar is added only when bulk text exists, so "X|5-8方" becomes "X|5-8方|",
            // while "X|" stays unchanged.
            if(!isEmptyUtils.issEmpty(holder.cars_squares.getText().toString())){
                square =typeAndBulk+"|";
            }else{
                square =typeAndBulk;
            }
            // Final copies are needed because the anonymous listener can capture only effectively
            // final locals, and both names were reassigned above.
            final String finalEndName = endCityName;
            final String finalCityName = cityName;
            holder.car_Selects.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In goods mode the release name fills both the name and ownerName slots, and
                    // the length gets a unit suffix. The looked-up city names, not raw codes, go
                    // into the startAreaCode and endAreaCode slots. The bean is read again at
                    // click time through position.
                    lisener.OnCallLisenter(mData.get(position).getReleaseName(),mData.get(position).getCarModelNames(),mData.get(position).getCarLengthNames()+"米",
                            holder.cars_volumes.getText().toString(), square,mData.get(position).getEnterprisePhoto(),mData.get(position).getCarId(),
                            mData.get(position).getContactName(),mData.get(position).getContactPhone(),mData.get(position).getIsPosition(),
                            mData.get(position).getPositionType(), mData.get(position).getCarriageStr(),mData.get(position).getReleaseName(),
                            finalCityName, mData.get(position).getStartAreaName(), finalEndName,mData.get(position).getEndAreaName(),
                            mData.get(position).getSourceGoodsId());
                }
            });

        } else {
            holder.Ll_car.setVisibility(View.VISIBLE);
            holder.Ll_goods.setVisibility(View.GONE);
            holder.carId.setText(mData.get(position).getCarNum());
            holder.driver_name.setText(mData.get(position).getDriverName());
            holder.cars_type.setText(mData.get(position).getCarModelName());
            holder.cars_length.setText(mData.get(position).getCarLengthName());
            holder.cars_volume.setText(mData.get(position).getCarMaxWeightStr());
            holder.cars_square.setText(mData.get(position).getCarMaxBulkStr());
            holder.car_Select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In car mode the driver name fills both the name and contactName slots, and
                    // empty strings go into the startAreaCode and endAreaCode slots.
                    lisener.OnCallLisenter(mData.get(position).getDriverName(),mData.get(position).getCarModelName(),mData.get(position).getCarLengthName(),
                            mData.get(position).getCarMaxWeightStr(), mData.get(position).getCarMaxBulkStr(),mData.get(position).getDriverPhotoPath(),mData.get(position).getCarId(),
                            mData.get(position).getDriverName(),mData.get(position).getDriverPhone(),mData.get(position).getIsPosition(),
                            mData.get(position).getPositionType(),mData.get(position).getCarriageStr(),mData.get(position).getReleaseName(),
                            "",mData.get(position).getStartAreaName(), "",mData.get(position).getEndAreaName(),mData.get(position).getSourceGoodsId());
                }
            });
        }

        // INVISIBLE keeps the cards' space in the layout, so applied and unapplied rows keep the
        // same height. The click listeners are still attached, but the hidden cards cannot be
        // tapped.
        if (mData.get(position).isAlreadyApply()) {
            holder.car_Select.setVisibility(View.INVISIBLE);
            holder.car_Selects.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    //回调接口
    public interface OnCallLisener {
        /**
         * The arguments are positional. Callers must keep this order, because both call sites pass
         * eighteen values with the same types in sequence.
         */
        public void OnCallLisenter(String name, String type, String length, String volume, String square, String photo,
                                   String carId,String contactName,String contactPhone,int isPosition,int positionType,String modelCode,String ownerName,
                                   String startAreaCode,String startAreaName,String endAreaCode,String endAreaName,String sourceGoodsId);
    }
    //设置回调
    public void setOnCallLisenter(OnCallLisener lisener) {
        // Replaces any earlier listener; clicks always go to the one most recently set.
        this.lisener = lisener;
    }

    /**
     * Takes the OnItemClickListener type declared in MyCarsLvAdapter, not the one declared in this
     * class.
     */
    public void setOnItemClickListener(MyCarsLvAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callbacks for swipeable rows: open and close stages report the SwipeLayout, while delete,
     * click, unread and pin-to-top actions report a row position.
     */
    public interface OnItemClickListener {
        void onClose(SwipeLayout layout);

        void onDelete(int position);

        void onItemClick(int position);

        void onNoRead(int position);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onStartOpen(SwipeLayout layout);

        void onSwiping(SwipeLayout layout);

        void onpLacedTop(int position);
    }
}
