/*
 * Shows a PDF taken from a URL. The file is cached at a local path that StoragePathUtil derives
 * from that URL. onCreate reads the key_url and key_name extras and sets the title in initView.
 * loadPdf then either opens a cached, non-empty file at once or downloads the file to the same
 * path through KPDFDownloadHelper. The downloaded file is opened when the helper reports success.
 * While downloading, a GIF loading view replaces the PDF view.
 */
package com.syvatro.live.control.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.github.barteksc.pdfviewer.PDFView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gyf.immersionbar.ImmersionBar;
import com.syvatro.live.MainApplication;
import com.syvatro.live.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.common.widget.titlebar.LImageRTextTitle;
import com.syvatro.live.control.bo2o.whiteboard.pdf.KPDFDownloadHelper;
import com.syvatro.live.control.bo2o.whiteboard.sceneModel.KLoadSceneListener;
import com.syvatro.live.util.StoragePathUtil;

import java.io.File;

public class PdfActivity extends BaseActivity {

    private PDFView pdfView;
    private GifTipsView tipsView;
    private LImageRTextTitle titleView;

    private String pdfName, pdfUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();

        // pdfName must be read before initView, which uses it as the title.
        pdfUrl = getIntent().getStringExtra("key_url");
        pdfName = getIntent().getStringExtra("key_name");
        initView();
        loadPdf(pdfUrl);
    }


    /**
     * There are three cases. A regular file with length above 0 is shown directly. A path that
     * exists but is a directory or an empty file is deleted and downloaded again. A missing path
     * is downloaded.
     */
    public void loadPdf(String pdfUrl) {
        this.pdfUrl = pdfUrl;
        String localPath = StoragePathUtil.getZBOODocumentCachePath(MainApplication.getApplication(), pdfUrl);
        File localFile = new File(localPath);
        if (localFile.exists()) {
            if (localFile.isFile() && localFile.length() > 0) {
                loadFile(localFile);
            } else {
                localFile.delete();
                // the broken cache entry is gone, fetch the document again
                downloadPdf(localPath);
            }
        } else {
            downloadPdf(localPath);
        }
    }

    private boolean downloadPdf(String localPath) {
        showLoading();
        // The listener only acts on completion; the begin and progress callbacks are left empty.
        KPDFDownloadHelper.instance().download(pdfUrl, localPath, new KLoadSceneListener() {
            @Override
            public void onLoadSceneBegin(int count, int totalCount) {
            }

            @Override
            public void onLoadSceneProgress(int count, long current, long total) {
            }

            @Override
            public void onLoadSceneComplete(int count, boolean success) {
                // The loading view is hidden whether or not the download succeeded. On failure,
                // nothing is loaded into the now-visible PDF view.
                showPdfView();
                if (success) {
                    try {
                        // The file is read from the same localPath that the download wrote to. Any
                        // exception while opening it is only printed.
                        loadFile(new File(localPath));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        return true;
    }

    private void loadFile(File localFile) {
        pdfView.fromFile(localFile).load();
    }

    /**
     * Hides the PDF view so the loading GIF is the only thing shown during a download.
     */
    private void showLoading() {
        tipsView.showLoading(R.drawable.tips_timu_gif, "");
        pdfView.setVisibility(View.GONE);
    }

    private void showPdfView() {
        tipsView.hide();
        pdfView.setVisibility(View.VISIBLE);
    }


    /**
     * The extras use the key_url and key_name keys that onCreate reads back.
     */
    public  static void  startActivity(Activity activity, String pdfName, String pdfUrl) {
        Intent i = new Intent(activity, PdfActivity.class);
        i.putExtra("key_url", pdfUrl);
        i.putExtra("key_name", pdfName);
        activity.startActivity(i);
    }
    public void initView(){
        pdfView = findViewById(R.id.pdf_view);
        tipsView =  findViewById(R.id.gif_tips_view);
        titleView = findViewById(R.id.title_view);

        titleView.setTitle(pdfName);
        titleView.getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }


    @Override
    protected String getStatisticTag() {
        return "PdfActivity";
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }
}
