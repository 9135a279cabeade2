package cn.mimenix.android.lib_common.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * Reads the message out of the server's error body.
 */
public class ParsingUtil {
    /**
     * @param errorBody the body of a non-200 response, e.g. {"code":0,"message":"密码错误！"}
     * @return its message, or the body itself when it holds none
     */
    public static String parsingErrorMessage(String errorBody) {
        try {
            JsonElement message = new JsonParser().parse(errorBody).getAsJsonObject().get("message");
            // A JSON null message counts as none.
            if (message != null && !message.isJsonNull()) {
                return message.getAsString();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return errorBody;
    }
}
