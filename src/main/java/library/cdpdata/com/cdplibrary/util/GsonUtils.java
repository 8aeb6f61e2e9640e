package library.cdpdata.com.cdplibrary.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import library.cdpdata.com.cdplibrary.bean.BaseModel;

/**
 * Gson 解析
 */
public class GsonUtils {

    private static final GsonUtils ourInstance = new GsonUtils();

    private final Gson mGson = new Gson();

    public static GsonUtils getInstance() {
        return ourInstance;
    }

    private GsonUtils() {
    }

    /**
     * Reads an answer as BaseModel whose data is of class clazz. Text that is not JSON of that
     * shape throws JsonSyntaxException; null or empty text gives null.
     */
    public <T> BaseModel<T> fromJson(String json, Class<T> clazz) {
        Type type = TypeToken.getParameterized(BaseModel.class, clazz).getType();
        return mGson.fromJson(json, type);
    }
}
