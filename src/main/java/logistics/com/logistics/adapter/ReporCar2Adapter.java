/*
 * Fills rows of the item_port_post_lv layout from a list of Bean1 records in one of two modes,
 * chosen by the status given at construction. With status 1 each row shows a goods posting: route,
 * price, model names, cargo type, and weight and bulk ranges. Tapping car_Selects sends twelve of
 * those values to the OnCallLisener set through setOnCallLisenter. With any other status each row
 * shows a vehicle (plate, driver, model, length, capacity), and tapping car_Select opens
 * TransportPostActivity with its details, but only when status is 0.
 */
package logistics.com.logistics.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import logistics.com.logistics.R;
import logistics.com.logistics.activity.TransportPostActivity;
import logistics.com.logistics.bean.Bean1;
import logistics.com.logistics.tools.CityFromCodeGetName;
import logistics.com.logistics.tools.isEmptyUtils;
import logistics.com.logistics.view.SwipeLayout;

public class ReporCar2Adapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<Bean1> mData;
    private MyCarsLvAdapter.OnItemClickListener onItemClickListener;
    /**
     * 1 selects goods rows; 0 selects vehicle rows whose tap opens TransportPostActivity; any
     * other value shows vehicle rows whose tap does nothing.
     */
    private int status;
    /**
     * Receives goods-row taps; it stays null until setOnCallLisenter is called, so it must be set
     * before a car_Selects card is tapped in status 1.
     */
    OnCallLisener lisener;

    public ReporCar2Adapter(Context mContext, ArrayList<Bean1> mData,int status) {
        this.mContext = mContext;
        this.mData = mData;
        this.status=status;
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

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call instead of reusing convertView, so a GONE set
            // on cars_volumes or cars_squares for one record cannot carry over to another row.
            ViewHolder holder=new ViewHolder();
            convertView=LayoutInflater.from(mContext).inflate(R.layout.item_port_post_lv, parent, false);
            holder.carId=convertView.findViewById(R.id.carId);
            holder.driver_name=convertView.findViewById(R.id.driver_name);
            holder.cars_type=convertView.findViewById(R.id.cars_type);
            holder.cars_length=convertView.findViewById(R.id.cars_length);
            holder.cars_volume=convertView.findViewById(R.id.cars_volume);
            holder.cars_square=convertView.findViewById(R.id.cars_square);
            holder.car_Select=convertView.findViewById(R.id.car_Select);
            holder.car_Selects=convertView.findViewById(R.id.car_Selects);
            holder.tv_star=convertView.findViewById(R.id.tv_star);
            holder.tv_end=convertView.findViewById(R.id.tv_end);
            holder.goods_model=convertView.findViewById(R.id.goods_model);
            holder.cars_volumes=convertView.findViewById(R.id.cars_volumes);
            holder.cars_squares=convertView.findViewById(R.id.cars_squares);
            holder.Ll_goods=convertView.findViewById(R.id.Ll_goods);
            holder.Ll_car=convertView.findViewById(R.id.Ll_car);
            holder.goods_price=convertView.findViewById(R.id.goods_price);
            convertView.setTag(holder);
        if (status==1){
            // Starname and Endname join the names for the first four characters and for the full
            // area code with no space, and go only to the listener. The displayed tv_star and
            // tv_end text instead joins the names for the first two and first four characters. For
            // "110105" the listener gets "1101" and "110105" while the row shows "11" and "1101".
            // Codes need at least four characters.
            String Starname = CityFromCodeGetName.get(mContext, mData.get(position).getStartAreaCode().substring(0, 4)) +
                    CityFromCodeGetName.get(mContext, mData.get(position).getStartAreaCode());// 出发地
            String Endname = CityFromCodeGetName.get(mContext, mData.get(position).getEndAreaCode().substring(0, 4)) +
                    CityFromCodeGetName.get(mContext, mData.get(position).getEndAreaCode());// 目的地

            String cargoWeightMaxStr;
            // Both weight bounds present give "min-max吨", so 5 and 10 give "5-10吨". Both empty
            // give an empty string and hide cars_volumes. Otherwise the two values are joined with
            // no dash, so min "5" and max "" give "5吨".
            if (!isEmptyUtils.issEmpty(mData.get(position).getCargoWeightMax())&&!isEmptyUtils.issEmpty(mData.get(position).getCargoWeightMin())){
                cargoWeightMaxStr=mData.get(position).getCargoWeightMin()+"-"+mData.get(position).getCargoWeightMax()+"吨";
            }else if (isEmptyUtils.issEmpty(mData.get(position).getCargoWeightMax())&&isEmptyUtils.issEmpty(mData.get(position).getCargoWeightMin())){
                cargoWeightMaxStr="";
                holder.cars_volumes.setVisibility(View.GONE);
            }else {
                cargoWeightMaxStr=mData.get(position).getCargoWeightMin()+mData.get(position).getCargoWeightMax()+"吨";
            }
            String cargoBulkMaxStr;
            // Bulk reaches the same three outcomes as weight through a different test order: both
            // bounds give "min-max方", either one alone gives the two joined without a dash, and
            // neither gives an empty string with cars_squares hidden.
            if (!isEmptyUtils.issEmpty(mData.get(position).getCargoBulkMax())&&!isEmptyUtils.issEmpty(mData.get(position).getCargoBulkMin())){
                cargoBulkMaxStr=mData.get(position).getCargoBulkMin()+"-"+mData.get(position).getCargoBulkMax()+"方";
            }else if (!isEmptyUtils.issEmpty(mData.get(position).getCargoBulkMax())||!isEmptyUtils.issEmpty(mData.get(position).getCargoBulkMin())){
                cargoBulkMaxStr=mData.get(position).getCargoBulkMin()+mData.get(position).getCargoBulkMax()+"方";
            }else {
                cargoBulkMaxStr="";
                holder.cars_squares.setVisibility(View.GONE);
            }

            // Goods rows hide the vehicle block and show the goods block, and the vehicle branch
            // does the reverse, so each row shows exactly one block.
            holder.Ll_car.setVisibility(View.GONE);
            holder.Ll_goods.setVisibility(View.VISIBLE);
            holder.goods_price.setText(mData.get(position).getCarriageStr());
            holder.tv_star.setText(CityFromCodeGetName.get(mContext, mData.get(position).getStartAreaCode().substring(0, 2))
                    + CityFromCodeGetName.get(mContext, mData.get(position).getStartAreaCode().substring(0, 4)));
            holder.tv_end.setText(CityFromCodeGetName.get(mContext, mData.get(position).getEndAreaCode().substring(0, 2))
                    + CityFromCodeGetName.get(mContext, mData.get(position).getEndAreaCode().substring(0, 4)));

            // cars_type shows the carriage string, the same text as goods_price, while cars_length
            // shows the model names.
            holder.cars_type.setText(mData.get(position).getCarriageStr());
            holder.cars_length.setText(mData.get(position).getCarModelNames());
            holder.cars_volumes.setText(cargoWeightMaxStr);
            holder.cars_squares.setText(cargoBulkMaxStr);
            holder.goods_model.setText(mData.get(position).getCargoTypeName());
            // The click reuses the route, weight and bulk strings computed above for this
            // position, captured when the row was bound.
            holder.car_Selects.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lisener.OnCallLisenter(mData.get(position).getContactName(),Starname,Endname,
                            mData.get(position).getContactPhone(),mData.get(position).getCarriageStr(),
                            mData.get(position).getCargoTypeName(),cargoWeightMaxStr,cargoBulkMaxStr,
                            mData.get(position).getCarModelNames(),mData.get(position).getCarLengthNames(),
                            mData.get(position).getSourceGoodsId(),mData.get(position).getEnterprisePhoto());
                }
            });
        }else {
            holder.Ll_car.setVisibility(View.VISIBLE);
            holder.Ll_goods.setVisibility(View.GONE);
            holder.carId.setText(mData.get(position).getCarNum());
            holder.driver_name.setText(mData.get(position).getDriverName());
            holder.cars_type.setText(mData.get(position).getCarModelName());
            holder.cars_length.setText(mData.get(position).getCarLengthName());
            holder.cars_volume.setText(mData.get(position).getCarMaxWeightStr());
            holder.cars_square.setText(mData.get(position).getCarMaxBulkStr());
            // The listener is attached for every status other than 1, but it starts an activity
            // only when status is 0.
            holder.car_Select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (status==0){
                        // The vehicle's details travel as intent extras; the carriageStr key
                        // carries getCarriage rather than getCarriageStr, and iSXiuGai is always
                        // "ye".
                        Intent intent=new Intent(mContext,TransportPostActivity.class);
                        intent.putExtra("DriverPhotoPath",mData.get(position).getDriverPhotoPath());
                        intent.putExtra("CarMaxWeightStr",mData.get(position).getCarMaxWeightStr());
                        intent.putExtra("CarMaxBulkStr",mData.get(position).getCarMaxBulkStr());
                        intent.putExtra("CarModelName",mData.get(position).getCarModelName());
                        intent.putExtra("CarLengthName",mData.get(position).getCarLengthName());
                        intent.putExtra("carriageStr",mData.get(position).getCarriage());
                        intent.putExtra("DriverName",mData.get(position).getDriverName());
                        intent.putExtra("sourceCarId",mData.get(position).getSourceCarId());
                        intent.putExtra("DriverPhotoPath",mData.get(position).getDriverPhotoPath());
                        intent.putExtra("iSXiuGai","ye");
                        mContext.startActivity(intent);
                    }
                }
            });
        }

        return convertView;
    }

    class ViewHolder{
        TextView carId;
        TextView driver_name;
        TextView cars_type;
        TextView cars_length;
        TextView cars_volume;
        TextView cars_square;
        CardView car_Select;
        CardView car_Selects;
        TextView tv_star;
        TextView tv_end;
        TextView goods_model;
        TextView cars_volumes;
        TextView cars_squares;
        LinearLayout Ll_goods;
        LinearLayout Ll_car;
        TextView goods_price;
    }

    /**
     * Declares per-position callbacks (onItemClick, onDelete, onNoRead, onpLacedTop) and
     * SwipeLayout open, close, swipe and start callbacks.
     */
    public interface OnItemClickListener{
        /**
         * 点击事件
         * @param position 下标
         */
        void onItemClick(int position);

        /**
         * 删除事件
         * @param position 下标
         */
        void onDelete(int position);

        void onNoRead(int position);

        void onpLacedTop(int position);

        /**
         * 打开
         *
         */
        void onOpen(SwipeLayout layout);
        /**
         * 关闭
         *
         */
        void onClose(SwipeLayout layout);

        /**
         * 滑动
         *
         */
        void onSwiping(SwipeLayout view);
            /**
             * 开始打开
             *
             */
        void onStartOpen(SwipeLayout view);

            /**
             * 开始关闭
             *
             */
        void onStartClose(SwipeLayout view);
    }

    /**
     * Takes MyCarsLvAdapter's OnItemClickListener, not the interface of the same name declared in
     * this class.
     */
    public void setOnItemClickListener(MyCarsLvAdapter.OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }

    public void setOnCallLisenter(OnCallLisener lisener){
        this.lisener=lisener;
    }

    /**
     * Arguments arrive in this order: contact name, the two route strings, phone, carriage text as
     * carType, cargo type name, weight text as volumes, bulk text as square, model names, length
     * names, goods id and enterprise photo.
     */
    public interface OnCallLisener{
        void OnCallLisenter(String Name,String StartName,String EndName,String Phone,String carType,
                            String cargoType,String volumes,String square,String carModel,String carLength,
                            String sourceGoodsId,String EnterprisePhoto);
    }
}
