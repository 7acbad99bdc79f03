/*
 * Runs a gallery editor with three ways to add a picture: a local image, a room or a user. Each
 * starts another screen for a result, and onActivityResult turns the reply into a BackgroundImage
 * for the view. A local image is first uploaded through UploadImageLoader and reaches the view
 * later through uploadImageFinished.
 */
package cn.com.zalvavia.customer_view.presenter.impl;

import android.chico.android.image.Chico;
import android.chico.android.image.util.MimeType;
import android.chico.android.image.util.SelectMode;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.view.impl.SelectGiveActivity;
import cn.com.zalvavia.customer_view.presenter.IPresenterGalleryEditor;
import cn.com.zalvavia.customer_view.view.IViewGalleryEditor;
import cn.com.zalvavia.model.bean.home_page.BackgroundImage;
import cn.com.zalvavia.model.loader.UploadImageLoader;

import com.module.mvpframe.presenter.impl.BasePresenter;

import java.util.ArrayList;

public class GalleryEditorPresenter extends BasePresenter<IViewGalleryEditor> implements IPresenterGalleryEditor {

    public GalleryEditorPresenter(AppCompatActivity context, IViewGalleryEditor iViewBase) {
        super(context, iViewBase);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void selectPicture() {
        // Opens a single-image picker for images only, without cropping.
        Chico.with(getView().getActivity_())
                .mimeType(MimeType.IMAGE)
                .selectMode(SelectMode.MODE_SINGLE)
                .crop(false)
                .result(0)
                .launch();
    }

    @Override
    public void selectRoom() {
        Intent intent = new Intent(getView().getActivity_(), SelectGiveActivity.class);
        // Extra type 2 with request code 2. The reply is handled by case 2, which marks the
        // picture hrefType 2.
        intent.putExtra("type", 2);
        getView().getActivity_().startActivityForResult(intent, 2);
    }

    @Override
    public void selectUser() {
        Intent intent = new Intent(getView().getActivity_(), SelectGiveActivity.class);
        // Extra type 3 with request code 1. The reply is handled by case 1, which marks the
        // picture hrefType 1, so the type extra and request code differ here.
        intent.putExtra("type", 3);
        getView().getActivity_().startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled results, replies without data and unknown request codes all fall through
        // without changing the view.
        if (resultCode == AppCompatActivity.RESULT_OK && data != null) {

            switch (requestCode) {
                case 0:
                    // The picked paths are read as a string list from the output extra.
                    ArrayList<String> images = data.getStringArrayListExtra("output");

                    // 图库选择
                    if (images != null && !images.isEmpty()) {
                        // Only the first path is used, and it is uploaded with hrefType 0, the
                        // value GalleryAdapter shows without a badge.
                        sendBackgroundImage(images.get(0), 0);
                    }
                    break;
                case 1:
                    BackgroundImage imageHome = new BackgroundImage();
                    // The chosen screen returns the picture URL and the linked id as string
                    // extras.
                    imageHome.bgImgUrl = data.getStringExtra("bgImgUrl");
                    imageHome.hrefId = data.getStringExtra("hrefId");
                    // hrefType 1 is the value GalleryAdapter shows with the discover_family badge.
                    imageHome.hrefType = 1;
                    getView().addNewPicture(imageHome);
                    break;
                case 2:
                    BackgroundImage imageRoom = new BackgroundImage();
                    imageRoom.bgImgUrl = data.getStringExtra("bgImgUrl");
                    imageRoom.hrefId = data.getStringExtra("hrefId");
                    // hrefType 2 is the value GalleryAdapter shows with the home_female badge.
                    imageRoom.hrefType = 2;
                    getView().addNewPicture(imageRoom);
                    break;
            }
        }
    }

    @Override
    public void uploadImageFinished(BackgroundImage data) {

        // A null upload result adds nothing to the view.
        if (data != null) {
            getView().addNewPicture(data);
        }
    }

    /**
     * url is the local file path from the picker and is passed to the loader under path. type is
     * carried as hrefType.
     */
    public void sendBackgroundImage(String url, int type) {

        Bundle args = new Bundle();
        args.putString("path", url);
        args.putInt("hrefType", type);

        // Every upload uses the same loader id, R.id.image: a picture picked while the last one
        // still uploads replaces that upload.
        restartLoader(R.id.image, args, new UploadImageLoader(getContext(), this));
    }
}
