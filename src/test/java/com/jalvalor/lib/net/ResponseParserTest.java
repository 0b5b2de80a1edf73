/*
 * Feeds JSON envelopes straight to ResponseParser's handlers, with no network. Status 1 counts as
 * success, whether the number or the string. The payload reaches buildModel as text. Failures are
 * thrown as AsyncHttpError subtypes that carry the server's text and status.
 */
package com.jalvalor.lib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.jalvalor.lib.net.error.AsyncHttpError;
import com.jalvalor.lib.net.error.AuthFailureError;
import com.jalvalor.lib.net.error.ParseError;
import com.jalvalor.lib.net.error.ResponseError;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/**
 * The response envelope every API call goes through.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResponseParserTest {

    /**
     * Returns the error buildResult throws. If nothing is thrown the test fails; fail throws, so
     * the return null is never reached.
     */
    private static AsyncHttpError failure(HttpClient.ResultBuilder builder, String json) throws Exception {
        try {
            builder.buildResult(new JSONObject(json));
        } catch (AsyncHttpError e) {
            return e;
        }
        fail("no error for " + json);
        return null;
    }

    @Test
    public void successCarriesMsgAndData() throws Exception {
        // The status here is the string "1", and it still counts as success.
        ResponseResult ok = new ResponseParser.SuccessHandler().buildResult(new JSONObject("{\"status\":\"1\",\"msg\":\"关注成功\"}"));
        assertTrue(ok.isSuccess());
        assertEquals("关注成功", ok.getTag());
        // The anonymous handler receives the data object serialised back to text, as the next
        // assertion shows.
        ResponseResult data = new ResponseParser.StringModelHandler() {
            @Override
            protected Map<String, Object> buildModel(String data) {
                return java.util.Collections.<String, Object>singletonMap("data", data);
            }
        }.buildResult(new JSONObject("{\"status\":1,\"msg\":\"\",\"data\":{\"a\":1}}"));
        assertEquals("{\"a\":1}", data.getParam("data"));
    }

    @Test
    public void failuresGiveTheServersTextAndKind() throws Exception {
        ResponseParser.SuccessHandler h = new ResponseParser.SuccessHandler();
        // auth_status alone decides, whatever status says
        AsyncHttpError auth = failure(h, "{\"auth_status\":0,\"status\":1,\"error\":\"token过期\"}");
        assertTrue(auth instanceof AuthFailureError);
        assertEquals("token过期", auth.getMessage());
        // The error's status is the auth_status value "0", not the envelope's status 1.
        assertEquals("0", auth.getStatus());
        // error text: a non-empty string data, else message | msg | err_code_des, else error
        assertEquals("余额不足", failure(h, "{\"status\":0,\"data\":\"余额不足\",\"msg\":\"x\"}").getMessage());
        assertEquals("验证码错误", failure(h, "{\"status\":0,\"data\":\"\",\"msg\":\"验证码错误\",\"error\":\"e\"}").getMessage());
        // A status given as the string "-1" is a failure too, and err_code_des supplies the text.
        assertEquals("签名错误", failure(h, "{\"status\":\"-1\",\"err_code_des\":\"签名错误\"}").getMessage());
        AsyncHttpError plain = failure(h, "{\"status\":2,\"error\":\"未知\"}");
        // A failing status without auth_status gives a plain ResponseError, with the status kept
        // as the text "2".
        assertTrue(plain instanceof ResponseError);
        assertEquals("未知", plain.getMessage());
        assertEquals("2", plain.getStatus());
        // a payload that is missing where a model is expected
        assertTrue(failure(new ResponseParser.BeanHandler<Object>(), "{\"status\":1}") instanceof ParseError);
    }
}
