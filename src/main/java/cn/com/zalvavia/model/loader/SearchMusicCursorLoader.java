/*
 * Queries the device media store for audio files whose path ends in .mp3 and turns each row into a
 * Music object for the music-search presenter. The get* overrides supply the query parts: external
 * audio content, sorted by title key. onLoadFinished then walks the resulting cursor and hands the
 * whole list over at once.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.Loader;

import cn.com.zalvavia.activity.presenter.IPresenterSearcheMusic;
import cn.com.zalvavia.model.bean.music.Music;

import com.module.mvpframe.model.loader.BaseCursorLoader;

import java.util.ArrayList;
import java.util.List;

public class SearchMusicCursorLoader extends BaseCursorLoader<IPresenterSearcheMusic> {

    public SearchMusicCursorLoader(Context context, IPresenterSearcheMusic presenter) {
        super(context, presenter);
    }

    @Override
    public Uri getLoaderUri(Bundle bundle) {
        return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    public String[] getLoaderProjection(Bundle bundle) {
        // Null asks for every column, which includes the _ID, TITLE, ALBUM, ARTIST and DATA
        // columns that onLoadFinished reads.
        return null;
    }

    @Override
    public String getLoaderSelection(Bundle bundle) {
        // The ? is filled with "%.mp3" from getLoaderSelectionArgs, so LIKE matches paths ending
        // in .mp3. The two methods must stay in step.
        return MediaStore.Audio.Media.DATA + " like ?";
    }

    @Override
    public String[] getLoaderSelectionArgs(Bundle bundle) {
        return new String[]{"%.mp3"};
    }

    @Override
    public String getLoaderSortOrder(Bundle bundle) {
        return MediaStore.Audio.Media.TITLE_KEY;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        List<Music> musicList = new ArrayList<>();
        // A cursor positioned before its first row is read once per row. An empty cursor gives an
        // empty list, which is still sent to the presenter.
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
            String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
            String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
            String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
            String url = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
            Music music = new Music(id, title, album, artist, url);
            musicList.add(music);
        }
        getPresenter().setMusics(musicList);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // 不需要处理
    }

}
