/*
 * Shows MyGoodsBean names in swipeable rows inflated from item_goods_ry and tries to keep only one
 * row swiped open. Each bind attaches a SwipeLayout listener. When a row starts opening, the
 * listener closes the row held in preLayout, and it stores the new row there once that row is
 * fully open. Swipe events and taps on the top, read, delete and front views are passed to an
 * optional OnItemClickListener, with taps reporting the row position. getPreLayout exposes the
 * last row that finished opening.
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

import java.util.ArrayList;

import logistics.com.logistics.R;
import logistics.com.logistics.bean.MyGoodsBean;
import logistics.com.logistics.view.SwipeLayout;

public class MyGoodsRecyclerAdapter extends RecyclerView.Adapter<MyGoodsRecyclerAdapter.ViewHolder> {
    private ArrayList<MyGoodsBean> mData;
    private Context mContext;
    /**
     * This listener is optional; a null listener means swipe events and taps are handled locally
     * only, and preLayout tracking still runs.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Shared by every row's swipe listener. It is set only in onOpen and is not cleared on close,
     * so it can still point at a row that has since closed or been rebound to another item.
     */
    private SwipeLayout preLayout;

    /**
     * Returns null until some row has fully opened.
     */
    public SwipeLayout getPreLayout() {
        return preLayout;
    }

    public MyGoodsRecyclerAdapter(Context mContext, ArrayList<MyGoodsBean> mData){
        this.mContext = mContext;
        this.mData = mData;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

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

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_goods_ry,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tv1.setText(mData.get(position).getName());
        // Every row's listener closes over the same adapter fields, so rows coordinate only
        // through preLayout.
        holder.swipelayout.setOnSwipeChangeListener(new SwipeLayout.OnSwipeChangeListener() {
            @Override
            public void onOpen(SwipeLayout layout) { // 已经打开了
                // preLayout is set here rather than in onStartOpen, so it changes only after an
                // open completes.
                preLayout = layout;
                if (onItemClickListener != null) {
                    onItemClickListener.onOpen(layout);
                }
            }

            @Override
            public void onClose(SwipeLayout layout) { // 已经关闭了
                if (onItemClickListener != null) {
                    onItemClickListener.onClose(layout);
                }
            }

            @Override
            public void onSwiping(SwipeLayout layout) { // 正在滑动
                if (onItemClickListener != null) {
                    onItemClickListener.onSwiping(layout);
                }
            }

            @Override
            public void onStartOpen(SwipeLayout layout) { // 开始打开，先关闭上一个
                // Closing the stored row before notifying keeps a single row open. For example,
                // row 2 is open and row 5 starts opening: row 2 is closed now, and row 5 becomes
                // preLayout when its onOpen fires.
                if (preLayout != null) {
                    preLayout.close();
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onStartOpen(layout);
                }
            }

            @Override
            public void onStartClose(SwipeLayout layout) { // 开始关闭
                if (onItemClickListener != null) {
                    onItemClickListener.onStartClose(layout);
                }
            }
        });

        // Returning false leaves the touch to the front layout, so the click listener below
        // receives clicks.
        holder.layoutFront.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Taps report the position passed to this bind, not a value looked up at tap time.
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
        TextView tv1;


        /**
         * tv1 and textview both resolve R.id.tv1, so they refer to the same TextView.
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
            tv1 = (TextView) itemView.findViewById(R.id.tv1);
        }
    }
}
