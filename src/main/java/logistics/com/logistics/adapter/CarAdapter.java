/*
 * Lists the user's own cars as rows of item_user_cars. Each row shows the driver's photo and name,
 * car model, length and weight, plate number and a finished-order count. getView inflates a fresh
 * row on every call and ignores convertView, so nothing from an earlier row carries over. The
 * status icon and the four action buttons tv_1 to tv_4 are shown or hidden according to the car's
 * isSelfAdd, isRegister and verifyStatus strings. Row and button taps go, with the row position,
 * to the single OnItemClickListener set through setOnItemClickListener; while none is set, taps do
 * nothing.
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
import logistics.com.logistics.bean.UserCarsBean;
import logistics.com.logistics.tools.Urls;
import logistics.com.logistics.view.SwipeLayout;

public class CarAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<UserCarsBean> mData;

    public CarAdapter(Context context, ArrayList<UserCarsBean> data) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The row is always newly inflated, so any visibility not set below keeps the value the
        // layout defines.
        ViewHolder holder = new ViewHolder();
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_user_cars, parent, false);
        holder.layoutBack = convertView.findViewById(R.id.layout_back);
        holder.icon = convertView.findViewById(R.id.icon);
        holder.textview = convertView.findViewById(R.id.tv1);
        holder.layoutFront = convertView.findViewById(R.id.layout_front);
        holder.swipelayout = convertView.findViewById(R.id.swipelayout);
        holder.tv_name = convertView.findViewById(R.id.tv_name);
        holder.tv_date = convertView.findViewById(R.id.tv_date);
        holder.iv_head = convertView.findViewById(R.id.iv_head);
        holder.tv_start = convertView.findViewById(R.id.tv_start);
        holder.tv_end = convertView.findViewById(R.id.tv_end);
        holder.tv1 = convertView.findViewById(R.id.tv1);
        holder.tv2 = convertView.findViewById(R.id.tv2);
        holder.tv3 = convertView.findViewById(R.id.tv3);
        holder.tv4 = convertView.findViewById(R.id.tv4);
        holder.tv5 = convertView.findViewById(R.id.tv5);
        holder.tv_Carnum = convertView.findViewById(R.id.tv_Carnum);

        holder.tv_1 = convertView.findViewById(R.id.tv_1);
        holder.tv_2 = convertView.findViewById(R.id.tv_2);
        holder.tv_3 = convertView.findViewById(R.id.tv_3);
        holder.tv_4 = convertView.findViewById(R.id.tv_4);

        holder.Tv_overOderNum = convertView.findViewById(R.id.Tv_overOderNum);

        holder.co_status = convertView.findViewById(R.id.co_status);

        convertView.setTag(holder);


        // The photo URL is Urls.fileHost followed by the driver's photo path.
        Glide.with(mContext).load(Urls.fileHost + mData.get(position).getDriverPhotoPath()).into(holder.iv_head);
        holder.tv_name.setText(mData.get(position).getDriverName());
        holder.tv1.setText(mData.get(position).getCarModelName());
        holder.tv2.setText(mData.get(position).getCarLengthName());
        holder.tv3.setText(mData.get(position).getCarMaxWeightStr());
        // tv4 gets the car model name too, the same value as tv1.
        holder.tv4.setText(mData.get(position).getCarModelName());
        holder.tv_Carnum.setText("车牌号:" + mData.get(position).getCarNum());
        // Builds "已完成" + count + "笔运单", so a finishSum of 5 gives "已完成5笔运单".
        holder.Tv_overOderNum.setText("已完成" + mData.get(position).getFinishSum() + "笔运单");


        // Only the front layout reports onItemClick. The listener is checked when the tap happens,
        // so it may be set after the rows are bound.
        holder.layoutFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        // Self-added cars show tv_2 and tv_4, and show tv_1 only while isRegister is "0". tv_3 is
        // not touched in this branch.
        if (mData.get(position).getIsSelfAdd().equals("1")) {
            holder.tv_2.setVisibility(View.VISIBLE);
            holder.tv_4.setVisibility(View.VISIBLE);
            holder.co_status.setImageResource(R.mipmap.carloading);
            if (mData.get(position).getIsRegister().equals("0")) {
                holder.tv_1.setVisibility(View.VISIBLE);
            } else {
                holder.tv_1.setVisibility(View.GONE);
            }

        } else {
            // Other cars always hide tv_1. verifyStatus "1" or "2" hides tv_3, and "3" shows it;
            // all three show tv_4 and the same carloading icon. A status outside "1" to "3" leaves
            // tv_3, tv_4 and the icon as the layout defines them, and tv_2 is never set here.
            holder.tv_1.setVisibility(View.GONE);
            if (mData.get(position).getVerifyStatus().equals("1")) {
                holder.tv_3.setVisibility(View.GONE);
                holder.tv_4.setVisibility(View.VISIBLE);
                holder.co_status.setImageResource(R.mipmap.carloading);
            } else if (mData.get(position).getVerifyStatus().equals("2")) {
                holder.tv_3.setVisibility(View.GONE);
                holder.tv_4.setVisibility(View.VISIBLE);
                holder.co_status.setImageResource(R.mipmap.carloading);
            } else if (mData.get(position).getVerifyStatus().equals("3")) {
                holder.tv_3.setVisibility(View.VISIBLE);
                holder.tv_4.setVisibility(View.VISIBLE);
                holder.co_status.setImageResource(R.mipmap.carloading);
            }


        }


        // Each button passes the bound position to its own callback: tv_1 to onSmsInvite, tv_2 to
        // onEdit, tv_3 to onInviteDriver, tv_4 to onDeleteCar.
        holder.tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onSmsInvite(position);
                }
            }
        });

        holder.tv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onEdit(position);
                }
            }
        });
        holder.tv_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onInviteDriver(position);
                }
            }
        });
        holder.tv_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onDeleteCar(position);
                }
            }
        });


        return convertView;
    }

    /**
     * Holds the looked-up child views of one row; it is set as the tag but not read back, since
     * every row is inflated anew.
     */
    class ViewHolder {
        LinearLayout layoutBack;
        LinearLayout layoutFront;
        ImageView icon;
        TextView textview;
        TextView tv_name;
        TextView tv_date;
        ImageView iv_head;
        TextView tv_start;
        TextView tv_end;
        TextView tv_money;
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        TextView tv5;
        TextView tv_1;
        TextView tv_2;
        TextView tv_3;
        TextView tv_4;

        ImageView co_status;

        TextView tv_Carnum;
        TextView Tv_overOderNum;

        SwipeLayout swipelayout;
    }

    /**
     * Null until setOnItemClickListener is called; every click handler reads it when the tap
     * happens.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Replaces any earlier listener for all rows, including rows already bound; passing null turns
     * off every row and button callback.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Only onItemClick and the four button callbacks are called from this adapter; the swipe,
     * delete, read and top callbacks must still be implemented by every listener.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onStartOpen(SwipeLayout swipeLayout);

        void onOpen(SwipeLayout swipeLayout);

        void onSwiping(SwipeLayout swipeLayout);

        void onStartClose(SwipeLayout swipeLayout);

        void onClose(SwipeLayout swipeLayout);

        void onDelete(int position);

        void onNoRead(int position);

        void onpLacedTop(int position);

        void onSmsInvite(int position);

        void onEdit(int position);

        void onInviteDriver(int position);

        void onDeleteCar(int position);
    }
}
