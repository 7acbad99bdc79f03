package cn.com.zalvavia.model.bean.background_image.response;

import com.module.tools.network.bean.BaseHttpResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 上传图片: the url of the stored image
 */
public class HttpResponseUploadImage extends BaseHttpResponse {
    public List<Image> data;

    /**
     * Not from the server: UploadImageLoader keeps the request's hrefType here.
     */
    public int hrefType;

    public static class Image implements Serializable {
        public String picUrl;
    }
}
