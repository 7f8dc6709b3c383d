/*
 * Binds a caller-owned list of MyGoodsBean records to swipeable rows inflated from item_goods_ry2.
 * Each row shows route, cargo, vehicle, price and date text, and loads the enterprise photo with
 * Glide. On every bind, the top, read, delete and front-row views are wired to an optional
 * OnItemClickListener and report the row's position. The adapter reads the list by reference each
 * time, so the caller's later edits appear once the adapter is notified.
 */
package logistics.com.logistics.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import logistics.com.logistics.R;
import logistics.com.logistics.bean.MyGoodsBean;
import logistics.com.logistics.tools.Urls;
import logistics.com.logistics.view.SwipeLayout;

public class MyGoodsRecycler2Adapter extends RecyclerView.Adapter<MyGoodsRecycler2Adapter.ViewHolder> {
    /**
     * The caller's list is held by reference and read by getItemCount and every bind, so it must
     * not be null.
     */
    private ArrayList<MyGoodsBean> mData;
    private Context mContext;
    /**
     * This listener is optional; while it is null, every button and row tap is ignored.
     */
    private OnItemClickListener onItemClickListener;



    /**
     * The click handlers read this field when a tap happens, not when the row is bound, so rows
     * already on screen pick up a listener set or replaced later.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The four int methods report taps on a row's top, read, delete and front views by position;
     * the SwipeLayout methods report a row's swipe state.
     */
    public interface OnItemClickListener {
        void onpLacedTop(int position);

        void onNoRead(int position);

        void onDelete(int position);

        void onItemClick(int position);

        void onOpen(SwipeLayout swipeRevealLayout);

        void onClose(SwipeLayout swipeRevealLayout);

        void onStartOpen(SwipeLayout swipeRevealLayout);

        void onStartClose(SwipeLayout swipeRevealLayout);

        void onSwiping(SwipeLayout layout);
    }
    public MyGoodsRecycler2Adapter(Context mContext, ArrayList<MyGoodsBean> mData){
        this.mContext = mContext;
        this.mData = mData;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row view to the
        // parent itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_goods_ry2,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The start and end lines join the city and area names with two spaces; a null name
        // appears as the text null through Java string concatenation.
        holder.tv_start.setText(mData.get(position).getStartCityName()+"  "+mData.get(position).getStartAreaName());
        holder.tv_end.setText(mData.get(position).getEndCityName()+"  "+mData.get(position).getEndAreaName());
        holder.tv1.setText(mData.get(position).getCargoTypeName());
        holder.tv2.setText(mData.get(position).getCargoWeightStr());
        holder.tv3.setText(mData.get(position).getCargoBulkStr());
        holder.tv4.setText(mData.get(position).getCarModelNames());
        holder.tv5.setText(mData.get(position).getCarLengthNames());
        holder.tv_money.setText(mData.get(position).getCarriageStr());
        // The loading and arrival dates get fixed label prefixes in front of the preformatted date
        // strings from the bean.
        holder.tv_startTime.setText("装车时间： "+mData.get(position).getNeedTruckDateStr());
        holder.tv_endTime.setText("到货时间："+mData.get(position).getNeedAogDateStr());
        // The photo field is appended to Urls.fileHost to form the image address; Glide loads it
        // asynchronously into the head image, tied to mContext's lifecycle.
        Glide.with(mContext).load(Urls.fileHost+mData.get(position).getEnterprisePhoto()).into(holder.iv_head);

        // The touch listener returns false, so the front layout's own click handling still runs
        // and the click listener set below fires.
        holder.layoutFront.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Each handler keeps the position passed to this bind, so the callback receives the index
        // the row had when it was last bound.
        holder.placedTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onpLacedTop(position);
                }
            }
        });
        holder.noRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onNoRead(position);
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onDelete(position);
                }
            }
        });
        holder.layoutFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the live size of the shared list.
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView noRead;
        LinearLayout layoutBack;
        TextView placedTop;
        TextView delete;
        TextView textview;
        ImageView icon;
        LinearLayout layoutFront;
        SwipeLayout swipelayout;
        ImageView iv_head; // 头像
        TextView tv_start; // 起点
        TextView tv_end; // 终点
        TextView tv_startTime; // 装车时间
        TextView tv_endTime; // 到货时间
        TextView tv1; // 货物对象
        TextView tv2; // 重量
        TextView tv3; // 体积
        TextView tv4; // 车型
        TextView tv5; // 车长
        TextView tv_money; // 运价


        /**
         * Looks up each child once per inflated row so that binds can skip findViewById; textview
         * and tv1 both resolve R.id.tv1 and refer to the same TextView.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            noRead = (TextView) itemView.findViewById(R.id.no_read);
            placedTop = (TextView) itemView.findViewById(R.id.placed_top);
            layoutFront = (LinearLayout) itemView.findViewById(R.id.layout_front);
            delete = (TextView) itemView.findViewById(R.id.delete);
            layoutBack = (LinearLayout) itemView.findViewById(R.id.layout_back);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            textview = (TextView) itemView.findViewById(R.id.tv1);
            swipelayout = (SwipeLayout) itemView.findViewById(R.id.swipelayout);
            iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            tv_start = (TextView) itemView.findViewById(R.id.tv_start);
            tv_end = (TextView) itemView.findViewById(R.id.tv_end);
            tv_startTime = (TextView) itemView.findViewById(R.id.tv_startTime);
            tv_endTime = (TextView) itemView.findViewById(R.id.tv_endTime);
            tv1 = (TextView) itemView.findViewById(R.id.tv1);
            tv2 = (TextView) itemView.findViewById(R.id.tv2);
            tv3 = (TextView) itemView.findViewById(R.id.tv3);
            tv4 = (TextView) itemView.findViewById(R.id.tv4);
            tv5 = (TextView) itemView.findViewById(R.id.tv5);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
        }
    }
}
