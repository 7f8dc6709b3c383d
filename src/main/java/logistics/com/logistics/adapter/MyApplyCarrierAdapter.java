/*
 * Shows goods entries as swipeable rows. A front layout holds route, cargo, vehicle, money, load
 * and arrival times and the enterprise photo, and a back layout holds placedTop, noRead and delete
 * actions. The status passed at construction decides which actions are visible and how they are
 * labelled, the same for every row. Taps on the three actions and on the front layout go, with the
 * row position, to an optional OnItemClickListener set through setOnItemClickListener.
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
import logistics.com.logistics.tools.Urls;
import logistics.com.logistics.view.SwipeLayout;

public class MyApplyCarrierAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<MyGoodsBean> mData;
    /**
     * 2 hides placedTop and relabels the noRead button; 3 or 4 hide placedTop and noRead and
     * relabel delete.
     */
    private int status;//状态值

    public MyApplyCarrierAdapter(Context mContext, ArrayList<MyGoodsBean> mData, int status) {
        this.mContext = mContext;
        this.mData = mData;
        this.status = status;
    }

    /**
     * Holds the row's child views; it is rebuilt on each getView call.
     */
    class ViewHolder {
        ImageView iv_head, icon;
        TextView tv_start, tv_end, tv_startTime, tv_endTime, tv1, tv2, tv3, tv4, tv5, tv_money,
                delete, noRead, placedTop, textview;
        LinearLayout layoutBack, layoutFront;
        SwipeLayout swipelayout;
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
        // A fresh row is inflated on every call and convertView is overwritten. Status-based
        // hiding and relabelling therefore always start from the layout defaults and never need
        // undoing.
        final ViewHolder viewHolder = new ViewHolder();
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_apply_list, parent, false);
        viewHolder.placedTop = (TextView) convertView.findViewById(R.id.placed_top);
        viewHolder.noRead = (TextView) convertView.findViewById(R.id.no_read);
        viewHolder.delete = (TextView) convertView.findViewById(R.id.delete);
        viewHolder.layoutBack = (LinearLayout) convertView.findViewById(R.id.layout_back);
        viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
        viewHolder.textview = (TextView) convertView.findViewById(R.id.tv1);
        viewHolder.layoutFront = (LinearLayout) convertView.findViewById(R.id.layout_front);
        viewHolder.swipelayout = (SwipeLayout) convertView.findViewById(R.id.swipelayout);
        viewHolder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
        viewHolder.tv_start = (TextView) convertView.findViewById(R.id.tv_start);
        viewHolder.tv_end = (TextView) convertView.findViewById(R.id.tv_end);
        viewHolder.tv_startTime = (TextView) convertView.findViewById(R.id.tv_startTime);
        viewHolder.tv_endTime = (TextView) convertView.findViewById(R.id.tv_endTime);
        viewHolder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
        viewHolder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
        viewHolder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
        viewHolder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
        viewHolder.tv5 = (TextView) convertView.findViewById(R.id.tv5);
        viewHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);

        convertView.setTag(viewHolder);
        // Status 2 turns noRead into a green button labelled 取消发车 (cancel departure). Status 3 or
        // 4 turn delete into a blue button labelled 路线追踪 (route tracking). Any other status keeps
        // the layout's own buttons and texts.
        if (status == 2) {
            viewHolder.placedTop.setVisibility(View.GONE);
            viewHolder.noRead.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_green));
            viewHolder.noRead.setText("取消发车");
        }
        else if (status == 3 || status == 4) {
            viewHolder.placedTop.setVisibility(View.GONE);
            viewHolder.noRead.setVisibility(View.GONE);
            viewHolder.delete.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_blue_gradient2));
            viewHolder.delete.setText("路线追踪");
        }
        // Each line joins the city and area names with two spaces; a null name prints as "null"
        // through string concatenation.
        viewHolder.tv_start.setText(mData.get(position).getStartCityName() + "  " + mData.get(position).getStartAreaName());
        viewHolder.tv_end.setText(mData.get(position).getEndCityName() + "  " + mData.get(position).getEndAreaName());
        viewHolder.tv1.setText(mData.get(position).getCargoTypeName());
        viewHolder.tv2.setText(mData.get(position).getCargoWeightStr());
        viewHolder.tv3.setText(mData.get(position).getCargoBulkStr());
        viewHolder.tv4.setText(mData.get(position).getCarModelNames());
        viewHolder.tv5.setText(mData.get(position).getCarLengthNames());
        viewHolder.tv_money.setText(mData.get(position).getCarriageStr());
        // The fixed prefixes label load time and arrival time; the bean supplies the date strings
        // ready to display.
        viewHolder.tv_startTime.setText("装车时间： " + mData.get(position).getNeedTruckDateStr());
        viewHolder.tv_endTime.setText("到货时间：" + mData.get(position).getNeedAogDateStr());
        Glide.with(mContext).load(Urls.fileHost + mData.get(position).getEnterprisePhoto()).into(viewHolder.iv_head);
        // Each listener captures the final position of this bind. Because views are built fresh
        // for each call, the captured position matches the item this view shows.
        viewHolder.placedTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, not at bind time, so it may be set or replaced
                // after rows are drawn. Taps are ignored while it is null.
                if (onItemClickListener != null)
                    onItemClickListener.onpLacedTop(position);
            }
        });
        viewHolder.noRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onNoRead(position);
            }
        });
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onDelete(position);
            }
        });
        viewHolder.layoutFront.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(position);
            }
        });
        return convertView;
    }

    /**
     * Receiver for row actions; it stays null until setOnItemClickListener is called.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    //监听器
    public interface OnItemClickListener {
        /**
         * Receives the row position when placedTop is tapped.
         */
        void onpLacedTop(int position);

        /**
         * Receives the row position when noRead is tapped, whatever its current label.
         */
        void onNoRead(int position);

        /**
         * Receives the row position when delete is tapped, whatever its current label.
         */
        void onDelete(int position);

        /**
         * Receives the row position when the front layout is tapped, rather than an action button.
         */
        void onItemClick(int position);

        /**
         * The swipe callbacks receive the SwipeLayout itself rather than a row position.
         */
        void onOpen(SwipeLayout swipelayout);

        void onStartOpen(SwipeLayout swipelayout);

        void onStartClose(SwipeLayout swipelayout);

        void onClose(SwipeLayout swipelayout);

        void onSwiping(SwipeLayout swipelayout);
    }
}
