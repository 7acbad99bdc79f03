/*
 * Shows the media listed for the MimeType passed by Chico.launch() in a grid and returns the
 * tapped path. onCreate builds the adapter over the images list and wires the click handler. If
 * read access is already granted it loads at once; otherwise it asks, and
 * onRequestPermissionsResult either loads or closes the picker. load() hands a main-thread Handler
 * to ImageUtils.getAllImage, whose message replaces images and refreshes the grid, so the grid
 * stays empty until that message arrives.
 */
package android.chico.android.image;

import android.Manifest;
import android.chico.android.image.util.ImageUtils;
import android.chico.android.image.util.MimeType;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The picker behind Chico.launch(): the device's images in a grid; a tap returns that image as
 * "output" with RESULT_OK, back returns RESULT_CANCELED.
 */
public class ChicoActivity extends AppCompatActivity {

    /**
     * Key of the MimeType extra that Chico.launch() writes and load() reads back with
     * getSerializableExtra.
     */
    static final String EXTRA_MIME_TYPE = "mimeType";
    /**
     * Request code of the permission prompt; onRequestPermissionsResult doesn't compare it, since
     * this screen makes only this one request.
     */
    private static final int REQUEST_PERMISSION = 1;

    /**
     * Paths the grid shows; empty until the message from load() swaps in the loaded list, which
     * the adapter then reads by position.
     */
    private ArrayList<String> images = new ArrayList<>();
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chico_activity);
        final GridView grid = findViewById(R.id.chico_grid);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused only when it is an ImageView, which every cell made
                // here is.
                ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(ChicoActivity.this);
                // square cells
                image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, grid.getColumnWidth()));
                Glide.with(ChicoActivity.this).load(images.get(position)).apply(ImageUtils.getOption()).into(image);
                return image;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> output = new ArrayList<>();
                output.add(images.get(position));
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("output", output));
                finish();
            }
        });

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            load();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as when the prompt is interrupted, counts as a refusal and closes
        // the picker.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            load();
        } else {
            // 没有读取权限: nothing to choose from
            finish();
        }
    }

    private void load() {
        MimeType mimeType = (MimeType) getIntent().getSerializableExtra(EXTRA_MIME_TYPE);
        // The Handler is made on the main thread here, so handleMessage runs there and may touch
        // the adapter.
        ImageUtils.getAllImage(this, mimeType, new Handler(new Handler.Callback() {
            @Override
            @SuppressWarnings("unchecked")
            public boolean handleMessage(Message msg) {
                // The list is replaced, not merged, so a second load would show only its own
                // result.
                images = (ArrayList<String>) msg.obj;
                adapter.notifyDataSetChanged();
                return true;
            }
        }));
    }
}
