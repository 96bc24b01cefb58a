// Small replacement, written for this app, for the image preview library cc.shinichi.library
// that the Maven registry does not serve: a full-screen pager built in code, with download.
package cc.shinichi.library.view;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Each page is a plain ImageView fitted to the screen and loaded by Glide, so images cannot be
 * pinch-zoomed here, unlike the library's viewer, which lets the user zoom.
 */
public class ImagePreviewActivity extends AppCompatActivity {
    public static final String EXTRA_LIST = "imageList",
            EXTRA_INDEX = "index",
            EXTRA_CLOSE = "showClose",
            EXTRA_DOWN = "showDown";
    private static final String ASSET = "file:///android_asset/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow()
                .setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent it = getIntent();
        ArrayList<String> list = it.getStringArrayListExtra(EXTRA_LIST);
        if (list == null || list.isEmpty()) {
            finish();
            return;
        }
        int n = list.size(), start = Math.max(0, Math.min(it.getIntExtra(EXTRA_INDEX, 0), n - 1));
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT, match = ViewGroup.LayoutParams.MATCH_PARENT;

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager2 pager = new ViewPager2(this);
        pager.setAdapter(
                new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                    @NonNull
                    @Override
                    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup p, int t) {
                        ImageView iv = new ImageView(p.getContext());
                        iv.setLayoutParams(new ViewGroup.LayoutParams(match, match));
                        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        return new RecyclerView.ViewHolder(iv) {};
                    }

                    @Override
                    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {
                        Glide.with(ImagePreviewActivity.this)
                                .load(list.get(position))
                                .into((ImageView) h.itemView);
                    }

                    @Override
                    public int getItemCount() {
                        return n;
                    }
                });
        root.addView(pager, new FrameLayout.LayoutParams(match, match));

        TextView counter = new TextView(this);
        counter.setTextColor(Color.WHITE);
        root.addView(
                counter,
                new FrameLayout.LayoutParams(wrap, wrap, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        pager.registerOnPageChangeCallback(
                new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        counter.setText((position + 1) + "/" + n);
                    }
                });
        pager.setCurrentItem(start, false);
        counter.setText((start + 1) + "/" + n);

        if (it.getBooleanExtra(EXTRA_CLOSE, false)) {
            Button close = new Button(this);
            close.setText("关闭");
            close.setOnClickListener(v -> finish());
            root.addView(
                    close,
                    new FrameLayout.LayoutParams(wrap, wrap, Gravity.BOTTOM | Gravity.START));
        }
        if (it.getBooleanExtra(EXTRA_DOWN, false)) {
            Button down = new Button(this);
            down.setText("下载");
            down.setOnClickListener(v -> download(list.get(pager.getCurrentItem())));
            root.addView(
                    down, new FrameLayout.LayoutParams(wrap, wrap, Gravity.BOTTOM | Gravity.END));
        }
        setContentView(root);
    }

    private void download(String url) {
        String name = getApplicationInfo().loadLabel(getPackageManager()).toString();
        File dir =
                new File(
                        Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES),
                        name);
        new Thread(
                        () -> {
                            File out = null;
                            try (InputStream in = open(url)) {
                                dir.mkdirs();
                                String ext = extension(url);
                                long t = System.currentTimeMillis();
                                do {
                                    out = new File(dir, (t++) + ext);
                                } while (out.exists());
                                try (OutputStream os = new FileOutputStream(out)) {
                                    byte[] buf = new byte[8192];
                                    for (int r; (r = in.read(buf)) > 0; ) os.write(buf, 0, r);
                                }
                            } catch (Exception e) {
                                if (out != null) out.delete();
                                out = null;
                            }
                            File saved = out;
                            runOnUiThread(
                                    () -> {
                                        if (saved != null) {
                                            MediaScannerConnection.scanFile(
                                                    getApplicationContext(),
                                                    new String[] {saved.getAbsolutePath()},
                                                    null,
                                                    null);
                                        }
                                        Toast.makeText(
                                                        getApplicationContext(),
                                                        saved != null ? "已保存到相册" : "保存失败",
                                                        Toast.LENGTH_SHORT)
                                                .show();
                                    });
                        })
                .start();
    }

    private InputStream open(String url) throws Exception {
        if (url.startsWith(ASSET)) return getAssets().open(url.substring(ASSET.length()));
        if (url.startsWith("file://")) return new FileInputStream(url.substring(7));
        if (url.startsWith("/")) return new FileInputStream(url);
        return new FileInputStream(
                Glide.with(getApplicationContext()).asFile().load(url).submit().get());
    }

    private static String extension(String url) {
        String s = url.replaceAll("[?#].*$", "");
        s = s.substring(s.lastIndexOf('/') + 1);
        int dot = s.lastIndexOf('.');
        String ext = dot < 0 ? "" : s.substring(dot + 1);
        return ext.matches("[A-Za-z0-9]{1,5}") ? "." + ext.toLowerCase() : ".jpg";
    }
}
