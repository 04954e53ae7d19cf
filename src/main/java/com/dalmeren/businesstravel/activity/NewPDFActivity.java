/*
 * Downloads a PDF on an IO thread, then renders each page into a bitmap as wide as the screen on
 * the main thread and adds the images to the page layout. A status text reports loading and
 * errors. initView starts the download, showPages renders the file it produced, and onDestroy
 * cancels a pending load so that a late result does not reach a destroyed screen.
 */
package com.dalmeren.businesstravel.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.jaeger.library.StatusBarUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shows a PDF from the web (e-itinerary, insurance policy): extras "pdf_title" and "pdf_url". The
 * file is downloaded to the cache and each page drawn as an image, one under the other.
 */
public class NewPDFActivity extends BaseActivity {

    private LinearLayout pagesLayout;
    private TextView stateTv;
    /**
     * Kept so that onDestroy can cancel the download.
     */
    private Disposable loadDisposable;

    @Override
    public void initToolBar() {
        String title = getIntent().getStringExtra("pdf_title");
        mCommonToolbar.setCenterTitle(title == null ? "" : title);
        mCommonToolbar.setTitleColor(getResources().getColor(R.color.color_333333));
        mCommonToolbar.setLeftImageView(R.mipmap.left_arr_black);
        mCommonToolbar.setBgColor(getResources().getColor(R.color.white));
        StatusBarUtil.setTransparent(mContext);
        StatusBarUtil.setLightMode(mContext);
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_new_pdf;
    }

    @Override
    public void initView() {
        pagesLayout = findViewById(R.id.pages_layout);
        stateTv = findViewById(R.id.pdf_state_tv);
        String url = getIntent().getStringExtra("pdf_url");
        if (TextUtils.isEmpty(url)) {
            // An empty address stops here, so no download is started and loadDisposable stays
            // null.
            stateTv.setText("文件地址为空");
            return;
        }
        stateTv.setText("正在加载…");
        // fromCallable runs download off the main thread. An IOException thrown there, or any
        // other error, reaches the error consumer and shows the load-failure text.
        loadDisposable = Observable.fromCallable(() -> download(url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showPages, e -> stateTv.setText("文件加载失败"));
    }

    @Override
    protected void onDestroy() {
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        super.onDestroy();
    }

    private File download(String url) throws IOException {
        // The cache file name depends only on the URL's hash. The same URL therefore overwrites
        // one file, and two URLs with equal hashes share a file.
        File file = new File(getCacheDir(), "pdf_" + Integer.toHexString(url.hashCode()) + ".pdf");
        // try-with-resources closes the response, and with it the connection, on every path.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx status or a missing body becomes an IOException, which the subscriber
            // turns into the load-failure text.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                // Copies in 8 KB chunks until read signals the end of the stream.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
        }
        return file;
    }

    private void showPages(File file) {
        // The descriptor and the renderer are both closed after the loop. The bitmaps are already
        // drawn, so they stay usable.
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            int width = getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    // Keeps the page's aspect ratio at screen width. For example, a 595×842 page
                    // on a 1080 px screen gives 1080×842/595 = 1528 px by integer division. The
                    // max(1, …) calls avoid a division by zero and a zero-height bitmap.
                    int height = width * page.getHeight() / Math.max(1, page.getWidth());
                    Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, height), Bitmap.Config.ARGB_8888);
                    // Filling with white first makes the transparent areas of the page show as
                    // white paper.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView iv = new ImageView(this);
                    iv.setAdjustViewBounds(true);
                    iv.setImageBitmap(bitmap);
                    pagesLayout.addView(iv);
                }
            }
            stateTv.setVisibility(View.GONE);
        } catch (Exception e) {
            // On any rendering failure, pages already added stay on screen and the open-failure
            // text is shown.
            stateTv.setText("文件打开失败");
        }
    }
}
