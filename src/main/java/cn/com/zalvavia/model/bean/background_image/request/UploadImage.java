package cn.com.zalvavia.model.bean.background_image.request;

import java.io.Serializable;

/**
 * 上传图片: the image file in Base64
 */
public class UploadImage implements Serializable {
    public String filePic;
}
