/*
 * Binds a list of MyGoodsBean records to rows built from item_apply_list, and picks one of two row
 * formats from the status passed to the constructor. getView fills the row from the bean at the
 * given position. It then runs a shared step for route text and contact details that applies to
 * every status. Last, it wires click handlers on the row's buttons and front layout. Each handler
 * passes the row's position to the one OnItemClickListener held by the adapter, which is read at
 * click time, so it can be set before or after rows are drawn.
 */
package logistics.com.logistics.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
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

public class ReportListLvAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Backing list, indexed directly by getCount, getItem and getView, so positions must stay
     * within its current size.
     */
    private ArrayList<MyGoodsBean> mData;
    /**
     * Row format selector: 2 shows cargo volume and weight with the city row visible; any other
     * value shows the car description, release time and message-source styling.
     */
    private int status;


    public ReportListLvAdapter(Context context, ArrayList<MyGoodsBean> mData, int status) {
        this.mContext = context;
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
        // Position doubles as the id, so an id follows the slot rather than the record if the list
        // is reordered.
        return position;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row and looks up every child view, storing the holder as the
        // row's tag; the incoming convertView is replaced by the new row.
        ViewHolder holder = new ViewHolder();
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_apply_list, parent, false);
        holder.placedTop = (TextView) convertView.findViewById(R.id.placed_top);
        holder.noRead = (TextView) convertView.findViewById(R.id.no_read);
        holder.delete = (TextView) convertView.findViewById(R.id.delete);
        holder.layoutBack = (LinearLayout) convertView.findViewById(R.id.layout_back);
        holder.icon = (ImageView) convertView.findViewById(R.id.icon);
        holder.textview = (TextView) convertView.findViewById(R.id.tv_1);
        holder.layoutFront = (LinearLayout) convertView.findViewById(R.id.layout_front);
        holder.swipelayout = (SwipeLayout) convertView.findViewById(R.id.swipelayout);
        holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
        holder.tv_start = (TextView) convertView.findViewById(R.id.tv_start);
        holder.tv_end = (TextView) convertView.findViewById(R.id.tv_end);
        holder.tv_startTime = (TextView) convertView.findViewById(R.id.tv_startTime);
        holder.tv_endTime = (TextView) convertView.findViewById(R.id.tv_endTime);
        holder.tv1 = (TextView) convertView.findViewById(R.id.tv_1);
        holder.tv2 = (TextView) convertView.findViewById(R.id.tv_2);
        holder.tv3 = (TextView) convertView.findViewById(R.id.tv_3);
        holder.tv4 = (TextView) convertView.findViewById(R.id.tv_4);
        holder.tv5 = (TextView) convertView.findViewById(R.id.tv_5);
        holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
        holder.tv_money_two = (TextView) convertView.findViewById(R.id.tv_money_two);
        holder.tv_positionType = (TextView) convertView.findViewById(R.id.tv_positionType);
        holder.tv_ApplyName = (TextView) convertView.findViewById(R.id.tv_ApplyName);
        holder.Ll_city = (LinearLayout) convertView.findViewById(R.id.Ll_city);
        holder.Ll_model = (LinearLayout) convertView.findViewById(R.id.Ll_model);
        // tv1 and textview both point to the tv_1 view, and tv2 and tv_2 both point to the tv_2
        // view, so anything set through either name lands on the same widget.
        holder.tv_2 = (TextView) convertView.findViewById(R.id.tv_2);
        holder.callphone = (ImageView) convertView.findViewById(R.id.callphone);
        holder.mLL_car = (LinearLayout) convertView.findViewById(R.id.LL_car);
        holder.tv = (TextView) convertView.findViewById(R.id.tv);
        convertView.setTag(holder);

        // equals is called on the getters' results, so every string field read in this branch must
        // be non-null or getView throws.
        if (status == 2) {
            // Volume text: with both bounds it is "|min-max方", e.g. min "5" and max "10" give
            // "|5-10方"; with one bound it has no dash, e.g. "|5方"; with neither it is empty.
            if (mData.get(position).getCargoBulkMaxStr().equals("") || mData.get(position).getCargoBulkMinStr().equals("")) {
                if (mData.get(position).getCargoBulkMaxStr().equals("") && mData.get(position).getCargoBulkMinStr().equals("")) {
                    holder.tv3.setText("");
                } else {
                    holder.tv3.setText("|" + mData.get(position).getCargoBulkMinStr() + mData.get(position).getCargoBulkMaxStr() + "方");
                }
            } else {
                holder.tv3.setText("|" + mData.get(position).getCargoBulkMinStr() + "-" + mData.get(position).getCargoBulkMaxStr() + "方");
            }
            // Weight follows the same rule without the leading bar, e.g. min "2" and max "8" give
            // "2-8吨", and min "2" alone gives "2吨".
            if (mData.get(position).getCargoWeightMaxStr().equals("") || mData.get(position).getCargoWeightMinStr().equals("")) {
                if (mData.get(position).getCargoWeightMaxStr().equals("") && mData.get(position).getCargoWeightMinStr().equals("")) {
                    holder.tv2.setText("");
                } else {
                    holder.tv2.setText(mData.get(position).getCargoWeightMinStr() + mData.get(position).getCargoWeightMaxStr() + "吨");
                }
            } else {
                holder.tv2.setText(mData.get(position).getCargoWeightMinStr() + "-" + mData.get(position).getCargoWeightMaxStr() + "吨");

            }
            holder.mLL_car.setVisibility(View.GONE);
            holder.Ll_city.setVisibility(View.VISIBLE);

            Glide.with(mContext).load(Urls.fileHost + mData.get(position).getEnterprisePhoto()).into(holder.iv_head);
            // A code of length 2 shows one name; length 4 adds the name of its first two
            // characters in front; any other length adds the name of its first four characters in
            // front, so lengths 0, 1 and 3 make substring throw.
            if (mData.get(position).getStartAreaCode().length() == 2) {
                holder.tv_start.setText(CityFromCodeGetName.get(mContext, mData.get(position).getStartAreaCode()));
            } else if (mData.get(position).getStartAreaCode().length() == 4) {
                holder.tv_start.setText(CityFromCodeGetName.get(mContext, mData.get(position).getStartAreaCode().substring(0, 2)) + CityFromCodeGetName.get(mContext, mData.get(position).getStartAreaCode()));
            } else {
                holder.tv_start.setText(CityFromCodeGetName.get(mContext, mData.get(position).getStartAreaCode().substring(0, 4)) + CityFromCodeGetName.get(mContext, mData.get(position).getStartAreaCode()));

            }
            if (mData.get(position).getEndAreaCode().length() == 2) {
                holder.tv_end.setText(CityFromCodeGetName.get(mContext, mData.get(position).getEndAreaCode()));
            } else if (mData.get(position).getEndAreaCode().length() == 4) {
                holder.tv_end.setText(CityFromCodeGetName.get(mContext, mData.get(position).getEndAreaCode().substring(0, 2)) + CityFromCodeGetName.get(mContext, mData.get(position).getEndAreaCode()));
            } else {
                holder.tv_end.setText(CityFromCodeGetName.get(mContext, mData.get(position).getEndAreaCode().substring(0, 4)) + CityFromCodeGetName.get(mContext, mData.get(position).getEndAreaCode()));

            }

            // In this format tv_money and tv_money_two both show the carriage string unchanged.
            holder.tv_money.setText(mData.get(position).getCarriageStr());
            holder.tv1.setText(mData.get(position).getCargoTypeName());
            holder.tv.setVisibility(View.GONE);
            holder.tv_money_two.setText(mData.get(position).getCarriageStr());
            holder.tv_startTime.setText(mData.get(position).getReleaseName());
        } else {
            // Both buttons are made visible here; the status 2 branch leaves them at their layout
            // defaults.
            holder.callphone.setVisibility(View.VISIBLE);
            holder.tv_2.setVisibility(View.VISIBLE);
            //"msgSource": 1,1是企业2是司机
            if (mData.get(position).getMsgSource().equals("1")) {
                holder.layoutFront.setBackgroundColor(ContextCompat.getColor(mContext, R.color.back_color));
                holder.tv_startTime.setText(mData.get(position).getEnterpriseName());
                Glide.with(mContext).load(Urls.fileHost + mData.get(position).getEnterprisePhoto()).into(holder.iv_head);
                holder.tv.setText("企业");
                holder.tv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colo_car));
            } else {
                holder.layoutFront.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_white));
                holder.tv_startTime.setText(mData.get(position).getReleaseName());
                Glide.with(mContext).load(Urls.fileHost + mData.get(position).getDriverPhotoPath()).into(holder.iv_head);
            }
            // Optional parts start empty and get a leading bar only when present, so a missing car
            // length or volume adds no stray separator; the weight part is always preceded by a
            // bar.
            String carMaxBulkStr = "";
            String carLengthName = "";
            if (!mData.get(position).getCarMaxBulkStr().equals("")) {
                carMaxBulkStr = "|" + mData.get(position).getCarMaxBulkStr();
            }
            if (!mData.get(position).getCarLengthName().equals("")) {
                carLengthName = "|" + mData.get(position).getCarLengthName();
            }
            holder.tv_money.setVisibility(View.GONE);
            holder.Ll_model.setVisibility(View.GONE);

            holder.tv1.setText(mData.get(position).getCargoTypeName());
            String carMaxWeightStr;
            if (isEmptyUtils.issEmpty(mData.get(position).getCarMaxWeightStr())) {
                carMaxWeightStr = mData.get(position).getCarMaxWeightStr();
            } else {
                carMaxWeightStr = mData.get(position).getCarMaxWeightStr();
            }
            // E.g. model "A", length "", weight "3" and volume "5" give "A|3|5".
            holder.tv4.setText(mData.get(position).getCarModelName() + carLengthName + "|" + carMaxWeightStr + carMaxBulkStr);
            holder.tv_endTime.setText(mData.get(position).getReleaseTime());
            // Shows the raw carriage value with a currency prefix, while the status 2 format shows
            // getCarriageStr unchanged.
            holder.tv_money_two.setText("¥ " + mData.get(position).getCarriage());
        }

        // Runs for every status after the branch above, so this is the route text tv_start and
        // tv_end end up showing. Codes of length 2 or 4 show their own name; longer codes show the
        // name of their first four characters, two spaces, then the full code's name, e.g. a
        // six-character code c gives name(first four of c) + "  " + name(c). Lengths 0, 1 and 3
        // make substring throw.
        if (mData.get(position).getStartAreaCode().length() == 2) {
            holder.tv_start.setText(CityFromCodeGetName.get(mContext, mData.get(position).getStartAreaCode()));
        } else if (mData.get(position).getStartAreaCode().length() == 4) {
            holder.tv_start.setText(CityFromCodeGetName.get(mContext, mData.get(position).getStartAreaCode()));
        } else {
            holder.tv_start.setText(CityFromCodeGetName.get(mContext, mData.get(position).getStartAreaCode().substring(0, 4)) + "  " + CityFromCodeGetName.get(mContext, mData.get(position).getStartAreaCode()));
        }
        if (mData.get(position).getEndAreaCode().length() == 2) {
            holder.tv_end.setText(CityFromCodeGetName.get(mContext, mData.get(position).getEndAreaCode()));
        } else if (mData.get(position).getEndAreaCode().length() == 4) {
            holder.tv_end.setText(CityFromCodeGetName.get(mContext, mData.get(position).getEndAreaCode()));
        } else {
            holder.tv_end.setText(CityFromCodeGetName.get(mContext, mData.get(position).getEndAreaCode().substring(0, 4)) + "  " + CityFromCodeGetName.get(mContext, mData.get(position).getEndAreaCode()));
        }

        // Contact name and phone joined by two spaces.
        holder.tv_ApplyName.setText(mData.get(position).getContactName() + "  " + mData.get(position).getContactPhone());

        // The phone button reports onpLacedTop just like placedTop, and tv_2 reports onNoRead just
        // like noRead, so the listener gets the same call from either view of each pair.
        holder.callphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is checked for null when the click happens, so rows work before one
                // is set; the position reported is the final one captured when this row was bound.
                if (onItemClickListener != null) {
                    onItemClickListener.onpLacedTop(position);
                }
            }
        });
        holder.tv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onNoRead(position);
                }
            }
        });

        holder.placedTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onpLacedTop(position);
                }
            }
        });

        holder.noRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onNoRead(position);
                }
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onDelete(position);
                }
            }
        });
        // Tapping the row's front layout reports onItemClick with the bound position.
        holder.layoutFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        return convertView;
    }


    /**
     * One receiver for all row callbacks; handlers read this field when clicked, so replacing it
     * also affects rows already on screen.
     */
    private OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The four position methods are called by the click handlers in getView with the tapped row's
     * list position; the remaining methods receive a SwipeLayout instead of a position.
     */
    public interface OnItemClickListener {

        void onDelete(int position);

        void onNoRead(int position);

        void onItemClick(int position);

        void onpLacedTop(int position);

        public void onStartOpen(SwipeLayout swipeLayout);

        public void onOpen(SwipeLayout swipeLayout);

        public void onStartClose(SwipeLayout swipeLayout);

        public void onClose(SwipeLayout swipeLayout);

        public void onSwiping(SwipeLayout swipeLayout);
    }

    /**
     * Holds the row's child views found in getView and is kept as the row view's tag.
     */
    class ViewHolder {
        TextView placedTop;
        TextView noRead;
        TextView delete;
        LinearLayout layoutBack;
        ImageView icon;
        TextView textview;
        LinearLayout layoutFront;
        SwipeLayout swipelayout;
        TextView tv_positionType, tv_ApplyName;
        ImageView iv_head, callphone;
        TextView tv_start, tv_startTime, tv_endTime, tv_end;
        TextView tv_money;

        TextView tv_money_two;
        LinearLayout Ll_city;
        LinearLayout Ll_model;
        LinearLayout mLL_car;
        TextView tv1, tv2, tv3, tv4, tv5, tv, tv_2;
    }
}
