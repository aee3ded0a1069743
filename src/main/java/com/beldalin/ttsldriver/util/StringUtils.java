/*
 * Small string helpers: blank and empty checks, truncation with an ellipsis, a mobile-number
 * format check and reading a stream into text.
 */
package com.beldalin.ttsldriver.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * 查验是否是空格
     */
    public static boolean isBlank(String s) {
        if (s == null || "".equals(s)) {
            return true;
        }

        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Only space, tab, CR and LF count as blank characters.
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    /**
     * 截断字符串，超过size时截取并加上"..."
     * 
     * @return content为空返回"",size为-1时不截断
     */
    public static String truncate(String content,  int size) {
        if (!isEmptyOrNull(content)) {
            if (size != -1 && content.length() > size) {
                // Example: "abcdef" with size 3 becomes "abc...".
                content = content.substring(0, size) + "...";
            }
        } else {
            content = "";
        }
        return content;
    }
    
    /**
     * 判断字符串是否为空
     */
    public static Boolean isEmptyOrNull(String obj) {
        // The literal text "null" also counts as empty.
        return ((("").equals(obj)) || ("null").equals(obj) || obj == null);
    }
    
    /**
     * 判断手机号是否符合规则
     */
	public static boolean isMobileNumber(String mobileNum) {
		// Matches the whole string: 11 digits, a leading 1 and a non-zero second digit. Null input
		// throws.
		return Pattern.matches("1[1-9][0-9]{9}", mobileNum);
	}
	
	public static String readStream(InputStream ins) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(ins));
		StringBuffer sb = new StringBuffer();
		String line = "";
		try {
			while ((line = reader.readLine()) != null) {
				// Line breaks are dropped, so lines run together. The stream is not closed here,
				// and an IO error returns the text read so far.
				sb.append(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}
