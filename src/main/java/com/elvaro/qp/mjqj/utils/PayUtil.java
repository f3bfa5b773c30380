/*
 * Turns a game-side payment JSON into the request shapes YmnSdk expects and dispatches it by the
 * selectedZhifu field. "zhifu" and "weixin" send a JSON string through callFunction; any other
 * value, including a missing one, sends a Map through YmnSdk.pay. Both converters rename the same
 * input keys to snake_case, and missing keys become empty strings. product_count and server_id are
 * fixed at "1".
 */
package com.elvaro.qp.mjqj.utils;

import android.util.Log;

import com.renvanex.ymnsdk.YmnSdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayUtil {
    public static JSONObject Transfer2CallFunction(JSONObject data) throws JSONException
    {
        JSONObject o = new JSONObject();
        // The current time in milliseconds is appended, so repeated payments for one orderId get
        // distinct ids, e.g. "A12" at time 123 gives "A12123"; Transfer2Pay keeps orderId
        // unchanged.
        o.put("order_id", data.optString("orderId") + System.currentTimeMillis());
        o.put("product_id", data.optString("productId"));
        o.put("product_name", data.optString("productName"));
        o.put("product_price", data.optString("price"));
        o.put("product_count", "1");
        o.put("role_id", data.optString("uid"));
        o.put("role_name", data.optString("nickname"));
        o.put("role_grade", data.optString("lv"));
        o.put("role_balance", data.optString("balance"));
        o.put("server_id", "1");
        o.put("notify_url", data.optString("notifyUrl"));
        o.put("ext", data.optString("zhifuType"));
        return o;
    }

    public static Map Transfer2Pay(JSONObject data)
    {
        Map o = new HashMap();
        o.put("order_id", data.optString("orderId"));
        o.put("product_id", data.optString("productId"));
        o.put("product_name", data.optString("productName"));
        o.put("product_price", data.optString("price"));
        o.put("product_count", "1");
        o.put("role_id", data.optString("uid"));
        o.put("role_name", data.optString("nickname"));
        o.put("role_grade", data.optString("lv"));
        o.put("role_balance", data.optString("balance"));
        o.put("server_id", "1");
        // Only the Map form carries server_name.
        o.put("server_name", data.optString("serverName"));
        o.put("notify_url", data.optString("notifyUrl"));
        o.put("ext", data.optString("zhifuType"));
        return o;
    }

    public static void Pay(JSONObject obj) {
        Log.i("invoke charge func:",obj.toString());
        String zhifuType = obj.optString("selectedZhifu");
        Log.i("invoke charge func:",zhifuType);
        try {
            if (zhifuType.equals("zhifu")){//支付宝支付
                Log.i("invoke charge func:","alipay_pay");
                YmnSdk.callFunction("alipay_pay", Transfer2CallFunction(obj).toString());
            }else if (zhifuType.equals("weixin")){//微信支付
                Log.i("invoke charge func:","weixin_pay");
                YmnSdk.callFunction("weixin_pay", Transfer2CallFunction(obj).toString());
            }else{//默认支付
                Log.i("invoke charge func:","YmnSdk.pay");
                YmnSdk.pay(Transfer2Pay(obj));
            }
        }catch (Exception e){
            // Any exception from building the request or from the SDK calls is logged and not
            // rethrown, so Pay returns normally either way.
            Log.i("PayUtil exception:",e.toString());
        }
    }
}
