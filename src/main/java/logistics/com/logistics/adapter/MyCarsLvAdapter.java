/*
 * Binds each car listing in a list to a swipe-row layout for a ListView. The status given at
 * construction picks the labels and colours of the two back-row buttons. Each item supplies the
 * company name, release time, route, truck details and contact. Area codes become place names
 * through CityFromCodeGetName, and the company photo loads with Glide from Urls.fileHost. Taps on
 * the two buttons and on the front layout are passed, with the row position, to an optional
 * OnItemClickListener set through setOnItemClickListener.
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
import logistics.com.logistics.bean.MyCarsBean;
import logistics.com.logistics.tools.CityFromCodeGetName;
import logistics.com.logistics.tools.Urls;
import logistics.com.logistics.view.SwipeLayout;

public class MyCarsLvAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The caller's list is stored by reference, not copied, so getCount and getView read whatever
     * it holds at the moment they run.
     */
    private ArrayList<MyCarsBean> mData;
    /**
     * Fixed for the adapter's life. getView handles the values 1, 2, 3 and 4; any other value
     * leaves the layout's own button texts and colours.
     */
    private int status;

    public MyCarsLvAdapter(Context ctx, ArrayList<MyCarsBean> mData, int status) {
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
        // The row index doubles as the id, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every call builds a new holder and inflates a fresh row from item_cars_ry, so no view
        // state carries over between rows.
        ViewHolder holder = new ViewHolder();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_cars_ry, parent, false);
        holder.noRead = (TextView) view.findViewById(R.id.no_read);
        holder.delete = (TextView) view.findViewById(R.id.delete);
        holder.layoutBack = (LinearLayout) view.findViewById(R.id.layout_back);
        holder.icon = (ImageView) view.findViewById(R.id.icon);
        holder.textview = (TextView) view.findViewById(R.id.tv1);
        holder.layoutFront = (LinearLayout) view.findViewById(R.id.layoutFront);
        holder.swipelayout = (SwipeLayout) view.findViewById(R.id.swipelayout);
        holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
        holder.tv_date = (TextView) view.findViewById(R.id.tv_date);
        holder.iv_head = (ImageView) view.findViewById(R.id.iv_head);
        holder.tv_start = (TextView) view.findViewById(R.id.tv_start);
        holder.tv_end = (TextView) view.findViewById(R.id.tv_end);
        holder.tv1 = (TextView) view.findViewById(R.id.tv1); //货车类型
        holder.tv2 = (TextView) view.findViewById(R.id.tv2);
        holder.tv3 = (TextView) view.findViewById(R.id.tv3);
        holder.tv4 = (TextView) view.findViewById(R.id.tv4);
        holder.tv5 = (TextView) view.findViewById(R.id.tv5);
        holder.tv_applyCount = (TextView) view.findViewById(R.id.tv_applyCount);
        // The holder is attached as the row's tag so code holding the view can reach its children.
        view.setTag(holder);
        // Status 2 labels the left button as consignment info. The red right button, labelled
        // cancel consignment, appears only when the order status equals "4"; a null order status
        // is treated like any other value and hides it.
        if (status == 2) {
            holder.noRead.setText("托运\n信息");
            holder.noRead.setBackgroundColor(ContextCompat.getColor(mContext, R.color.orderButton));
            if (mData.get(position).getOrderStatus() != null && mData.get(position).getOrderStatus().equals("4")) {
                holder.delete.setVisibility(View.VISIBLE);
                holder.delete.setText("取消\n托运");
                holder.delete.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red2));
            } else {
                holder.delete.setVisibility(View.GONE);
            }
        } else if (status == 3 || status == 4) {
            holder.noRead.setText("托运\n信息");
            holder.noRead.setBackgroundColor(ContextCompat.getColor(mContext, R.color.orderButton));
            holder.delete.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_green));
            holder.delete.setText("路线\n追踪");
        } else if (status == 1) {
            holder.noRead.setText("修改");
            holder.noRead.setBackgroundColor(ContextCompat.getColor(mContext, R.color.orderButton));
            holder.delete.setText("取消");
            holder.delete.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red2));
            if (mData.get(position).getApplyCount()>0){
                holder.tv_applyCount.setText(mData.get(position).getApplyCount()+"条货源申请");
            }
        }
        holder.tv_name.setText(mData.get(position).getEnterpriseName());
        holder.tv_date.setText(mData.get(position).getReleaseTime());
        // The photo path is appended to Urls.fileHost, and Glide loads the result into the head
        // image.
        Glide.with(mContext).load(Urls.fileHost+mData.get(position).getEnterprisePhoto()).into(holder.iv_head);
        // The start label depends on the code length. Two characters give one looked-up name. Four
        // characters give the name of the first 2 plus the full code's name, joined by a space.
        // Any other length takes its first 4 characters as the parent, e.g. a 6-character code
        // shows name(first 4) + " " + name(all 6).
        if (mData.get(position).getStartAreaCode().length()==2){
            holder.tv_start.setText(CityFromCodeGetName.get(mContext, mData.get(position).getStartAreaCode()));
        }else if (mData.get(position).getStartAreaCode().length()==4){
            holder.tv_start.setText(CityFromCodeGetName.get(mContext, mData.get(position).getStartAreaCode().substring(0,2))+" "+
                    CityFromCodeGetName.get(mContext, mData.get(position).getStartAreaCode()));
        }else {
            holder.tv_start.setText(CityFromCodeGetName.get(mContext, mData.get(position).getStartAreaCode().substring(0,4))+" "+
                    CityFromCodeGetName.get(mContext, mData.get(position).getStartAreaCode()));
        }
        // The end area follows the same length rules as the start area.
        if (mData.get(position).getEndAreaCode().length()==2){
            holder.tv_end.setText(CityFromCodeGetName.get(mContext, mData.get(position).getEndAreaCode()));
        }else if (mData.get(position).getEndAreaCode().length()==4){
            holder.tv_end.setText(CityFromCodeGetName.get(mContext, mData.get(position).getEndAreaCode().substring(0,2))+" "+
                    CityFromCodeGetName.get(mContext, mData.get(position).getEndAreaCode()));
        }else {
            holder.tv_end.setText(CityFromCodeGetName.get(mContext, mData.get(position).getEndAreaCode().substring(0,4))+" "+
                    CityFromCodeGetName.get(mContext, mData.get(position).getEndAreaCode()));
        }
        // The truck fields are spread across three views with " | " separators, so together they
        // read as model | length | weight | bulk.
        holder.tv1.setText( mData.get(position).getCarModelName() + " | " + mData.get(position).getCarLengthName() + " | ");
        holder.tv2.setText( mData.get(position).getCarMaxWeightStr() + " | ");
        holder.tv3.setText(mData.get(position).getCarMaxBulkStr());

        holder.tv4.setText(mData.get(position).getContactName());
        holder.tv5.setText(mData.get(position).getContactPhone());
        // Each listener captures the position at bind time and reads onItemClickListener only when
        // tapped. A listener set after rows are built still receives taps, and taps do nothing
        // while the listener is null.
        holder.noRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onNoRead(position);
                }
            }
        });
        // The right button reports onDelete whatever its label says, so the listener must tell
        // cancel apart from route tracking.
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
    /**
     * Holds the child views looked up in getView; the holder is stored as the row's tag.
     */
    class ViewHolder {
        TextView noRead;
        TextView delete;
        LinearLayout layoutBack;
        LinearLayout layoutFront;
        SwipeLayout swipelayout;
        ImageView icon;
        TextView textview;
        TextView tv_name;
        TextView tv_date;
        TextView tv_start;
        TextView tv_end;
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

        void onLocation(int position);

        void onpLacedTop(int position);
    }
}
