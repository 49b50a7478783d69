/*
 * Base OkHttp callback that unwraps a JSON reply made of code, data and msg into a typed result.
 * The constructor reads T from the subclass's generic superclass. onResponse passes data to
 * onSuccess when code is 200, converting it with Gson unless T is String. Any other code, parse
 * failure or network error goes to the abstract onError(Exception).
 */
package com.garrario.shengyin.net;

import android.util.Log;

import com.garrario.shengyin.plugins.okhttp.callback.StringCallback;
import com.garrario.shengyin.utils.GsonUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CommonCallBack<T> extends StringCallback {

    private static final  String TAG = "CommonCallBack";

    Type mType;
    String mTypeClassName ="";

    public CommonCallBack() {
        // Needs a subclass with a concrete type argument, such as new CommonCallBack<Version>()
        // {}; a raw subclass fails with a RuntimeException.
        Type superClass = getClass().getGenericSuperclass();
        if (superClass instanceof Class) { // 未指定泛型参数
            throw new RuntimeException("Miss Type Params");
        }
        Type type = ((ParameterizedType) superClass).getActualTypeArguments()[0];
        mType = type;
        String typeName = mType.toString();
        // For T String, toString gives 'class java.lang.String', whose second word matches; a
        // parameterized type such as java.util.List<java.lang.String> has no space and is
        // converted with Gson.
        String[] split = typeName.split(" ");
        if (split.length > 1 && split[1].equals(String.class.getName())) mTypeClassName="String";
    }

    /**
     * 校验返回请求
     */
    @Override
    public boolean validateResponse(Response response, int id) {
        Log.e(TAG,"validateReponsekeyi");
        return true;// true 校验成功 false 失败
    }

    /**
     * 网络请求错误方法返回
     */
    @Override
    public void onError(Call call, Exception e, int id) {
        e.printStackTrace();
        onError(e);
    }

    /**
     * 请求返回Json数据，解析获取返回数据。
     */
    @Override
    public void onResponse(String response, int id) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            int resultCode = jsonObject.getInt("code");

            Log.e(TAG, "resultCode:"+resultCode);

            if (resultCode == 200) {
                //成功
                String dataStr = jsonObject.getString("data");

                Log.e(TAG, "data:"+dataStr);

                if (mTypeClassName.equals("String")) {
                    onSuccess((T)dataStr);
                } else {
                    onSuccess(GsonUtil.getGson().<T>fromJson(dataStr, mType));
                }
            } else {
                // If msg is absent, getString throws, and the catch below reports that
                // JSONException instead.
                onError(new RuntimeException(jsonObject.getString("msg")));
            }

        } catch (JSONException e) {
            Log.e(TAG,"到这儿了报错");
            e.printStackTrace();
            onError(e);
        }
    }


    /**
     * 请求返回的业务逻辑错误返回
     */
    public abstract void onError(Exception e);

    /**
     * 请求成功返回业务成功时调用
     */
    public abstract void onSuccess(T t);

}
