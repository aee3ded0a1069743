package com.beldalin.ttsldriver.view;

/**
 * 表情键盘的点击回调
 */
public interface EmojiCallback {

    /**
     * @param code 表情编码（unicode十六进制，图片为mipmap emoji_code）
     */
    void insertEmoji(String code);

    void deleteEmoji();
}
