/*
 * Binds each goods listing to a swipe-row ListView item. The status set at construction picks the
 * back-row button labels and colours. Each item supplies the route, cargo type, weight and volume
 * ranges, truck model and length, freight text, loading and arrival dates, and the company photo.
 * Area codes become place names through CityFromCodeGetName, and empty fields are blanked or
 * hidden using isEmptyUtils or empty-string checks. Taps on the two buttons and on the front
 * layout go, with the row position, to an optional OnItemClickListener.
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
import logistics.com.logistics.bean.MyGoodsBean;
import logistics.com.logistics.tools.CityFromCodeGetName;
import logistics.com.logistics.tools.Urls;
import logistics.com.logistics.tools.isEmptyUtils;
import logistics.com.logistics.view.SwipeLayout;

public class MyGoodsLvAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The caller's list is stored by reference, so later changes to it show up when rows are next
     * built.
     */
    private ArrayList<MyGoodsBean> mData;
    /**
     * Only statuses 2, 3 and 4 change the buttons; any other value leaves the layout's button
     * texts and colours.
     */
    private int status;

    public MyGoodsLvAdapter(Context ctx, ArrayList<MyGoodsBean> mData, int status) {
        super();
        this.mContext = ctx;
        this.mData = mData;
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
        // The position serves as the id, so ids are not stable across reordering.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call makes a new holder and inflates a fresh row from item_goods_ry2.
        ViewHolder holder = new ViewHolder();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_goods_ry2, parent, false);
        holder.noRead = (TextView) view.findViewById(R.id.no_read);
        holder.delete = (TextView) view.findViewById(R.id.delete);
        holder.layoutBack = (LinearLayout) view.findViewById(R.id.layout_back);
        holder.icon = (ImageView) view.findViewById(R.id.icon);
        holder.textview = (TextView) view.findViewById(R.id.tv1);
        holder.layoutFront = (LinearLayout) view.findViewById(R.id.layoutFront);
        holder.swipelayout = (SwipeLayout) view.findViewById(R.id.swipelayout);
        holder.iv_head = (ImageView) view.findViewById(R.id.iv_head);
        holder.tv_start = (TextView) view.findViewById(R.id.tv_start);
        holder.tv_end = (TextView) view.findViewById(R.id.tv_end);
        holder.tv_startTime = (TextView) view.findViewById(R.id.tv_startTime);
        holder.tv_endTime = (TextView) view.findViewById(R.id.tv_endTime);
        holder.tv1 = (TextView) view.findViewById(R.id.tv1);
        holder.tv2 = (TextView) view.findViewById(R.id.tv2);
        holder.tv3 = (TextView) view.findViewById(R.id.tv3);
        holder.tv4 = (TextView) view.findViewById(R.id.tv4);
        holder.tv5 = (TextView) view.findViewById(R.id.tv5);
        holder.tv_money = (TextView) view.findViewById(R.id.tv_money);
        holder.tv_applyCount = (TextView) view.findViewById(R.id.tv_applyCount);
        view.setTag(holder);
        // This branch requires a non-null order status, because equals is called on it directly.
        // "1" shows cancel consignment, "4" shows withdraw application, and any other value hides
        // the button. The red background is set in every case.
        if (status == 2) {
            holder.noRead.setText("承运\n信息");
            holder.noRead.setBackgroundColor(ContextCompat.getColor(mContext, R.color.orderButton));
            if (mData.get(position).getOrderStatus().equals("1")) {
                holder.delete.setText("取消\n托运");
                holder.delete.setVisibility(View.VISIBLE);
            } else if (mData.get(position).getOrderStatus().equals("4")) {
                holder.delete.setText("撤回\n申请");
                holder.delete.setVisibility(View.VISIBLE);
            } else {
                holder.delete.setVisibility(View.GONE);
            }
            holder.delete.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red2));
        } else if (status == 3 || status == 4) {
            holder.noRead.setText("承运\n信息");
            holder.noRead.setBackgroundColor(ContextCompat.getColor(mContext, R.color.orderButton));
            holder.delete.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_green));
            holder.delete.setText("路线\n追踪");
        }
        // The start label uses the same length rules as the car adapter, but the two names are
        // joined with no space, e.g. a 4-character code shows name(first 2) followed directly by
        // name(all 4).
        if (mData.get(position).getStartAreaCode().length()==2){
            holder.tv_start.setText(CityFromCodeGetName.get(mContext, mData.get(position).getStartAreaCode()));
        }else if (mData.get(position).getStartAreaCode().length()==4){
            holder.tv_start.setText(CityFromCodeGetName.get(mContext, mData.get(position).getStartAreaCode().substring(0,2))+
                    CityFromCodeGetName.get(mContext, mData.get(position).getStartAreaCode()));
        }else {
            holder.tv_start.setText(CityFromCodeGetName.get(mContext, mData.get(position).getStartAreaCode().substring(0,4))+
                    CityFromCodeGetName.get(mContext, mData.get(position).getStartAreaCode()));
        }
        // The end area uses the same rules as the start area.
        if (mData.get(position).getEndAreaCode().length()==2){
            holder.tv_end.setText(CityFromCodeGetName.get(mContext, mData.get(position).getEndAreaCode()));
        }else if (mData.get(position).getEndAreaCode().length()==4){
            holder.tv_end.setText(CityFromCodeGetName.get(mContext, mData.get(position).getEndAreaCode().substring(0,2))+
                    CityFromCodeGetName.get(mContext, mData.get(position).getEndAreaCode()));
        }else {
            holder.tv_end.setText(CityFromCodeGetName.get(mContext, mData.get(position).getEndAreaCode().substring(0,4))+
                    CityFromCodeGetName.get(mContext, mData.get(position).getEndAreaCode()));
        }

        //体积
        if (!mData.get(position).getCargoBulkMaxStr().equals("") && !mData.get(position).getCargoBulkMinStr().equals("")){
            // If both volume bounds are present, the view shows "|min-max方", and if both are empty
            // it is cleared. With only one present, the other is an empty string, so concatenation
            // shows the present one alone, e.g. min "5" and max "" give "|5方". Both getters must
            // return non-null, since equals is called on each.
            holder.tv3.setText("|" + mData.get(position).getCargoBulkMinStr() + "-" + mData.get(position).getCargoBulkMaxStr() + "方");
        }else if (mData.get(position).getCargoBulkMaxStr().equals("") && mData.get(position).getCargoBulkMinStr().equals("")){
            holder.tv3.setText("");
        }else {
            holder.tv3.setText("|" + mData.get(position).getCargoBulkMinStr()  + mData.get(position).getCargoBulkMaxStr() + "方");
        }

        //货重
        if (!mData.get(position).getCargoWeightMaxStr().equals("") && !mData.get(position).getCargoWeightMinStr().equals("")){
            // Weight follows the same three cases without a leading bar, e.g. min "2" and max "8"
            // give "2-8吨", while min "" and max "8" give "8吨".
            holder.tv2.setText( mData.get(position).getCargoWeightMinStr() + "-" + mData.get(position).getCargoWeightMaxStr() + "吨");
        }else if (mData.get(position).getCargoWeightMaxStr().equals("") && mData.get(position).getCargoWeightMinStr().equals("")){
            holder.tv2.setText("");
        }else {
            holder.tv2.setText( mData.get(position).getCargoWeightMinStr() + mData.get(position).getCargoWeightMaxStr() + "吨");
        }
        //品名
        if (isEmptyUtils.issEmpty(mData.get(position).getCargoTypeName())){
            // When issEmpty reports the cargo type name as empty, the view is cleared. Otherwise a
            // trailing "|" separates it from the weight.
            holder.tv1.setText("");
        }else {
            holder.tv1.setText(mData.get(position).getCargoTypeName() +"|");
        }
        //车型
        if (isEmptyUtils.issEmpty(mData.get(position).getCarModelNames())){
            // The truck model names get the same treatment, blank or followed by "|".
            holder.tv4.setText("");
        }else {
            holder.tv4.setText(mData.get(position).getCarModelNames() + "|");
        }
        //车长
        if (isEmptyUtils.issEmpty(mData.get(position).getCarLengthNames())) {
            // The truck length is blank when empty; otherwise the metre unit is appended.
            holder.tv5.setText("");
        }else{
            holder.tv5.setText(mData.get(position).getCarLengthNames()+"米");
        }
        // The freight string is shown exactly as the item supplies it.
        holder.tv_money.setText(mData.get(position).getCarriageStr());
        //装车时间
        if (isEmptyUtils.issEmpty(mData.get(position).getNeedTruckDateStr())){
            // An empty loading date hides the whole view rather than showing a bare label.
            // Otherwise the date follows its label.
            holder.tv_startTime.setVisibility(View.GONE);
        }else {
            holder.tv_startTime.setText("装车时间： " + mData.get(position).getNeedTruckDateStr());
        }
        //到货时间
        if (isEmptyUtils.issEmpty(mData.get(position).getNeedAogDateStr())){
            // The arrival date is hidden or labelled the same way as the loading date.
            holder.tv_endTime.setVisibility(View.GONE);
        }else {
            holder.tv_endTime.setText("到货时间：" + mData.get(position).getNeedAogDateStr());
        }
        Glide.with(mContext).load(Urls.fileHost + mData.get(position).getEnterprisePhoto()).into(holder.iv_head);
        // Listeners capture the bind-time position and read onItemClickListener at tap time, so a
        // null listener makes taps do nothing.
        holder.noRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onNoRead(position);
                }
            }
        });
        // onDelete fires whatever the button's label, leaving the listener to tell cancel,
        // withdraw and route tracking apart.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onDelete(position);
                }
            }
        });
        // A tap on the front layout reports onItemClick.
        holder.layoutFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        return view;
    }

    class ViewHolder {
        TextView noRead;
        TextView delete;
        LinearLayout layoutBack;
        LinearLayout layoutFront;
        SwipeLayout swipelayout;
        ImageView icon;
        TextView textview;
        TextView tv_start;
        TextView tv_end;
        TextView tv_startTime;
        TextView tv_endTime;
        TextView tv_money;
        ImageView iv_head;
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        TextView tv5;
        TextView tv_applyCount;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * getView calls onItemClick, onNoRead and onDelete, each with the row position.
     */
    public interface OnItemClickListener {

        void onItemClick(int position);

        void onClose(SwipeLayout view);

        void onStartClose(SwipeLayout view);

        void onOpen(SwipeLayout view);

        void onStartOpen(SwipeLayout view);

        void onSwiping(SwipeLayout view);

        void onNoRead(int position);

        void onDelete(int position);

        void onlocation(int position);

        void onpLacedTop(int position);
    }
}
