/*
 * A BaseAdapter that fills one commend_item row per Recommendbean and reuses rows through a
 * ViewHolder stored in each view's tag. getView builds the display text: weight and volume ranges
 * from min/max strings, start and end place names from area codes via CityFromCodeGetName, and
 * optional cargo and vehicle labels with separators. It also fills the match percentage, price and
 * dates, and loads the enterprise photo with Glide. Rows alternate background colours by index.
 * The list is held by reference and read on every call.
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
import logistics.com.logistics.bean.Recommendbean;
import logistics.com.logistics.tools.CityFromCodeGetName;
import logistics.com.logistics.tools.Urls;
import logistics.com.logistics.tools.isEmptyUtils;

public class RecommendApdater extends BaseAdapter {
    private ArrayList<Recommendbean> mData;
    private Context mContext;

    public RecommendApdater (Context mContext, ArrayList<Recommendbean> mData){
        this.mContext = mContext;
        this.mData = mData;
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
        // The id is just the position, so it carries no link to the record and shifts when the
        // list changes.
        return i;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder vh = null;
        // A null convertView means a new row: it is inflated, each child is found once, and the
        // children are cached in the tag. A recycled view returns its cached holder instead.
        if (view == null){
            vh = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.commend_item,viewGroup,false);
            // tv_name and tv1 both look up R.id.tv1, so they refer to the same view.
            vh.tv_name = (TextView) view.findViewById(R.id.tv1);
            vh.iv_head = (ImageView) view.findViewById(R.id.iv_head);
            vh.tv_start = (TextView) view.findViewById(R.id.tv_start);
            vh.tv_end = (TextView) view.findViewById(R.id.tv_end);
            vh.tv_startTime = (TextView) view.findViewById(R.id.tv_startTime);
            vh.tv_endTime = (TextView) view.findViewById(R.id.tv_endTime);
            vh.tv1 = (TextView) view.findViewById(R.id.tv1);
            vh.tv2 = (TextView) view.findViewById(R.id.tv2);
            vh.tv3 = (TextView) view.findViewById(R.id.tv3);
            vh.tv4 = (TextView) view.findViewById(R.id.tv4);
            vh.tv5 = (TextView) view.findViewById(R.id.tv5);
            vh.tv6 = (TextView) view.findViewById(R.id.tv6);
            vh.Ll_Main_View = (LinearLayout) view.findViewById(R.id.Ll_Main_View);
            vh.tv_money = (TextView) view.findViewById(R.id.tv_money);
            view.setTag(vh);
        }else {
            vh = (ViewHolder) view.getTag();
        }
        // Appends a percent sign and a label to the degree sum; for example, 85 becomes 85%
        // followed by two spaces and the label.
        vh.tv6.setText(mData.get(i).getDegreeSum()+"%  匹配度");
        // Volume has three cases. Both bounds set gives min-max plus the unit, both empty gives an
        // empty string, and one set shows that value alone because the empty one adds nothing. For
        // example, min 3 and max empty show |3 plus the unit; the leading bar separates this field
        // from the weight text.
        if (!mData.get(i).getCargoBulkMaxStr().equals("") && !mData.get(i).getCargoBulkMinStr().equals("")){
            vh.tv3.setText("|"+mData.get(i).getCargoBulkMinStr()+"-"+mData.get(i).getCargoBulkMaxStr()+"方");
        }else if (mData.get(i).getCargoBulkMaxStr().equals("") && mData.get(i).getCargoBulkMinStr().equals("")){
            vh.tv3.setText("");
        }else {
            vh.tv3.setText("|"+mData.get(i).getCargoBulkMinStr()+mData.get(i).getCargoBulkMaxStr()+"方");
        }
        // Weight follows the same three cases without the leading bar; for example, min 10 and max
        // 20 show 10-20 plus the unit.
        if (!mData.get(i).getCargoWeightMaxStr().equals("") && !mData.get(i).getCargoWeightMinStr().equals("")){
            vh.tv2.setText(mData.get(i).getCargoWeightMinStr()+"-"+mData.get(i).getCargoWeightMaxStr()+"吨");
        }else if (mData.get(i).getCargoWeightMaxStr().equals("") && mData.get(i).getCargoWeightMinStr().equals("")){
            vh.tv2.setText("");
        }else {
            vh.tv2.setText(mData.get(i).getCargoWeightMinStr()+mData.get(i).getCargoWeightMaxStr()+"吨");
        }
        // Even positions get back_color and odd ones color_white, giving striped rows. The colour
        // is set on every call because a recycled view keeps the previous row's background.
        if (i%2 == 0){
            // Up to API 22 the colour is read with Resources.getColor(int); higher levels use
            // ContextCompat.getColor.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1){
                vh.Ll_Main_View.setBackgroundColor(mContext.getResources().getColor(R.color.back_color));
            }else {
                vh.Ll_Main_View.setBackgroundColor(ContextCompat.getColor(mContext, R.color.back_color));
            }
        }else {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1){
                vh.Ll_Main_View.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
            }else {
                vh.Ll_Main_View.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_white));
            }
        }

        // The start name depends on code length. A two-character code maps directly, and a
        // four-character code is prefixed with the name of its first two characters. Longer codes
        // are prefixed with the name of their first four characters, so a six-character code
        // abcdef shows the name of abcd followed by the name of abcdef.
        if (mData.get(i).getStartAreaCode().length() == 2){
            vh.tv_start.setText(CityFromCodeGetName.get(mContext,mData.get(i).getStartAreaCode()));
        }else if (mData.get(i).getStartAreaCode().length() == 4){
            vh.tv_start.setText(CityFromCodeGetName.get(mContext,mData.get(i).getStartAreaCode().substring(0,2))+CityFromCodeGetName.get(mContext,mData.get(i).getStartAreaCode()));
        }else {
            vh.tv_start.setText(CityFromCodeGetName.get(mContext,mData.get(i).getStartAreaCode().substring(0,4))+CityFromCodeGetName.get(mContext,mData.get(i).getStartAreaCode()));
        }
        // The end code follows the same length rules as the start code.
        if (mData.get(i).getEndAreaCode().length() == 2){
            vh.tv_end.setText(CityFromCodeGetName.get(mContext,mData.get(i).getEndAreaCode()));
        }else if (mData.get(i).getEndAreaCode().length() == 4){
            vh.tv_end.setText(CityFromCodeGetName.get(mContext,mData.get(i).getEndAreaCode().substring(0,2))+CityFromCodeGetName.get(mContext,mData.get(i).getEndAreaCode()));
        }else {
            vh.tv_end.setText(CityFromCodeGetName.get(mContext,mData.get(i).getEndAreaCode().substring(0,4))+CityFromCodeGetName.get(mContext,mData.get(i).getEndAreaCode()));
        }
        // Each optional label is blanked when empty. Otherwise cargo type and vehicle model get a
        // trailing bar, and vehicle length gets a metre unit, so the fields read as one line.
        if (isEmptyUtils.issEmpty(mData.get(i).getCargoTypeName())){
            vh.tv1.setText("");
        }else {
            vh.tv1.setText(mData.get(i).getCargoTypeName()+"|");
        }
        if (isEmptyUtils.issEmpty(mData.get(i).getCarModelNames())){
            vh.tv4.setText("");
        }else {
            vh.tv4.setText(mData.get(i).getCarModelNames()+"|");
        }
        if (isEmptyUtils.issEmpty(mData.get(i).getCarLengthNames())){
            vh.tv5.setText("");
        }else {
            vh.tv5.setText(mData.get(i).getCarLengthNames()+"米");
        }
        vh.tv_money.setText(mData.get(i).getCarriageStr());
        vh.tv_startTime.setText("装车时间： "+mData.get(i).getNeedTruckDateStr());
        // The second date line shows the release time with no label, unlike the loading time above
        // it.
        vh.tv_endTime.setText(mData.get(i).getReleaseTime());
        // The relative photo path is appended to Urls.fileHost and loaded asynchronously by Glide
        // into the head image.
        Glide.with(mContext).load(Urls.fileHost+mData.get(i).getEnterprisePhoto()).into(vh.iv_head);
        return view;
    }

    /**
     * Holds one row's child views so that recycled rows skip findViewById; getView stores it with
     * setTag and reads it back with getTag.
     */
    class ViewHolder{
        TextView tv_name;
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
        TextView tv6; // 匹配度
        TextView tv_money; // 运价
        LinearLayout Ll_Main_View;
    }
}
