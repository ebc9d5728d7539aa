/*
 * Converts between a comma-separated image string and a list of its parts.
 */
package com.dortetra.steelpipe.util;

import java.util.ArrayList;
import java.util.List;

public class SplitSpellUtils {
    //分割图片 img1,img2,img3,img4
    public static List<String> split(String pic) {
        List<String> imgurls = new ArrayList<String>();
        // pic must not be null. String.split drops trailing empty parts: "a,b," gives [a, b] and
        // "," gives an empty list.
        if (pic.contains(",")) {
            String[] imgs = pic.split(",");
            for (String str : imgs) {
                imgurls.add(str);
            }
        } else {
            imgurls.add(pic);
        }
        return imgurls;
    }

    //拼接图片 img1,img2,img3,img4
    public static String spell(List<String> data) {

        // Null or empty input returns null; otherwise [a, b] builds "a,b," and the last comma is
        // cut to give "a,b".
        String url = null;
        if (data != null && data.size() > 0) {
            StringBuffer sBuffer = new StringBuffer();
            for (int i = 0; i < data.size(); i++) {
                sBuffer.append(data.get(i)).append(",");
            }
            url = sBuffer.substring(0, sBuffer.length() - 1);
        }
        return url;

    }
}
