package library.cdpdata.com.cdplibrary.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 接口返回的通用结构: the message and the data of one answer of the data API. GsonUtils reads an
 * answer into BaseModel of the data's class.
 */
public class BaseModel<T> {

    /**
     * 返回信息
     */
    @SerializedName("message")
    public String msg;

    /**
     * 返回数据
     */
    @SerializedName("data")
    public T data;
}
