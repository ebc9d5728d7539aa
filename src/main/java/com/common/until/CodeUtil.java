/*
 * Generates image captchas. createBitmap picks 4 random characters and keeps them as the current
 * code. It then draws them in dark random colours on a 200x80 white bitmap and adds 3 random
 * lines. getCode returns the text of the latest bitmap, so callers must check input against it
 * before generating another.
 */
package com.common.until;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码：createBitmap 生成新的验证码图片，getCode 取其文字
 */
public class CodeUtil {

    /**
     * Omits 0, 1, lowercase i, l, o and uppercase I, O, so no characters look alike.
     */
    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    private static final int CODE_LENGTH = 4;
    private static final int WIDTH = 200, HEIGHT = 80;

    /**
     * One shared instance, so getCode anywhere returns the code from the latest createBitmap call.
     */
    private static CodeUtil instance;

    private final Random random = new Random();
    /**
     * Empty until createBitmap has been called once.
     */
    private String code = "";

    public static CodeUtil getInstance() {
        if (instance == null) {
            instance = new CodeUtil();
        }
        return instance;
    }

    public Bitmap createBitmap() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            sb.append(CHARS[random.nextInt(CHARS.length)]);
        }
        // Replaces the previous code; an older bitmap no longer matches getCode.
        code = sb.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Text size is 40px, half the bitmap height.
        paint.setTextSize(HEIGHT / 2);
        paint.setFakeBoldText(true);
        for (int i = 0; i < CODE_LENGTH; i++) {
            // Each channel is below 150, which keeps the text dark against the white background.
            paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            // Characters are placed at x = 20, 65, 110, 155 on a baseline at y = 53 (80 * 2 / 3 in
            // integer maths), so all four fit inside the 200px width.
            canvas.drawText(String.valueOf(code.charAt(i)), 20 + i * 45, HEIGHT * 2 / 3, paint);
        }
        // Three noise lines in full-range colours, with random end points inside the bitmap.
        for (int i = 0; i < 3; i++) {
            paint.setColor(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return code;
    }
}
