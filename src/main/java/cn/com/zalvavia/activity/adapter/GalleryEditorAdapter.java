/*
 * Feeds the gallery editor grid, where stored background images are followed by three fixed tiles
 * for adding a photo, a room or a user. Each cell's view type comes from its position relative to
 * the image count, and that type picks the layout. A delete click removes an image and asks the
 * GalleryEditor to resize, while the add tiles hand off to the editor's presenter to pick a
 * picture, a room or a user. The add tiles appear only while the list holds fewer than 27 images.
 */
package cn.com.zalvavia.activity.adapter;

import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.customer_view.view.impl.gallery_editor.GalleryEditor;
import cn.com.zalvavia.glide.ImageLoad;
import cn.com.zalvavia.model.bean.home_page.BackgroundImage;

import com.module.uiframe.adapter.QuickListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GalleryEditorAdapter extends QuickListAdapter<BackgroundImage> {

    /**
     * These view types are returned by getItemViewType and mapped to layouts in getLayoutId.
     */
    public static final int TYPE_PHOTO = 0;
    public static final int TYPE_ADD_PHOTO = 1;
    public static final int TYPE_ADD_ROOM = 2;
    public static final int TYPE_ADD_USER = 3;
    private BackgroundImage image;
    HashMap<String, Bitmap> cache = new HashMap<>();
    public GalleryEditor galleryEditor;

    public GalleryEditorAdapter(AppCompatActivity activity, GalleryEditor galleryEditor, List<BackgroundImage> list) {
        super(activity, list);
        this.galleryEditor = galleryEditor;
    }

    @Override
    public void addData(BackgroundImage image) {
        // The last image passed in is kept even when it is null, but only non-null images are
        // appended.
        this.image = image;
        if (image != null) {
            datas.add(image);
            // pos is set after the add, so it is 1-based: the first image added to an empty list
            // gets pos 1.
            image.pos = datas.size();
            notifyDataSetChanged();
        }
    }

    public List<BackgroundImage> getDatas() {
        // This never returns null. With no backing list it returns a new empty list, which is not
        // attached to the adapter.
        return datas == null ? new ArrayList<BackgroundImage>() : datas;
    }

    @Override
    public int getLayoutId(int viewType) {
        // TYPE_PHOTO and any unknown type fall back to the plain image layout.
        int layoutId = R.layout.gallery_item;
        switch (viewType) {
            case TYPE_ADD_PHOTO:
                layoutId = R.layout.gallery_item_add_photo;
                break;
            case TYPE_ADD_ROOM:
                layoutId = R.layout.gallery_item_add_room;
                break;
            case TYPE_ADD_USER:
                layoutId = R.layout.gallery_item_add_user;
                break;
        }
        return layoutId;
    }

    @Override
    public void doInitCustomerViews(VH holder) {

    }

    @Override
    public void bind(VH holder, List<BackgroundImage> data, int position) {
        // Positions past the end of the image list belong to the add tiles.
        if (position < data.size()) {
            BackgroundImage image = data.get(position);
            ImageView v = holder.getView(R.id.image);
            ImageView iv_type = holder.getView(R.id.iv_type);
            ImageLoad.loadImage(galleryEditor.getActivity_(), image.bgImgUrl, v);
            // hrefType 0 shows no badge, while 2 and 1 each show a badge drawable of their own.
            if (image.hrefType == 0) {
                iv_type.setVisibility(View.GONE);
            } else if (image.hrefType == 2) {
                iv_type.setVisibility(View.VISIBLE);
                iv_type.setImageResource(R.drawable.home_female);
            } else if (image.hrefType == 1) {
                iv_type.setVisibility(View.VISIBLE);
                iv_type.setImageResource(R.drawable.discover_family);
            }
            holder.getView(R.id.delete).setVisibility(View.VISIBLE);
            holder.getView(R.id.delete).setOnClickListener(this);
            // onClick uses this position tag to find the image to delete, so it is rewritten on
            // every bind.
            holder.getView(R.id.delete).setTag(R.id.position, position);
        } else {
            // Each add tile attaches its click listener to an inner view found by id on the
            // convert view.
            switch (getItemViewType(position)) {
                case TYPE_ADD_PHOTO:
                    holder.convertView.findViewById(R.id.add_photo).setOnClickListener(this);
                    break;
                case TYPE_ADD_ROOM:
                    holder.convertView.findViewById(R.id.add_room).setOnClickListener(this);
                    break;
                case TYPE_ADD_USER:
                    holder.convertView.findViewById(R.id.add_user).setOnClickListener(this);
                    break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_PHOTO;
        int len = datas.size();
        // With 4 images, positions 0-3 are photos, position 4 adds a photo, 5 adds a room and 6
        // adds a user.
        if (position == len) {
            type = TYPE_ADD_PHOTO;
        } else if (position == len + 1) {
            type = TYPE_ADD_ROOM;
        } else if (position == len + 2) {
            type = TYPE_ADD_USER;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        int len = super.getItemCount();
        // At 27 or more images the three add tiles are left out, so 26 images give 29 cells while
        // 27 give 27.
        if (len < 27) {
            len += 3;
        }
        return len;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete:
                int pos = (int) v.getTag(R.id.position);
                if (pos <= datas.size() - 1) {
                    datas.remove(pos);
                    // Rebinding every cell after the removal gives the remaining delete buttons
                    // fresh position tags.
                    notifyDataSetChanged();
                    galleryEditor.resize();
                }
                break;
            case R.id.add_photo:
                galleryEditor.getPresenter().selectPicture();
                break;
            case R.id.add_room:
                galleryEditor.getPresenter().selectRoom();
                break;
            case R.id.add_user:
                galleryEditor.getPresenter().selectUser();
                break;
        }
    }

}
