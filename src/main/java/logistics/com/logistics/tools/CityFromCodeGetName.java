/*
 * Looks up a region name by code in a JSON document stored in the "local" SharedPreferences under
 * "areaCode.json". It returns "" when isEmptyUtils.issEmpty reports the stored string empty or
 * when the lookup throws. The preferences and the parsed JSON are cached in static fields on first
 * use, so later changes to the stored string are not seen.
 */
package logistics.com.logistics.tools;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class CityFromCodeGetName {
    private static SharedPreferences sharedPreferences;
    private static String name;
    private static org.json.JSONObject jsonObject;
    public static String get(Context context,String code){
        if(sharedPreferences==null){
            sharedPreferences = context.getSharedPreferences("local", Context.MODE_PRIVATE);
        }
        try {
            if(isEmptyUtils.issEmpty(sharedPreferences.getString("areaCode.json",null))){
                return "";
            }
            if(jsonObject==null){
                jsonObject = new JSONObject(sharedPreferences.getString("areaCode.json",null));
            }
            JSONObject objs = jsonObject.getJSONObject("objs");
            // org.json's getString throws JSONException for a missing code, and the catch turns
            // that into "".
            if(objs.getString(code)==null){
                name = "";
            }else {
                name = objs.getString(code);
            }
        } catch (JSONException e) {
            name = "";
            e.printStackTrace();
        }
        return name;
    }
}
