/*
 * Shows an HTML article passed in as a serialized DataModel. The title goes to the top bar, and
 * the content is cleaned on a worker thread before it is loaded into the web view. showDetail is
 * the entry point; it stores the model under the "model" extra that init reads back.
 */
package com.valberex.one.dongman.activity;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import butterknife.BindView;

import com.valberex.one.dongman.R;
import com.valberex.one.dongman.ad.AdActivity;
import com.valberex.one.dongman.entity.DataModel;
import com.valberex.one.dongman.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ArticleDetailActivity extends AdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.web)
    ProgressWebView webView;

    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    public static void showDetail(Context context, DataModel model) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.web_ui;
    }

    @Override
    protected void init() {
        topBar.addLeftBackImageButton().setOnClickListener(view -> finish());
        // Requires the "model" extra; without it, model is null and the next line throws.
        DataModel model = (DataModel) getIntent().getSerializableExtra("model");
        topBar.setTitle(model.getTitle());
        showSecondPage_SmallBanner(bannerView);
        getArticle(model.getContent());
    }

    private void getArticle(final String content) {
        showLoading("加载中...");
        // Parsing runs off the main thread. The result is posted back through topBar, so
        // hideLoading and the WebView call run on the UI thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Document dataDocument = Jsoup.parse(content);
                    Elements images = dataDocument.getElementsByTag("img");
                    for (Element element : images) {
                        element.removeAttr("style");
                        // Drops inline styles on images and sets width 100% and height auto, so
                        // <img style="width:900px"> becomes <img width="100%" height="auto"> and
                        // the image scales to the view width.
                        element.attr("width", "100%").attr("height", "auto");
                    }
                    Elements aList = dataDocument.getElementsByTag("a");
                    for (Element element : aList) {
                        // Removing href leaves each anchor's text in place but no longer points it
                        // at any target.
                        element.removeAttr("href");
                    }
                    final String finalResult = dataDocument.toString();
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            // With a null base URL and a null history URL, the cleaned markup is
                            // loaded as UTF-8 HTML.
                            webView.loadDataWithBaseURL(null, finalResult, "text/html", "utf-8", null);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
