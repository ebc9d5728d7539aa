/*
 * Joins the parts of an incoming SMS, finds the first run of four to six digits and passes it to
 * the listener set through setOnReceiveSMSListener. Nothing is delivered for another action,
 * missing extras or PDUs, a body without such digits, or no listener.
 */
package com.dortetra.steelpipe.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 收到短信时取出其中的验证码（4到6位数字）交给监听者
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {

    private static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";

    /**
     * The lookarounds forbid digits on either side, so a longer number never matches in part. For
     * example, in "ref 12345678 code 4821" only 4821 matches.
     */
    private static final Pattern CODE_PATTERN = Pattern.compile("(?<!\\d)(\\d{4,6})(?!\\d)");

    private OnReceiveSMSListener mOnReceiveSMSListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SMS_RECEIVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        Object[] pdus = (Object[]) bundle.get("pdus");
        if (pdus == null) {
            return;
        }
        // The format extra names the PDU encoding and is passed on so that createFromPdu decodes
        // the PDU correctly.
        String format = bundle.getString("format");
        StringBuilder body = new StringBuilder();
        // A long message arrives as several PDUs. Their bodies are appended in order, so a code
        // split across parts is still found.
        for (Object pdu : pdus) {
            SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu, format);
            if (message != null && message.getMessageBody() != null) {
                body.append(message.getMessageBody());
            }
        }
        String code = getCode(body.toString());
        if (code != null && mOnReceiveSMSListener != null) {
            mOnReceiveSMSListener.onReceived(code);
        }
    }

    /**
     * 短信内容里的验证码，没有时返回 null
     */
    private static String getCode(String body) {
        Matcher matcher = CODE_PATTERN.matcher(body);
        return matcher.find() ? matcher.group(1) : null;
    }

    public void setOnReceiveSMSListener(OnReceiveSMSListener listener) {
        mOnReceiveSMSListener = listener;
    }

    public interface OnReceiveSMSListener {
        void onReceived(String message);
    }
}
