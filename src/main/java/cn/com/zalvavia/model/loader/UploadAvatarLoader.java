/*
 * Uploads a local image file as an avatar. loadInBackground reads the file path from the bundle's
 * "path", Base64-encodes the file into an UploadImage request and posts it as JSON to /oss/upload.
 * onLoadFinished takes the parsed response and gives the first returned picture URL to the
 * IPresenterEditHomePage presenter. When there is no response, or its data is null or empty, it
 * shows a failure toast instead.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterEditHomePage;
import cn.com.zalvavia.model.bean.background_image.request.UploadImage;
import cn.com.zalvavia.model.bean.background_image.response.HttpResponseUploadImage;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.IOUtil;
import com.module.tools.util.ToastUtil;

/**
 * description ：上传头像
 */

public class UploadAvatarLoader extends BaseLoader<HttpResponseUploadImage, IPresenterEditHomePage> {


    public UploadAvatarLoader(Context context, IPresenterEditHomePage presenter) {
        super(context, presenter);
    }

    @Override
    public HttpResponseUploadImage loadInBackground(Bundle bundle) {
        String path = bundle.getString("path");
        // 1.编码图片
        UploadImage arg = new UploadImage();
        arg.filePic = IOUtil.encodeBase64File(path);

        // A null here means the file could not be encoded, so the upload is skipped and null is
        // returned. A null response is one of the cases onLoadFinished treats as a failed upload.
        if (arg.filePic == null) {
            // 文件不存在
            return null;
        }
        // 2.上传
        return HttpUtil.getResponse("/oss/upload", JsonUtil.getJson(arg), HttpResponseUploadImage.class);
    }

    @Override
    public void onLoadFinished(HttpResponseUploadImage response) {
        // 1.上传失败
        if (response == null || response.data == null || response.data.size() <= 0) {
            ToastUtil.show("上传头像失败");
            return;
        }
        // 2.上传成功
        String url = response.data.get(0).picUrl;
        getPresenter().uploadAvatarFinished(url);
    }
}
