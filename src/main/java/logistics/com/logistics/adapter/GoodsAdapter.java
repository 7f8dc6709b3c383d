/*
 * Binds GoodsBean cargo listings to ListView rows. Each row shows the enterprise name and photo,
 * start and end areas from area codes, cargo type, weight and volume ranges, vehicle models and
 * lengths, freight price, loading date and release time. Each text field is built from optional
 * bean strings: separators and unit suffixes are added only when a value exists, and the field is
 * cleared otherwise. Every branch sets its view, so recycled rows never keep text from a previous
 * item. Rows are inflated once, and their children are cached in a ViewHolder stored as the view
 * tag.
 */
package logistics.com.logistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import logistics.com.logistics.R;
import logistics.com.logistics.bean.GoodsBean;
import logistics.com.logistics.tools.CityFromCodeGetName;
import logistics.com.logistics.tools.Urls;
import logistics.com.logistics.tools.isEmptyUtils;

public class GoodsAdapter extends BaseAdapter {

    private ArrayList<GoodsBean> mData;
    private Context mContext;

    public GoodsAdapter(Context mContext, ArrayList<GoodsBean> data) {
        this.mContext = mContext;
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder = null;
        // Children are looked up only when a row is first inflated; recycled rows take their
        // holder from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_goods_lv, viewGroup, false);
            holder.tv_name = view.findViewById(R.id.tv_name);
            holder.iv_head = view.findViewById(R.id.iv_head);
            holder.tv_start = view.findViewById(R.id.tv_start);
            holder.tv_end = view.findViewById(R.id.tv_end);
            holder.tv_startTime = view.findViewById(R.id.tv_startTime);
            holder.tv_endTime = view.findViewById(R.id.tv_endTime);
            holder.tv1 = view.findViewById(R.id.tv1);
            holder.tv2 = view.findViewById(R.id.tv2);
            holder.tv3 = view.findViewById(R.id.tv3);
            holder.tv4 = view.findViewById(R.id.tv4);
            holder.tv5 = view.findViewById(R.id.tv5);
            holder.tv6 = view.findViewById(R.id.tv6);
            holder.tv_money = view.findViewById(R.id.tv_money);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Only positionType 2 shows a label in tv6; other types clear it.
        if (mData.get(i).getPositionType() == 2){
            holder.tv6.setText("司机端定位");
        }else {
            holder.tv6.setText("");
        }
        // When both volume bounds are empty, tv3 is cleared. When one is empty, a leading bar and
        // whichever bound is present are shown with the unit, so min "2" and max "" gives "|2方".
        // When both are present, min 2 and max 5 give "|2-5方".
        if (mData.get(i).getCargoBulkMaxStr().equals("") || mData.get(i).getCargoBulkMinStr().equals("")) {
            if (mData.get(i).getCargoBulkMaxStr().equals("") && mData.get(i).getCargoBulkMinStr().equals("")) {
                holder.tv3.setText("");
            } else {
                holder.tv3.setText("|" + mData.get(i).getCargoBulkMinStr() + mData.get(i).getCargoBulkMaxStr() + "方");
            }
        } else {
            holder.tv3.setText("|" + mData.get(i).getCargoBulkMinStr() + "-" + mData.get(i).getCargoBulkMaxStr() + "方");
        }

        // Weight follows the same rule as volume but without the leading bar, so min "3" and max
        // "8" gives "3-8吨".
        if (mData.get(i).getCargoWeightMaxStr().equals("") || mData.get(i).getCargoWeightMinStr().equals("")) {
            if (mData.get(i).getCargoWeightMaxStr().equals("") && mData.get(i).getCargoWeightMinStr().equals("")) {
                holder.tv2.setText("");
            }else {
                holder.tv2.setText(mData.get(i).getCargoWeightMinStr()+mData.get(i).getCargoWeightMaxStr() + "吨");
            }
        } else {
            holder.tv2.setText(mData.get(i).getCargoWeightMinStr()+"-" + mData.get(i).getCargoWeightMaxStr() + "吨");
        }
        // The bar appended here, and after the vehicle models, separates this value from the next
        // field in the row.
        if (isEmptyUtils.issEmpty(mData.get(i).getCargoTypeName())) {
            holder.tv1.setText("");
        } else {
            holder.tv1.setText(mData.get(i).getCargoTypeName()+"|");
        }
        if (isEmptyUtils.issEmpty(mData.get(i).getCarModelNames())) {
            holder.tv4.setText("");
        } else {
            holder.tv4.setText(mData.get(i).getCarModelNames()+"|");
        }
        if (isEmptyUtils.issEmpty(mData.get(i).getCarLengthNames())) {
            holder.tv5.setText("");
        } else {
            holder.tv5.setText(mData.get(i).getCarLengthNames() + "米");
        }
        // A code of length 2 shows its own name. A code of length 4 joins the name of its first
        // two characters with its own name. Longer codes join the name of the first four
        // characters with the full code's name, with no space between, so ABCDEF shows
        // name(ABCD)+name(ABCDEF).
        if (mData.get(i).getStartAreaCode().length() == 2) {
            holder.tv_start.setText(CityFromCodeGetName.get(mContext, mData.get(i).getStartAreaCode()));
        } else if (mData.get(i).getStartAreaCode().length() == 4) {
            holder.tv_start.setText(CityFromCodeGetName.get(mContext,mData.get(i).getStartAreaCode().substring(0,2))+CityFromCodeGetName.get(mContext, mData.get(i).getStartAreaCode()));
        } else {
            holder.tv_start.setText(CityFromCodeGetName.get(mContext,mData.get(i).getStartAreaCode().substring(0,4))+CityFromCodeGetName.get(mContext, mData.get(i).getStartAreaCode()));
        }

        // Uses the same three-way rule as the start area, applied to the end-area code.
        if (mData.get(i).getEndAreaCode().length() == 2 ) {
            holder.tv_end.setText(CityFromCodeGetName.get(mContext, mData.get(i).getEndAreaCode()));
        } else if (mData.get(i).getEndAreaCode().length() == 4) {
            holder.tv_end.setText(CityFromCodeGetName.get(mContext,mData.get(i).getEndAreaCode().substring(0,2)) +CityFromCodeGetName.get(mContext, mData.get(i).getEndAreaCode()));
        } else {
            holder.tv_end.setText(CityFromCodeGetName.get(mContext,mData.get(i).getEndAreaCode().substring(0,4))+ CityFromCodeGetName.get(mContext, mData.get(i).getEndAreaCode()));
        }
        holder.tv_money.setText(mData.get(i).getCarriageStr());
        holder.tv_endTime.setText(mData.get(i).getReleaseTime());
        // An empty loading date clears the label instead of showing the prefix with nothing after
        // it.
        if (mData.get(i).getNeedTruckDateStr().equals("")){
            holder.tv_startTime.setText("");
        }else {
            holder.tv_startTime.setText("装车时间： "+mData.get(i).getNeedTruckDateStr());
        }
        holder.tv_name.setText(mData.get(i).getEnterpriseName());

        // The photo path is appended to Urls.fileHost before Glide loads it into the head image.
        Glide.with(mContext).load(Urls.fileHost+mData.get(i).getEnterprisePhoto()).into(holder.iv_head);

        return view;
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_startTime;
        TextView tv_endTime;
        ImageView iv_head;
        TextView tv_start;
        TextView tv_end;
        TextView tv1;
        TextView tv_money;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        TextView tv5;
        TextView tv6;
    }
}
