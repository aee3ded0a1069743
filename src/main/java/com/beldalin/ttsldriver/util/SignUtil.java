package com.beldalin.ttsldriver.util;

/**
 * 钱包接口签名（SignData）：拼接好的字段加 walletKey 的 MD5
 */
public class SignUtil {

    public static String sign(String data) {
        return Md5Util.md5(data);
    }
}
