/*
 * Uploads a local image for the gallery editor and turns the result into a BackgroundImage.
 * loadInBackground Base64-encodes the file at the bundle's "path" and posts it to /oss/upload. It
 * then stamps the bundle's "hrefType" onto the response, so the caller's value travels with the
 * upload result. onLoadFinished builds a BackgroundImage from the first returned picUrl plus that
 * hrefType and hands it to the presenter. A missing or empty response gets a failure toast
 * instead.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.customer_view.presenter.IPresenterGalleryEditor;
import cn.com.zalvavia.model.bean.background_image.request.UploadImage;
import cn.com.zalvavia.model.bean.background_image.response.HttpResponseUploadImage;
import cn.com.zalvavia.model.bean.home_page.BackgroundImage;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.IOUtil;
import com.module.tools.util.ToastUtil;

/**
 * description ：上传图片
 */

public class UploadImageLoader extends BaseLoader<HttpResponseUploadImage, IPresenterGalleryEditor> {


    public UploadImageLoader(Context context, IPresenterGalleryEditor presenter) {
        super(context, presenter);
    }

    @Override
    public HttpResponseUploadImage loadInBackground(Bundle bundle) {
        String path = bundle.getString("path");
        // Bundle.getInt returns 0 when the key is absent, so a caller that omits hrefType gets 0
        // on the resulting image.
        int hrefType = bundle.getInt("hrefType");
        // 1.编码图片
        UploadImage arg = new UploadImage();
        arg.filePic = IOUtil.encodeBase64File(path);

        if (arg.filePic == null) {
            // 文件不存在
            return null;
        }
        // 2.上传
        HttpResponseUploadImage response = HttpUtil.getResponse("/oss/upload", JsonUtil.getJson(arg), HttpResponseUploadImage.class);
        // onLoadFinished sees only the response, so copying hrefType onto it is how the value
        // reaches it. This is skipped when the request produced no response, which then counts as
        // a failure.
        if (response != null) {
            response.hrefType = hrefType;
        }
        return response;
    }

    @Override
    public void onLoadFinished(HttpResponseUploadImage response) {
        // 1.上传失败
        if (response == null || response.data == null || response.data.size() <= 0) {
            ToastUtil.show("上传图片失败");
            return;
        }
        // 2.上传成功
        BackgroundImage image = new BackgroundImage();
        image.bgImgUrl = response.data.get(0).picUrl;
        image.hrefType = response.hrefType;
        getPresenter().uploadImageFinished(image);
    }
}
