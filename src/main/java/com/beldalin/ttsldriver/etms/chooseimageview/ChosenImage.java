package com.beldalin.ttsldriver.etms.chooseimageview;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册的一个目录及其中图片的路径
 */
public class ChosenImage {
    public String bucket;
    public List<String> imageList = new ArrayList<String>();
}
